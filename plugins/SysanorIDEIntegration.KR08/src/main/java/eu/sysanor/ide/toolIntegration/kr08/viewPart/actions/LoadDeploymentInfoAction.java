/*
 * Shows the details of the deployment selected in the Canary Sandbox view in an information
 * dialog. Connection settings come from the KR08 preferences on each run, and the request is made
 * only when the first selected element is a deployment.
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
import org.json.JSONException;
import org.json.JSONObject;
import org.restlet.data.Protocol;

public class LoadDeploymentInfoAction extends Action implements IAction {
	

	@Override
	public void run() {
		CanarySandboxViewPart view=CSEDeploymentClientUtil.getCanarySandboxView();
		final ISelection selection= view.getCommonViewer().getSelection();
		if (selection instanceof StructuredSelection) {
			final StructuredSelection sel=(StructuredSelection) selection;
			Object selectedObject = sel.getFirstElement();
			if (selectedObject instanceof CSEDeployment) {
				CSEDeployment deployment=(CSEDeployment)selectedObject;
				
				String protocol=ToolCustomizationUtils.getPreference(this.getClass(), "KR08.protocol");
				String host=ToolCustomizationUtils.getPreference(this.getClass(), "KR08.host");
				String port=ToolCustomizationUtils.getPreference(this.getClass(), "KR08.port");
				// p stays null unless the protocol preference is exactly http or https.
				Protocol p=null;
				if(protocol.equals("http")) {
					p=Protocol.HTTP;
				}
				else if(protocol.equals("https")) {
					p=Protocol.HTTPS;
				}
				
				JSONObject res=CSEDeploymentClientUtil.retrieveDeploymentGet(protocol+"://"+host+":"+port+"/", p, deployment);
				try {
					// Four-space indented JSON fills the dialog, whose title is the deployment
					// name followed by INFO.
					ToolCustomizationUtils.showInformationDialog(deployment.getDeploymentName()+" INFO", res.toString(4));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}	
		}
	}
}
