/*
 * Opens the self-learning performance dashboard for the deployment selected in the runtime
 * controller view. run takes the first element of the viewer's structured selection, proceeds only
 * if it is a SysanorDeployment, and looks up its URL with the key "performance-self-learning". A
 * null lookup falls back to a fixed address, and openWeb shows the result in a workbench browser
 * whose id is the deployment ID.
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

public class OpenPerformanceSelfLearningMonitoringAction extends Action implements IAction{
	public OpenPerformanceSelfLearningMonitoringAction() {
		super();
	}
	
	@Override
	public void run() {
		SysanorRuntimeControllerViewPart view = DeploymentClientUtil.getRuntimeControllerView();
		
		ISelection selection = view.getCommonViewer().getSelection();
		
		if(selection instanceof StructuredSelection){
			StructuredSelection sel = (StructuredSelection)selection;
			Object selectedObject = sel.getFirstElement();
			if(selectedObject instanceof SysanorDeployment){
				// The key passed here picks which dashboard the utility returns for this
				// deployment.
				String url = DeploymentClientUtil.getDashboardURL((SysanorDeployment)selectedObject, 
						"performance-self-learning");
				if(url==null){
					// fallback dashboard when none is known for the deployment
					url = "https://perf-board.example/d/G39CTqMVk/performance-self-learning?orgId=1";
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

		// Using the deployment ID as browser id lets the workbench tell apart browsers opened for
		// different deployments.
		IWebBrowser browser = PlatformUI.getWorkbench().getBrowserSupport().createBrowser(deploymentID);
		
		browser.openURL(new URL(webURL));
	}
}
