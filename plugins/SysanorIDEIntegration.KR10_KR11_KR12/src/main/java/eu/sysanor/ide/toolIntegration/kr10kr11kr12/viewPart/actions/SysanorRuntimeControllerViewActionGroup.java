/*
 * Builds the view's actions: refresh and create-deployment entries go in the view menu, and
 * collapse and expand buttons go on the toolbar, acting on the viewer given at construction. Each
 * fillActionBars call creates new action instances, labels them and loads their icons from the
 * bundle named in getImageDescriptor.
 */
package eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.actions;

import org.eclipse.jface.action.Separator;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.actions.ActionGroup;
import org.eclipse.ui.navigator.CommonViewer;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class SysanorRuntimeControllerViewActionGroup extends ActionGroup {

	private final CommonViewer commonViewer;
	
	public SysanorRuntimeControllerViewActionGroup(CommonViewer aViewer) {
		commonViewer = aViewer;
		}
	
	/**
	 * Icon paths such as icons/refresh.gif are resolved relative to that bundle.
	 */
	protected final ImageDescriptor getImageDescriptor(String relativePath) {
        return AbstractUIPlugin.imageDescriptorFromPlugin("SysanorIDEIntegration.KR10_KR11_KR12", relativePath);
    }
	
	public void fillActionBars(IActionBars actionBars ) {
		RefreshAction ra = new RefreshAction();
		ra.setText("Refresh All");
		ra.setImageDescriptor(getImageDescriptor("icons/refresh.gif"));
		
		CreateDeploymentAction cda = new CreateDeploymentAction();
		cda.setText("Create Deployment");
		cda.setImageDescriptor(getImageDescriptor("icons/addRepository.png"));
		
		CollapseAllAction ca = new CollapseAllAction(commonViewer);
		ca.setText("Collapse All");
		ca.setImageDescriptor(getImageDescriptor("icons/collapseAll.gif"));
		
		ExpandAllAction ea = new ExpandAllAction(commonViewer);
		ea.setText("Expand All");
		ea.setImageDescriptor(getImageDescriptor("icons/expandAll.gif"));
		
		actionBars.getMenuManager().add(ra);
		// The group marker named additions sits between refresh and create-deployment, giving
		// other contributions a slot in the menu.
		actionBars.getMenuManager().add(new Separator("additions"));
		actionBars.getMenuManager().add(cda);
		actionBars.getToolBarManager().add(ca);
		actionBars.getToolBarManager().add(ea);
	}
	
}
