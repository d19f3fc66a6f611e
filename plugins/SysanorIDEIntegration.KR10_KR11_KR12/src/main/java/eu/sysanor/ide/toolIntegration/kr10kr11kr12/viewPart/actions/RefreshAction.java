/*
 * Menu action that reloads the runtime controller's content and then redraws its view, looking the
 * view up on every run instead of holding a reference.
 */
package eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.actions;

import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.SysanorRuntimeControllerViewPart;
import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.util.DeploymentClientUtil;

import org.eclipse.jface.action.Action;

public class RefreshAction extends Action {

	
	public RefreshAction() {
		super();
	}
	
	public void run() {
		super.run();
		SysanorRuntimeControllerViewPart prcView = DeploymentClientUtil.getRuntimeControllerView();
		// When the lookup yields null the action does nothing.
		if(prcView != null) {
			// Content is reloaded before the viewer is refreshed, so the redraw shows the new
			// data.
			prcView.getSysanorRuntimeController().reloadContent();
			prcView.refreshViewer();
		}
	}
}
