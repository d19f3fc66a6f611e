package eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.actions;

import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.SysanorRuntimeControllerViewPart;
import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.util.DeploymentClientUtil;
import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.util.PRCClientUtil;
import eu.sysanor.sysanorTool.utils.ToolCustomizationUtils;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.restlet.Response;
import org.restlet.data.Protocol;

/**
 * Asks for repository URL, deployment ID and commit ID, posts them to the KR10 service and reloads
 * the view on success.
 */
public class CreateDeploymentAction extends Action implements IAction {

	public CreateDeploymentAction() { 
		super();
	}

	@Override
	public void run() {
		String repositoryURL = ToolCustomizationUtils.doDialogAskWithoutPostProcess(
				"Repository URL", 
				"Provide the respository URL of the deployment", 
				"");

		// A null from the dialog ends the action before any request; each of the three prompts
		// behaves the same way.
		if(repositoryURL==null)
			return;

		String deploymentID = ToolCustomizationUtils.doDialogAskWithoutPostProcess(
				"Deployment ID", 
				"Provide the new Deployment ID", 
				"");

		if(deploymentID==null)
			return;

		String commitID = ToolCustomizationUtils.doDialogAskWithoutPostProcess(
				"Deployment Commit ID", 
				"Provide the new Deployment Commit ID", 
				"");

		if(commitID==null)
			return;

		String protocol = ToolCustomizationUtils.getPreference(getClass(), "KR10.protocol");
		String host = ToolCustomizationUtils.getPreference(getClass(), "KR10.host");
		String port = ToolCustomizationUtils.getPreference(getClass(), "KR10.port");

		// Only "http" and "https" map to a Restlet protocol; any other preference value leaves p
		// null, while the raw value still goes into the base URL.
		Protocol p = null;
		if(protocol.equals("http")){
			p = Protocol.HTTP;
		}
		else if(protocol.equals("https")){
			p = Protocol.HTTPS;
		}

		Response resp = PRCClientUtil.createDeploymentPOST(protocol+"://"+host+":"+port+"/",
				p, repositoryURL, deploymentID, commitID);

		if(resp!=null){
			// Integer division keeps the status class, so any code from 200 to 299 counts as
			// success.
			if(resp.getStatus().getCode()/100==2){
				SysanorRuntimeControllerViewPart prcView = DeploymentClientUtil.getRuntimeControllerView();
				// The view may be closed while the request runs, so the reload happens only when
				// it is still open.
				if(prcView!=null){
					prcView.getSysanorRuntimeController().reloadContent();
					prcView.refreshViewer();
				}
			}
			else{
				// The response body is appended right after "Unknown error" with no separator.
				String content = resp.getEntity().toString();
				ToolCustomizationUtils.showErrorDialog("PRC Client Result", 
						"Unknown error"+content);
			}						
		}
		else{
			ToolCustomizationUtils.showErrorDialog("PRC Client Result", "Unknown error: Could not get any response from repository.");
		}

	}
}
