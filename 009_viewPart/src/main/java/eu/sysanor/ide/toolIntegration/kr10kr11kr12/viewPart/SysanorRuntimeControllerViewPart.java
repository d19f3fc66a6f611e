package eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart;

import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.actions.FinishDeploymentAction;
import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.actions.GetDeploymentInfoAction;
import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.actions.OpenPerformanceMonitoringAction;
import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.actions.OpenPerformanceSelfLearningMonitoringAction;
import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.actions.OpenSecurityMonitoringAction;
import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.actions.OpenSecuritySelfLearningMonitoringAction;
import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.actions.OpenSelfHealingAction;
import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.actions.SysanorRuntimeControllerViewActionGroup;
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
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.actions.ActionGroup;
import org.eclipse.ui.navigator.CommonNavigator;
import org.eclipse.ui.navigator.CommonViewer;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Navigator view listing deployments of one controller; the context menu offers actions only when
 * the first selected element is a SysanorDeployment.
 */
public class SysanorRuntimeControllerViewPart extends CommonNavigator implements IMenuListener {
	
	/**
	 * Static, so every instance of this view shares one controller and its deployment list, and
	 * the list outlives a closed view.
	 */
	private static SysanorRuntimeController sysanorRuntimeController = new SysanorRuntimeController();
	
	public SysanorRuntimeController getSysanorRuntimeController(){
		return sysanorRuntimeController;
	}
	
	@Override
	public void createPartControl(Composite parent) {
		// The superclass creates the viewer here; providers and input are replaced afterwards, so
		// this call has to stay first.
		super.createPartControl(parent);
		if(getCommonViewer()!=null){
			getCommonViewer().setContentProvider(new PRCContentProvider(new ResourceItemProviderAdapterFactory()));
			// Input is the shared controller; the content provider derives the tree from it.
			getCommonViewer().setInput(sysanorRuntimeController);
			getCommonViewer().setLabelProvider(new PRCLabelProvider());
			
			// Tied to parent, so the created font is released when the parent is disposed.
			ResourceManager resourceManager = new LocalResourceManager(JFaceResources.getResources(), parent);
			// Keeps the tree's current font and only changes its height to 14 points.
			getCommonViewer().getTree().setFont(resourceManager.createFont(FontDescriptor.createFrom(getCommonViewer().getTree().getFont()).setHeight(14)));
			// With no sorter, the tree keeps the order the content provider returns.
			getCommonViewer().setSorter(null);
			
			getCommonViewer().addSelectionChangedListener(new SelectionChangedListener());			

			createContextMenuForViewer(getCommonViewer());
			
			// Initial refresh, so the tree reflects the controller's content as soon as the view
			// opens.
			refreshViewer();
		}
	}	
	
	@Override
	public void init(IViewSite aSite, IMemento aMemento)
			throws PartInitException {
		super.init(aSite, aMemento);
		if(aMemento!=null){
			// The result is discarded; only the call on the controller remains.
			getSysanorRuntimeController().getDeployments().size();
		}
	}

	@Override
	protected CommonViewer createCommonViewerObject(Composite aParent) {
		// 768 is passed as SWT style bits for the tree.
		return new CommonViewer(getViewSite().getId(), aParent, 768);
	}

	/**
	 * Reads the first selected element and does nothing with it; the context menu reads the
	 * selection again when it opens.
	 */
	private class SelectionChangedListener implements ISelectionChangedListener{

		@Override
		public void selectionChanged(SelectionChangedEvent event) {
			if(event.getSelection() instanceof StructuredSelection){
				StructuredSelection sel = (StructuredSelection)event.getSelection();
				sel.getFirstElement();
			}
		}
		
	}
	
	@Override
	protected ActionGroup createCommonActionGroup() {
		// Supplies this view's action group in place of the navigator's default one.
		return new SysanorRuntimeControllerViewActionGroup(getCommonViewer());
	}
	
	/**
	 * May be called from actions after the view is closed, so a null viewer or disposed tree is
	 * skipped.
	 */
	public void refreshViewer(){
		CommonViewer viewer = getCommonViewer();
		if(viewer!=null && !viewer.getTree().isDisposed()){
			viewer.refresh();
		}
	}
	
	
	@Override
	public void saveState(IMemento aMemento) {
		super.saveState(aMemento);
	}
	
	private void createContextMenuForViewer(CommonViewer viewer){
		MenuManager contextMenu = new MenuManager("Popup",
				getImageDescriptor("icons/FadaModelRepositoriesView.png"),
				null);
		// Clears the menu before each showing, so menuAboutToShow rebuilds it from the current
		// selection.
		contextMenu.setRemoveAllWhenShown(true);
		contextMenu.addMenuListener(this);
		Menu menu = contextMenu.createContextMenu(viewer.getControl());
		viewer.getControl().setMenu(menu);
		// Registered with the site, so other plug-ins can add entries at the MB_ADDITIONS
		// separators.
		getSite().registerContextMenu(contextMenu, viewer);
	}

	
	@Override
	public void menuAboutToShow(IMenuManager manager) {
		ISelection selection = getCommonViewer().getSelection();
		if(selection instanceof StructuredSelection){
			StructuredSelection sel = (StructuredSelection)selection;
			Object selectedObject = sel.getFirstElement();
			// New action objects are made on every opening; each action reads the selection itself
			// when it runs.
			if(selectedObject instanceof SysanorDeployment){

				RefreshAction ra = new RefreshAction();
				ra.setText("Refresh All"); //$NON-NLS-1$
				ra.setImageDescriptor(getImageDescriptor("icons/refresh.gif"));
				
				GetDeploymentInfoAction gdia = new GetDeploymentInfoAction();
				gdia.setText("Get Deployment Details"); //$NON-NLS-1$
				gdia.setImageDescriptor(getImageDescriptor("icons/repository.png"));
				
				OpenPerformanceMonitoringAction opma = new OpenPerformanceMonitoringAction();
				opma.setText("Open Performance Monitor"); //$NON-NLS-1$
				opma.setImageDescriptor(getImageDescriptor("icons/ref.png"));
				
				OpenPerformanceSelfLearningMonitoringAction opslma = new OpenPerformanceSelfLearningMonitoringAction();
				opslma.setText("Open Performance Self Learning Monitor"); //$NON-NLS-1$
				opslma.setImageDescriptor(getImageDescriptor("icons/ref.png"));
				
				OpenSecurityMonitoringAction osma = new OpenSecurityMonitoringAction();
				osma.setText("Open Security Monitor"); //$NON-NLS-1$
				osma.setImageDescriptor(getImageDescriptor("icons/ref.png"));
				
				OpenSecuritySelfLearningMonitoringAction osslma = new OpenSecuritySelfLearningMonitoringAction();
				osslma.setText("Open Security Self Learning Monitor"); //$NON-NLS-1$
				osslma.setImageDescriptor(getImageDescriptor("icons/ref.png"));
				
				OpenSelfHealingAction osha = new OpenSelfHealingAction();
				osha.setText("Open Self Healing Events"); //$NON-NLS-1$
				osha.setImageDescriptor(getImageDescriptor("icons/ref.png"));
				
				FinishDeploymentAction fda = new FinishDeploymentAction();
				fda.setText("Finish Deployment"); //$NON-NLS-1$
				fda.setImageDescriptor(getImageDescriptor("icons/deleteRepository.png"));
				
				manager.add(ra);
				manager.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));				
				manager.add(gdia);
				manager.add(opma);
				manager.add(opslma);
				manager.add(osma);
				manager.add(osslma);
				manager.add(osha);
				manager.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
				manager.add(fda);
			}
		}
	}

	protected final ImageDescriptor getImageDescriptor(String relativePath) {
        // Images load from the named bundle, so icon paths are relative to that bundle's root; a
        // missing file gives null.
        return AbstractUIPlugin.imageDescriptorFromPlugin("SysanorIDEIntegration.KR10_KR11_KR12", relativePath);
    }	


}
