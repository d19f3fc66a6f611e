/*
 * Navigator view listing the deployments held by one provisioner, which all instances of the view
 * share through a static field. createPartControl swaps in this plugin's content and label
 * providers, uses the provisioner as input, enlarges the font, turns off sorting, adds the context
 * menu and refreshes. The menu is rebuilt each time it opens and gets refresh, info, redeploy and
 * delete actions only when the first selected element is a deployment. refreshViewer skips a
 * missing or disposed tree, so it can be called safely after the view has closed.
 */
package eu.sysanor.ide.toolIntegration.kr08.viewPart;

import eu.sysanor.ide.toolIntegration.kr08.viewPart.actions.CanarySandboxViewActionGroup;
import eu.sysanor.ide.toolIntegration.kr08.viewPart.actions.DeleteDeploymentAction;
import eu.sysanor.ide.toolIntegration.kr08.viewPart.actions.DownloadDeploymentInfoAction;
import eu.sysanor.ide.toolIntegration.kr08.viewPart.actions.LoadDeploymentInfoAction;
import eu.sysanor.ide.toolIntegration.kr08.viewPart.actions.RedeployDeploymentAction;
import eu.sysanor.ide.toolIntegration.kr08.viewPart.actions.RefreshAction;
import eu.sysanor.ide.toolIntegration.kr08.viewPart.providers.CSEContentProvider;
import eu.sysanor.ide.toolIntegration.kr08.viewPart.providers.CSELabelProvider;
import eu.sysanor.ide.toolIntegration.kr08.viewPart.util.CSEDeployment;
import eu.sysanor.ide.toolIntegration.kr08.viewPart.util.CanarySandboxEnvironmentProvisioner;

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

public class CanarySandboxViewPart extends CommonNavigator implements IMenuListener {
	/**
	 * Because the field is static, every view instance and every caller of
	 * getCanarySandboxProvisioner sees the same deployment list.
	 */
	private static CanarySandboxEnvironmentProvisioner canarySandboxEnvironmentProvisioner = new CanarySandboxEnvironmentProvisioner();

	public CanarySandboxViewPart() {
		super();
	}
	
	public CanarySandboxEnvironmentProvisioner getCanarySandboxProvisioner() {
		return canarySandboxEnvironmentProvisioner;
	}

	public void createPartControl(Composite parent) {
		super.createPartControl(parent);
		if (getCommonViewer() != null) {
			// The content provider is set before setInput, because setInput passes the input to
			// the provider that is current at that moment.
			getCommonViewer().setContentProvider(new CSEContentProvider(new ResourceItemProviderAdapterFactory()));
			getCommonViewer().setInput(canarySandboxEnvironmentProvisioner);
			getCommonViewer().setLabelProvider(new CSELabelProvider());
			ResourceManager resourceManager;
			resourceManager = new LocalResourceManager(JFaceResources.getResources(), parent);
			// The font is tied to the parent through the LocalResourceManager, so it is freed when
			// the parent goes. It keeps the tree's current family and style and changes only the
			// height, to 14.
			getCommonViewer().getTree().setFont(resourceManager.createFont(FontDescriptor.createFrom(getCommonViewer().getTree().getFont()).setHeight(14)));
			// A null sorter leaves the elements in the order the content provider returns them.
			getCommonViewer().setSorter(null);
			getCommonViewer().addSelectionChangedListener(new SelectionChangedListener());
			createContextMenuForViewer(getCommonViewer());
			refreshViewer();
        }
	}
	
	public void init(IViewSite aSite, IMemento aMemento) throws PartInitException {
		super.init(aSite, aMemento);
		if (aMemento != null) {
			getCanarySandboxProvisioner().getDeployments().size();
		}
	}

	
	protected CommonViewer createCommonViewerObject(Composite aParent) {
		// Using the view site's id as the viewer id binds the navigator content and extensions
		// registered for this view to the viewer.
		return new CommonViewer(getViewSite().getId(), aParent, SWT.H_SCROLL | SWT.V_SCROLL);
	}
	
	private class SelectionChangedListener implements ISelectionChangedListener {
		@Override
		public void selectionChanged(SelectionChangedEvent event) {
			if (event.getSelection() instanceof StructuredSelection) {
				((StructuredSelection) event.getSelection()).getFirstElement();
			}
		}
	}

	protected ActionGroup createCommonActionGroup() {
		// CommonNavigator calls this while building the part, so the action group gets this view's
		// viewer.
		return new CanarySandboxViewActionGroup(this.getCommonViewer());
	}

	
	public void refreshViewer() {
		CommonViewer viewer = this.getCommonViewer();
		// The check lets the refresh action call this after the view is closed or before it is
		// built, with no effect.
		if (viewer != null && !viewer.getTree().isDisposed()) {
			viewer.refresh();
		}
	}
	
	public void saveState(IMemento aMemento) {
		super.saveState(aMemento);
	}
	
	private void createContextMenuForViewer(CommonViewer viewer) {
		MenuManager contextMenu = new MenuManager("Popup", getImageDescriptor("icons/FadaModelRepositoriesView.png"), null);
		// Each time the menu opens it is emptied, and menuAboutToShow refills it, so actions do
		// not pile up over repeated openings.
		contextMenu.setRemoveAllWhenShown(true);
		contextMenu.addMenuListener(this);
		Menu menu = contextMenu.createContextMenu(viewer.getControl());
		viewer.getControl().setMenu(menu);
		// Registering the menu lets the workbench add contributions from other plugins to it.
		getSite().registerContextMenu(contextMenu, viewer);
	}


	@Override
	public void menuAboutToShow(IMenuManager manager) {
		ISelection selection = getCommonViewer().getSelection();

		// An empty selection has a null first element, which leaves the menu without entries.
		if (selection instanceof StructuredSelection) {
			StructuredSelection sel = (StructuredSelection) selection;
			Object selectedObject = sel.getFirstElement();
			if (selectedObject instanceof CSEDeployment) {
				RefreshAction ra = new RefreshAction();
				ra.setText("Refresh All");
				ra.setImageDescriptor(getImageDescriptor("icons/refresh.gif")); 
				LoadDeploymentInfoAction ldia = new LoadDeploymentInfoAction();
				ldia.setText("Load Info"); 
				ldia.setImageDescriptor(getImageDescriptor("icons/repository.png")); 
				DownloadDeploymentInfoAction ddia = new DownloadDeploymentInfoAction();
				ddia.setText("Download Info"); 
				ddia.setImageDescriptor(getImageDescriptor("icons/repository.png")); 
				RedeployDeploymentAction rdda = new RedeployDeploymentAction();
				rdda.setText("Redeploy Deployment"); 
				rdda.setImageDescriptor(getImageDescriptor("icons/refresh.gif"));
				DeleteDeploymentAction dda = new DeleteDeploymentAction();
				dda.setText("Delete Deployment"); 
				dda.setImageDescriptor(getImageDescriptor("icons/deleteRepository.png"));
				manager.add(ra);
				// The separators split the menu into groups: refresh, info, redeploy and delete.
				manager.add(new Separator("additions"));
				manager.add(ldia);
				manager.add(ddia);
				manager.add(new Separator("additions"));
				manager.add(rdda);
				manager.add(new Separator("additions"));
				manager.add(dda);
			}
		}
	}
	
	protected final ImageDescriptor getImageDescriptor(String relativePath) {
		// Paths are resolved inside the bundle "SysanorIDEIntegration.KR08". If an image cannot be
		// found, the result is null and the action has no icon.
		return AbstractUIPlugin.imageDescriptorFromPlugin("SysanorIDEIntegration.KR08", relativePath);
	}

}
