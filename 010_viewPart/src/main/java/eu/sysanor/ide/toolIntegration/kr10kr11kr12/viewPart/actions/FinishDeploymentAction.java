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
import org.restlet.data.Protocol;

public class FinishDeploymentAction extends Action implements IAction {

	@Override
	public void run() {
		SysanorRuntimeControllerViewPart repositoriesView = DeploymentClientUtil.getRuntimeControllerView();
		ISelection selection = repositoriesView.getCommonViewer().getSelection();
		if (selection instanceof StructuredSelection) {
			StructuredSelection sel = (StructuredSelection) selection;
			// Only the first selected element is used, and only a SysanorDeployment is acted on.
			// Any other selection does nothing.
			Object selectedObject = sel.getFirstElement();
			if(selectedObject instanceof SysanorDeployment) {
				SysanorDeployment deployment = (SysanorDeployment) selectedObject;
				String protocol = ToolCustomizationUtils.getPreference(this.getClass(), "KR10.protocol");
				String host = ToolCustomizationUtils.getPreference(this.getClass(), "KR10.host");
				String port = ToolCustomizationUtils.getPreference(this.getClass(), "KR10.port");
				// Any protocol preference other than "http" or "https" leaves p null.
				Protocol p = null;
				if(protocol.equals("http")) {
					p = Protocol.HTTP;
				}
				else if(protocol.equals("https")){
					p = Protocol.HTTPS;
				}
				// The view reloads only when the POST reports success. The controller content
				// reloads before the viewer redraws, so the viewer shows the new state.
				if(PRCClientUtil.finishDeploymentPOST(protocol + "://" + host + ":" + port + "/", p, deployment)) {
					SysanorRuntimeControllerViewPart prcView = DeploymentClientUtil.getRuntimeControllerView();
					if(prcView != null) {
						prcView.getSysanorRuntimeController().reloadContent();
						prcView.refreshViewer();
					}
					
				}
			}
		}
	}
	
}
