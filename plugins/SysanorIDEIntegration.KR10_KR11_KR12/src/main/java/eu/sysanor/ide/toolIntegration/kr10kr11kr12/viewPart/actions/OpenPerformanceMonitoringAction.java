/*
 * Opens a performance dashboard for the deployment selected in the runtime controller view, inside
 * a workbench web browser. run reads the viewer's selection, keeps only its first element and only
 * when that is a SysanorDeployment, asks DeploymentClientUtil for the dashboard URL under the key
 * "performance", and uses a fixed address when none comes back; openWeb then creates the browser
 * and loads the URL.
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

public class OpenPerformanceMonitoringAction extends Action implements IAction{

	public OpenPerformanceMonitoringAction() {
		super();
	}

	@Override
	public void run() {
		SysanorRuntimeControllerViewPart view = DeploymentClientUtil.getRuntimeControllerView();
		
		ISelection selection = view.getCommonViewer().getSelection();
		
		// An empty selection yields a null first element, which fails the instanceof test, so
		// nothing opens; with several items selected only the first counts.
		if(selection instanceof StructuredSelection){
			StructuredSelection sel = (StructuredSelection)selection;
			Object selectedObject = sel.getFirstElement();
			if(selectedObject instanceof SysanorDeployment){
				String url = DeploymentClientUtil.getDashboardURL((SysanorDeployment)selectedObject, "performance");
				if(url==null){
					// fallback dashboard when none is known for the deployment
					url = "https://perf-board.example/d/m69joqMVk/performance?orgId=1";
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
		
		browser.openURL(new URL(webURL));
	}
}
