/*
 * Reloads the Canary Sandbox view's content and redraws its viewer, doing nothing beyond the
 * inherited run when the view cannot be found.
 */
package eu.sysanor.ide.toolIntegration.kr08.viewPart.actions;

import eu.sysanor.ide.toolIntegration.kr08.viewPart.CanarySandboxViewPart;
import eu.sysanor.ide.toolIntegration.kr08.viewPart.util.CSEDeploymentClientUtil;

import org.eclipse.jface.action.Action;

public class RefreshAction extends Action {

	@Override
	public void run() {
		super.run();
		CanarySandboxViewPart csView=CSEDeploymentClientUtil.getCanarySandboxView();
		if(csView!=null) {
			csView.getCanarySandboxProvisioner().reloadContent();
			csView.refreshViewer();
		}
	}
}
