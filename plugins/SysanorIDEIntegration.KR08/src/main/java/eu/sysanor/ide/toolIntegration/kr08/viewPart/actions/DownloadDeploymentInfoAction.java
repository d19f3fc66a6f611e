/*
 * Fetches the details of the deployment selected in the Canary Sandbox view and, if the user
 * agrees, saves them as indented JSON in a workspace folder. run reads the connection preferences,
 * calls the client utility, asks a yes/no question and lets handleBrowse pick a container. It then
 * hands the text to saveFileInWorkspace, which asks for a file name, writes the file and refreshes
 * the container.
 */
package eu.sysanor.ide.toolIntegration.kr08.viewPart.actions;

import eu.sysanor.ide.toolIntegration.kr08.viewPart.CanarySandboxViewPart;
import eu.sysanor.ide.toolIntegration.kr08.viewPart.util.CSEDeployment;
import eu.sysanor.ide.toolIntegration.kr08.viewPart.util.CSEDeploymentClientUtil;
import eu.sysanor.sysanorTool.utils.FileUtils;
import eu.sysanor.sysanorTool.utils.ToolCustomizationUtils;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.dialogs.ContainerSelectionDialog;
import org.json.JSONException;
import org.json.JSONObject;
import org.restlet.data.Protocol;

public class DownloadDeploymentInfoAction extends Action implements IAction {


	@Override
	public void run() {
		CanarySandboxViewPart view=CSEDeploymentClientUtil.getCanarySandboxView();
		final ISelection selection= view.getCommonViewer().getSelection();
		if (selection instanceof StructuredSelection) {
			final StructuredSelection sel=(StructuredSelection) selection;
			Object selectedObject = sel.getFirstElement();
			if (selectedObject instanceof CSEDeployment) {
				CSEDeployment deployment=(CSEDeployment)selectedObject;


				String protocol=ToolCustomizationUtils.getPreference(this.getClass(), "KR08.protocol");
				String host=ToolCustomizationUtils.getPreference(this.getClass(), "KR08.host");
				String port=ToolCustomizationUtils.getPreference(this.getClass(), "KR08.port");
				Protocol p=null;
				if(protocol.equals("http")) {
					p=Protocol.HTTP;
				}
				else if(protocol.equals("https")) {
					p=Protocol.HTTPS;
				}

				// The deployment is fetched before the user is asked whether to save it, so the
				// request happens even when the answer is no.
				JSONObject deploymentInfo=CSEDeploymentClientUtil.retrieveDeploymentGet(protocol+"://"+host+":"+port+"/", p, deployment);

				boolean result=ToolCustomizationUtils.showQuestionDialog("Save Result", "Do you want to save the validation result on workspace?");
				if(result) {
					try {
						String destinationPath=handleBrowse();
						if(destinationPath!=null) {
							// The workspace path is appended to the root's file system location
							// and mapped back to a container; a root at /ws and a choice of
							// /proj/out give /ws/proj/out.
							IContainer cont=ResourcesPlugin.getWorkspace().getRoot().getContainerForLocation(new Path(ResourcesPlugin.getWorkspace().getRoot().getLocation().toString()+destinationPath));
							// toString(4) indents nested JSON by four spaces; the suggested name
							// is the deployment name plus _DeploymentInfo.json.
							saveFileInWorkspace(cont, deploymentInfo.toString(4), deployment.getDeploymentName()+"_DeploymentInfo.json");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}	
			}
		}
	}

	private void saveFileInWorkspace(IContainer container, String fileContent, String defaultFileName) {
		String fileName = ToolCustomizationUtils.doDialogAsk("Deployment Info", "Enter the Deployment Info File Name", defaultFileName);
		// Cancelled: nothing is saved.
		if (fileName == null) {
			return;
		}
		// The progress dialog is opened before the write and handed to createFile.
		ProgressMonitorDialog pd=new ProgressMonitorDialog(ToolCustomizationUtils.getActiveShell());
		pd.open();
		try {
			FileUtils.createFile(fileName, container, fileContent, pd);
		} catch (Exception e1) {
			e1.printStackTrace();
			ToolCustomizationUtils.showErrorDialog("Deployment Info", "The deployment info could not be saved:\n\n" + e1.getMessage());
		}
		// Reached after success and after a caught failure alike, so the dialog closes in both
		// cases.
		pd.close();
		try {
			// Syncs the container and all its descendants with the file system so the new file
			// shows up in the workspace.
			container.refreshLocal(IResource.DEPTH_INFINITE, null);
		} catch (CoreException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the workspace path of the chosen container, such as /proj/out, or null when the
	 * dialog is cancelled or does not yield exactly one entry.
	 */
	public String handleBrowse() {
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IWorkspaceRoot root = workspace.getRoot();
		ContainerSelectionDialog dialog = new ContainerSelectionDialog(ToolCustomizationUtils.getActiveShell(), root,
				false, "Select new file container");
		int openCode = dialog.open();
		if (openCode == Window.OK) {
			// the result is the workspace path of the selected container
			Object[] result = dialog.getResult();
			if (result.length == 1) {
				Path first = (Path) result[0];
				String path = first.toString();
				return path;
			}
		}
		return null;
	}
}
