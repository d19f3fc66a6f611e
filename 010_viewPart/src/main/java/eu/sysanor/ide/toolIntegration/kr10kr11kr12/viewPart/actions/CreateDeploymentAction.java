package eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.actions;

import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.SysanorRuntimeControllerViewPart;
import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.util.DeploymentClientUtil;
import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.util.PRCClientUtil;
import eu.sysanor.sysanorTool.utils.ToolCustomizationUtils;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.restlet.data.Protocol;

public class CreateDeploymentAction extends Action implements IAction {

	@Override
	public void run() {
		// A null answer means the dialog was cancelled and nothing is sent. An empty string still
		// goes ahead.
		String repositoryURL = ToolCustomizationUtils.doDialogAskWithoutPostProcess("Repository URL", "Provide the respository URL of the deployment", "");
		if(repositoryURL == null) {
			return;
		}
		String deploymentID = ToolCustomizationUtils.doDialogAskWithoutPostProcess("Deployment ID", "Provide the new Deployment ID", "");
		if(deploymentID == null) {
			return;
		}
		String protocol = ToolCustomizationUtils.getPreference(this.getClass(), "KR10.protocol");
		String host = ToolCustomizationUtils.getPreference(this.getClass(), "KR10.host");
		String port = ToolCustomizationUtils.getPreference(this.getClass(), "KR10.port");
		// Only "http" and "https" select a Protocol. Any other preference value leaves p null.
		Protocol p = null;
		if(protocol.equals("http")) {
			p = Protocol.HTTP;
		}
		else if(protocol.equals("https")){
			p = Protocol.HTTPS;
		}
		PRCClientUtil.createDeploymentPOST(protocol + "://" + host + ":" + port + "/", p, repositoryURL, deploymentID);
		// The view reloads only if it is open, whether or not the request succeeded.
		SysanorRuntimeControllerViewPart prcView = DeploymentClientUtil.getRuntimeControllerView();
		if(prcView != null) {
			prcView.getSysanorRuntimeController().reloadContent();
			prcView.refreshViewer();
		}
	}
	
}
