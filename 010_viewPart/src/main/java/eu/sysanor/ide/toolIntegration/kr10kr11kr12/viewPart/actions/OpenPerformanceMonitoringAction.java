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

public class OpenPerformanceMonitoringAction extends Action implements IAction {

	@Override
	public void run() {
		SysanorRuntimeControllerViewPart repositoriesView = DeploymentClientUtil.getRuntimeControllerView();
		ISelection selection = repositoriesView.getCommonViewer().getSelection();
		if (selection instanceof StructuredSelection) {
			StructuredSelection sel = (StructuredSelection) selection;
			Object selectedObject = sel.getFirstElement();
			if(selectedObject instanceof SysanorDeployment) {
				String performanceMonitoringURL = DeploymentClientUtil.getPerformanceMonitoringURL((SysanorDeployment) selectedObject);
				// If a deployment has no monitoring URL, no browser is opened.
				if(performanceMonitoringURL != null) {
					try {
						// The deployment's own URL only enables the action; a fixed dashboard is opened
						String url = "https://grafana.monitoring.example/d/ADRVbdL7z/sysanor-monitoring-dashboard-influx-v1?orgId=1";
						// The deployment ID is used as the browser instance ID. Opening the same
						// deployment again reuses that browser instead of creating another.
						openWeb(url, ((SysanorDeployment) selectedObject).getDeploymentID());
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	private void openWeb(final String webURL, final String deploymentID) throws Exception {
		final IWebBrowser browser = PlatformUI.getWorkbench().getBrowserSupport().createBrowser(deploymentID);		
		browser.openURL(new URL(webURL));
	}
}
