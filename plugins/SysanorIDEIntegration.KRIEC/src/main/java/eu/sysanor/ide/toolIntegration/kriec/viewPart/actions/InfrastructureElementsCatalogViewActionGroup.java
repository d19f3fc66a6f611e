/*
 * Fills the catalog view's pull-down menu with refresh, collapse-all and expand-all actions. The
 * last two act on the viewer passed to the constructor, and the navigator view creates this group
 * from createCommonActionGroup.
 */
package eu.sysanor.ide.toolIntegration.kriec.viewPart.actions;

import org.eclipse.jface.action.Separator;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.actions.ActionGroup;
import org.eclipse.ui.navigator.CommonViewer;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class InfrastructureElementsCatalogViewActionGroup extends ActionGroup {

	private final CommonViewer commonViewer; 
	
	public InfrastructureElementsCatalogViewActionGroup(CommonViewer viewer) {
		commonViewer = viewer;
	}
	
	protected final ImageDescriptor getImageDescriptor(String relativePath) {
		return AbstractUIPlugin.imageDescriptorFromPlugin(
				"SysanorIDEIntegration.KRIEC", relativePath);
	}
	
	/**
	 * Actions are created anew on each call. The additions separator sits between refresh and the
	 * tree actions. Collapse comes before expand here, the reverse of the order in the view's
	 * context menu.
	 */
	public void fillActionBars(IActionBars actionBars) {
		RefreshAction ra = new RefreshAction();
		ra.setText("Refresh All");
		ra.setImageDescriptor(getImageDescriptor("icons/refresh.gif"));
		
		CollapseAllAction caa = new CollapseAllAction(commonViewer);
		caa.setText("Collapse All");
		caa.setImageDescriptor(getImageDescriptor("icons/collapseAll.gif"));
		
		ExpandAllAction eaa = new ExpandAllAction(commonViewer);
		eaa.setText("Expand All");
		eaa.setImageDescriptor(getImageDescriptor("icons/expandAll.gif"));
		
		actionBars.getMenuManager().add(ra);
		actionBars.getMenuManager().add(new Separator("additions"));
		actionBars.getMenuManager().add(caa); 
		actionBars.getMenuManager().add(eaa); 
	}
}
