/*
 * Opens the self-learning security monitoring page for the deployment selected in the runtime
 * controller view. run takes the viewer's selection, uses only its first element when that is a
 * SysanorDeployment, and gets the address from getSecuritySelfLearningMonitoringURL. A null result
 * is replaced by a fixed fallback address, and openWeb opens it in a workbench browser whose id is
 * the deployment ID.
 */
package eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.actions;

import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.SysanorRuntimeControllerViewPart;
import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.util.DeploymentClientUtil;
import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.util.SysanorDeployment;

import java.net.URL;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.browser.IWebBrowser;

public class OpenSecuritySelfLearningMonitoringAction extends Action implements IAction{


	public OpenSecuritySelfLearningMonitoringAction() {
		super();
	}

	@Override
	public void run() {
		SysanorRuntimeControllerViewPart view = DeploymentClientUtil.getRuntimeControllerView();
		
		ISelection selection = view.getCommonViewer().getSelection();
		
		if(selection instanceof StructuredSelection){
			StructuredSelection sel = (StructuredSelection)selection;
			Object selectedObject = sel.getFirstElement();
			// Null or non-deployment first elements, including an empty selection, skip everything
			// below.
			if(selectedObject instanceof SysanorDeployment){
				String url = DeploymentClientUtil.getSecuritySelfLearningMonitoringURL((SysanorDeployment)selectedObject);
				if(url==null){
					// fallback dashboard when none is known for the deployment
					url = "https://learning-board.example/grafana/";
				}
				try {
					openWeb(url, ((SysanorDeployment)selectedObject).getDeploymentID());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
	}

	private void openWeb(String webURL, String deploymentID) throws Exception {

		IWebBrowser browser = PlatformUI.getWorkbench().getBrowserSupport().createBrowser(deploymentID);
		
		// The URL constructor runs here, so a bad address string surfaces as an exception caught
		// in run.
		browser.openURL(new URL(webURL));
	}
}
