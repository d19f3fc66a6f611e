/*
 * Asks the client utility to redeploy the deployment selected in the Canary Sandbox view and
 * reloads the view when the call reports success. Protocol, host and port are read from the KR08
 * preferences each time the action runs.
 */
package eu.sysanor.ide.toolIntegration.kr08.viewPart.actions;

import eu.sysanor.ide.toolIntegration.kr08.viewPart.CanarySandboxViewPart;
import eu.sysanor.ide.toolIntegration.kr08.viewPart.util.CSEDeployment;
import eu.sysanor.ide.toolIntegration.kr08.viewPart.util.CSEDeploymentClientUtil;
import eu.sysanor.sysanorTool.utils.ToolCustomizationUtils;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.restlet.data.Protocol;

public class RedeployDeploymentAction extends Action implements IAction {
	

	@Override
	public void run() {
		CanarySandboxViewPart view=CSEDeploymentClientUtil.getCanarySandboxView();
		final ISelection selection= view.getCommonViewer().getSelection();
		if (selection instanceof StructuredSelection) {
			final StructuredSelection sel=(StructuredSelection) selection;
			Object selectedObject = sel.getFirstElement();
			// Selections whose first element is not a deployment are ignored.
			if (selectedObject instanceof CSEDeployment) {
				CSEDeployment deployment=(CSEDeployment)selectedObject;
				
				String protocol=ToolCustomizationUtils.getPreference(this.getClass(), "KR08.protocol");
				String host=ToolCustomizationUtils.getPreference(this.getClass(), "KR08.host");
				String port=ToolCustomizationUtils.getPreference(this.getClass(), "KR08.port");
				// A protocol preference other than http or https leaves p null.
				Protocol p=null;
				if(protocol.equals("http")) {
					p=Protocol.HTTP;
				}
				else if(protocol.equals("https")) {
					p=Protocol.HTTPS;
				}
				
				boolean result=CSEDeploymentClientUtil.redeployDeployment(protocol+"://"+host+":"+port+"/", p, deployment);
				// On a false result nothing is reloaded; otherwise the provisioner reloads before
				// the viewer redraws.
				if(result) {
					CanarySandboxViewPart csView=CSEDeploymentClientUtil.getCanarySandboxView();
					if(csView!=null) {
						csView.getCanarySandboxProvisioner().reloadContent();
						csView.refreshViewer();
					}
				}
			}	
		}
	}
}
