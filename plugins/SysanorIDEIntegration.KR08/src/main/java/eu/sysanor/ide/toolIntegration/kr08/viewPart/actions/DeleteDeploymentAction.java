/*
 * Deletes the deployment selected in the Canary Sandbox view through the client utility and, on
 * success, reloads the view's content. Connection settings are read from the KR08 preferences on
 * every run, and only the first selected element is used.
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

public class DeleteDeploymentAction extends Action implements IAction {
	

	@Override
	public void run() {
		CanarySandboxViewPart view=CSEDeploymentClientUtil.getCanarySandboxView();
		final ISelection selection= view.getCommonViewer().getSelection();
		if (selection instanceof StructuredSelection) {
			final StructuredSelection sel=(StructuredSelection) selection;
			Object selectedObject = sel.getFirstElement();
			// Anything other than a deployment, including an empty selection, leaves the action
			// without effect.
			if (selectedObject instanceof CSEDeployment) {
				CSEDeployment deployment=(CSEDeployment)selectedObject;
				
				String protocol=ToolCustomizationUtils.getPreference(this.getClass(), "KR08.protocol");
				String host=ToolCustomizationUtils.getPreference(this.getClass(), "KR08.host");
				String port=ToolCustomizationUtils.getPreference(this.getClass(), "KR08.port");
				// Any protocol value other than http or https leaves p null.
				Protocol p=null;
				if(protocol.equals("http")) {
					p=Protocol.HTTP;
				}
				else if(protocol.equals("https")) {
					p=Protocol.HTTPS;
				}
				
				
				boolean result=CSEDeploymentClientUtil.deleteDeployment(protocol+"://"+host+":"+port+"/", p, deployment);
				if(result) {
					CanarySandboxViewPart csView=CSEDeploymentClientUtil.getCanarySandboxView();
					if(csView!=null) {
						// Content is reloaded before the viewer refresh so the viewer draws the
						// updated data.
						csView.getCanarySandboxProvisioner().reloadContent();
						csView.refreshViewer();
					}
				}
			}	
		}
	}
}
