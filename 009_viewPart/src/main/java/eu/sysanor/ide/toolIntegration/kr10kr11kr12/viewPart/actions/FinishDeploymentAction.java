package eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.actions;

import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.SysanorRuntimeControllerViewPart;
import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.util.DeploymentClientUtil;
import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.util.PRCClientUtil;
import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.util.SysanorDeployment;
import eu.sysanor.sysanorTool.utils.ToolCustomizationUtils;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.restlet.Response;
import org.restlet.data.Protocol;

/**
 * Finishes the deployment selected in the runtime controller view through a POST to the KR10
 * service, then reloads the view.
 */
public class FinishDeploymentAction extends Action implements IAction{


	public FinishDeploymentAction() {
		super();
	}

	@Override
	public void run() {

		SysanorRuntimeControllerViewPart repositoriesView = DeploymentClientUtil.getRuntimeControllerView();

		// Relies on the view being open; getRuntimeControllerView is not checked for null here.
		ISelection selection = repositoriesView.getCommonViewer().getSelection();

		if(selection instanceof StructuredSelection){
			StructuredSelection sel = (StructuredSelection)selection;
			Object selectedObject = sel.getFirstElement();
			// Only the first selected element is used; further selected deployments are ignored.
			if(selectedObject instanceof SysanorDeployment){

				SysanorDeployment deployment = (SysanorDeployment)selectedObject;

				String protocol = ToolCustomizationUtils.getPreference(getClass(), "KR10.protocol");
				String host = ToolCustomizationUtils.getPreference(getClass(), "KR10.host");
				String port = ToolCustomizationUtils.getPreference(getClass(), "KR10.port");

				// Only "http" and "https" set p; any other protocol preference leaves it null.
				Protocol p = null;
				if(protocol.equals("http")){
					p = Protocol.HTTP;
				}
				else if(protocol.equals("https")){
					p = Protocol.HTTPS;
				}

				Response resp = PRCClientUtil.finishDeploymentPOST(protocol+"://"+host+":"+port+"/",
						p, deployment);

				if(resp!=null){
					// Any 2xx status counts as success, for example 204 / 100 = 2.
					if(resp.getStatus().getCode()/100==2){
						// The view is fetched again and null-checked before the reload.
						SysanorRuntimeControllerViewPart prcView = DeploymentClientUtil.getRuntimeControllerView();
						if(prcView!=null){
							prcView.getSysanorRuntimeController().reloadContent();
							prcView.refreshViewer();
						}
					}
					else{
						// On a non-2xx status, the response entity text is shown after "Unknown
						// error" with no space between.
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
	}
}
