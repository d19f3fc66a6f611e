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
import org.json.JSONException;
import org.json.JSONObject;
import org.restlet.data.Protocol;

public class GetDeploymentInfoAction extends Action implements IAction {

	@Override
	public void run() {
		SysanorRuntimeControllerViewPart repositoriesView = DeploymentClientUtil.getRuntimeControllerView();
		ISelection selection = repositoriesView.getCommonViewer().getSelection();
		if (selection instanceof StructuredSelection) {
			StructuredSelection sel = (StructuredSelection) selection;
			// If several deployments are selected, only the first is queried. Any other element
			// type is ignored.
			Object selectedObject = sel.getFirstElement();
			if(selectedObject instanceof SysanorDeployment) {
				SysanorDeployment deployment = (SysanorDeployment) selectedObject;
				String protocol = ToolCustomizationUtils.getPreference(this.getClass(), "KR10.protocol");
				String host = ToolCustomizationUtils.getPreference(this.getClass(), "KR10.host");
				String port = ToolCustomizationUtils.getPreference(this.getClass(), "KR10.port");
				Protocol p = null;
				if(protocol.equals("http")) {
					p = Protocol.HTTP;
				}
				else if(protocol.equals("https")){
					p = Protocol.HTTPS;
				}
				JSONObject res = PRCClientUtil.retrieveDeploymentGet(protocol + "://" + host + ":" + port + "/", p, deployment);
				try {
					// toString(4) pretty-prints the JSON with four-space indentation. On a
					// JSONException, the trace is printed and no dialog appears.
					ToolCustomizationUtils.showInformationDialog("Deployment Information", res.toString(4));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
}
