/*
 * Opens a deployment's self-healing dashboard: it reads the first selected element of the runtime
 * controller view's viewer and asks DeploymentClientUtil for that deployment's dashboard URL. When
 * no URL comes back it uses a fixed default, then opens the URL in a workbench browser.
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

/**
 * Opens the self-healing events dashboard of the selected deployment in a workbench browser.
 */
public class OpenSelfHealingAction extends Action implements IAction{

	public OpenSelfHealingAction() {
		super();
	}

	@Override
	public void run() {
		SysanorRuntimeControllerViewPart view = DeploymentClientUtil.getRuntimeControllerView();
		
		ISelection selection = view.getCommonViewer().getSelection();
		
		// Only a structured selection whose first element is a SysanorDeployment does anything.
		// Any other selection, or an empty one whose first element is null, leaves the action
		// silent.
		if(selection instanceof StructuredSelection){
			StructuredSelection sel = (StructuredSelection)selection;
			Object selectedObject = sel.getFirstElement();
			if(selectedObject instanceof SysanorDeployment){
				String url = DeploymentClientUtil.getSelfHealingURL((SysanorDeployment)selectedObject);
				if(url==null){
					// fallback dashboard when none is known for the deployment
					url = "https://self-healing-board.example/";
				}
				// A malformed URL or a browser that cannot be created ends in the catch below and
				// is only printed.
				try {
					openWeb(url, ((SysanorDeployment)selectedObject).getDeploymentID());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void openWeb(String webURL, String deploymentID) throws Exception {

		// The deployment ID doubles as the browser instance ID.
		IWebBrowser browser = PlatformUI.getWorkbench().getBrowserSupport().createBrowser(deploymentID);
		
		browser.openURL(new URL(webURL));
	}
}
