/*
 * A tree view, built on the Eclipse Common Navigator, that shows the deployments held by a single
 * static SysanorRuntimeController shared by every instance of the view. createPartControl lets the
 * navigator build its viewer and then replaces the content and label providers, sets the
 * controller as input, enlarges the font and attaches a context menu. The menu empties itself and
 * is rebuilt by menuAboutToShow each time it opens, with entries only when the first selected
 * element is a SysanorDeployment. The actions read the selection back from this view when they
 * run, and some of them reload the controller and then call refreshViewer.
 */
package eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart;

import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.actions.FinishDeploymentAction;
import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.actions.GetDeploymentInfoAction;
import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.actions.OpenPerformanceMonitoringAction;
import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.actions.OpenPerformanceSelfLearningMonitoringAction;
import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.actions.OpenSecurityMonitoringAction;
import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.actions.OpenSecuritySelfLearningMonitoringAction;
import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.actions.OpenSelfHealingAction;
import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.actions.SysanorRuntimeControllerViewActionGroup;
import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.actions.RedeployAction;
import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.actions.RefreshAction;
import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.providers.PRCContentProvider;
import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.providers.PRCLabelProvider;
import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.util.SysanorDeployment;
import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.util.SysanorRuntimeController;

import org.eclipse.emf.edit.provider.resource.ResourceItemProviderAdapterFactory;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.resource.FontDescriptor;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.jface.resource.ResourceManager;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.actions.ActionGroup;
import org.eclipse.ui.navigator.CommonNavigator;
import org.eclipse.ui.navigator.CommonViewer;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class SysanorRuntimeControllerViewPart extends CommonNavigator implements IMenuListener {

    /**
     * Static, so every open instance of the view and every action that reaches it through
     * getSysanorRuntimeController reads and reloads the same deployment list.
     */
    private static SysanorRuntimeController sysanorRuntimeController = new SysanorRuntimeController();

    public SysanorRuntimeController getSysanorRuntimeController() {
        return sysanorRuntimeController;
    }

    @Override
    public void createPartControl(Composite parent) {
        // The superclass creates the CommonViewer that the rest of this method configures, so it
        // must run first; the null check skips all setup if no viewer exists.
        super.createPartControl(parent);
        if (this.getCommonViewer() != null) {
            // Replaces the navigator's own content provider, so the tree's children come from
            // PRCContentProvider, which wraps an EMF resource item adapter factory.
            this.getCommonViewer().setContentProvider(new PRCContentProvider(new ResourceItemProviderAdapterFactory()));

            // The shared controller is the tree's root input, and its deployments are asked for
            // through the content provider.
            this.getCommonViewer().setInput(sysanorRuntimeController);

            this.getCommonViewer().setLabelProvider(new PRCLabelProvider());
            // Fonts created by this manager are tied to the parent composite and are released when
            // the parent is disposed.
            ResourceManager resourceManager = new LocalResourceManager(
                    JFaceResources.getResources(),
                    parent);

            // Keeps the tree's current font face and style and changes only its height, so a
            // 9-point default font becomes a 14-point font of the same face.
            this.getCommonViewer().getTree().setFont(resourceManager.createFont(FontDescriptor.createFrom(this.getCommonViewer().getTree().getFont()).setHeight(14)));
            // With no sorter, elements keep the order in which the content provider returns them.
            this.getCommonViewer().setSorter(null);
            this.getCommonViewer().addSelectionChangedListener(new SelectionChangedListener());
            createContextMenuForViewer(this.getCommonViewer());

            // The initial refresh goes through refreshViewer, so it runs only while the tree is
            // not disposed.
            this.refreshViewer();
        }

    }

    @Override
    public void init(IViewSite aSite, IMemento aMemento) throws PartInitException {
        super.init(aSite, aMemento);
        if (aMemento != null) {
            getSysanorRuntimeController().getDeployments().size();
        }
    }

    /**
     * Without SWT.MULTI the tree allows only one selected item, so getFirstElement in the menu and
     * in the actions sees the whole selection.
     */
    protected CommonViewer createCommonViewerObject(Composite aParent) {
        // Tree with horizontal and vertical scroll bars
        return new CommonViewer(getViewSite().getId(), aParent, SWT.H_SCROLL | SWT.V_SCROLL);
    }

    private class SelectionChangedListener implements ISelectionChangedListener {
        @Override
        public void selectionChanged(SelectionChangedEvent event) {
            ISelection iss = event.getSelection();
            if (iss instanceof StructuredSelection) {
                StructuredSelection ss = (StructuredSelection) iss;
                ss.getFirstElement();
            }
        }
    };

    @Override
    protected ActionGroup createCommonActionGroup() {
        // The navigator framework calls this for the view's action group and passes it this view's
        // viewer.
        return new SysanorRuntimeControllerViewActionGroup(this.getCommonViewer());
    }

    /**
     * Can be called by actions at any time: it does nothing if the viewer was never created or its
     * tree has already been disposed, for example after the view was closed.
     */
    public void refreshViewer() {
        CommonViewer viewer = this.getCommonViewer();
        if (viewer != null && !viewer.getTree().isDisposed()) {
            viewer.refresh();
        }
    }

    @Override
    public void saveState(IMemento aMemento) {
        super.saveState(aMemento);
    }

    private void createContextMenuForViewer(final CommonViewer viewer) {
      // Because all items are removed each time the menu is shown, menuAboutToShow must add every
      // entry again, which keeps the entries matched to the current selection.
      MenuManager menuMgr = new MenuManager("Popup", getImageDescriptor("icons/FadaModelRepositoriesView.png"), null);
      menuMgr.setRemoveAllWhenShown(true);

      menuMgr.addMenuListener(this);
      Menu menu = menuMgr.createContextMenu(viewer.getControl());

      viewer.getControl().setMenu(menu);
      // Registering with the site lets the workbench add contributions from other plugins to this
      // menu for this viewer.
      this.getSite().registerContextMenu(menuMgr, viewer);

    }

    @Override
    public void menuAboutToShow(IMenuManager manager) {
        // The selection is read when the menu opens; an empty selection has a null first element
        // and leaves the menu without these entries.
        ISelection selection = this.getCommonViewer().getSelection();

        if (selection instanceof StructuredSelection) {
            StructuredSelection sel = (StructuredSelection) selection;

            Object selectedObject = sel.getFirstElement();

            if (selectedObject instanceof SysanorDeployment) {
                // New action instances are built on every opening; each reads the selection again
                // from the view when it runs, not from here.
                RefreshAction ra = new RefreshAction();
                ra.setText("Refresh All");
                ra.setImageDescriptor(getImageDescriptor("icons/refresh.gif"));
                GetDeploymentInfoAction gdia = new GetDeploymentInfoAction();
                gdia.setText("Get Deployment Details");
                gdia.setImageDescriptor(getImageDescriptor("icons/repository.png"));

                OpenPerformanceMonitoringAction opma = new OpenPerformanceMonitoringAction();
                opma.setText("Open Performance Monitor");
                opma.setImageDescriptor(getImageDescriptor("icons/ref.png"));

                OpenPerformanceSelfLearningMonitoringAction opslma = new OpenPerformanceSelfLearningMonitoringAction();
                opslma.setText("Open Performance Self Learning Monitor");
                opslma.setImageDescriptor(getImageDescriptor("icons/ref.png"));

                OpenSecurityMonitoringAction osma = new OpenSecurityMonitoringAction();
                osma.setText("Open Security Monitor");
                osma.setImageDescriptor(getImageDescriptor("icons/ref.png"));

                OpenSecuritySelfLearningMonitoringAction osslma = new OpenSecuritySelfLearningMonitoringAction();
                osslma.setText("Open Security Self Learning Monitor");
                osslma.setImageDescriptor(getImageDescriptor("icons/ref.png"));

                OpenSelfHealingAction osha = new OpenSelfHealingAction();
                osha.setText("Open Self Healing Events");
                osha.setImageDescriptor(getImageDescriptor("icons/ref.png"));

                FinishDeploymentAction fda = new FinishDeploymentAction();
                fda.setText("Un-deploy");
                fda.setImageDescriptor(getImageDescriptor("icons/deleteRepository.png"));

                RedeployAction rda = new RedeployAction();
                rda.setText("Redeploy Deployment");
                rda.setImageDescriptor(getImageDescriptor("icons/refresh.gif"));

                // Resulting order: Refresh All, a separator, details and the five monitor or event
                // views, a second separator, then Redeploy and Un-deploy.
                manager.add(ra);
                manager.add(new Separator("additions"));
                manager.add(gdia);
                manager.add(opma);
                manager.add(opslma);
                manager.add(osma);
                manager.add(osslma);
                manager.add(osha);
                manager.add(new Separator("additions"));
                manager.add(rda);
                manager.add(fda);
            }
        }
    }


    /**
     * Resolves the path inside the bundle with this symbolic name; the library returns null if the
     * bundle cannot be found.
     */
    protected final ImageDescriptor getImageDescriptor(String relativePath) {
        return AbstractUIPlugin.imageDescriptorFromPlugin("SysanorIDEIntegration.KR10_KR11_KR12", relativePath); //$NON-NLS-1$
    }
}
