/*
 * Uploads the selected file for a scan and stores the JSON result beside it. execute saves the
 * workbench and takes the first selected element if it is an IFile. It then asks for an optional
 * list of checks, where null means cancel, and posts the file with that list. When the response is
 * a JSON object, the result is written indented by four spaces into the file's parent folder
 * through saveFileInWorkspace. That method creates the file under a timestamped name and then
 * refreshes the folder.
 */
package eu.sysanor.ide.toolIntegration.kr06And07.commandHandlers;

import eu.sysanor.sysanorTool.utils.FileUtils;
import eu.sysanor.sysanorTool.utils.ToolCustomizationUtils;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;
import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.handlers.HandlerUtil;
import org.json.JSONException;
import org.json.JSONObject;

public class IaCSecurityScanCommandHandler extends AbstractHandler {

	private String showDialog() throws ClientProtocolException, IOException, JSONException {

		// A blank answer returns an empty string, which later leaves the checks out so the whole
		// model is scanned; only cancel returns null.
		String checks = ToolCustomizationUtils.doDialogAskWithoutPostProcess("Perform Security Scan",
				"Provide a comma-separated list of the Components/IaC  you want to scan (leave blank for a whole scan)", "");

		return checks;
	}

	private JSONObject doPostRequestToChecker(IPath filePath, String checks)
			throws ClientProtocolException, IOException, JSONException {
		HttpClient httpClient = HttpClientBuilder.create().build();
		JSONObject responseResult;

		String url = ToolCustomizationUtils.getPreference(this.getClass(),
				"KR06_07.protocol") + "://"
				+ ToolCustomizationUtils.getPreference(this.getClass(), "KR06_07.host") + ":"
				+ ToolCustomizationUtils.getPreference(this.getClass(), "KR06_07.port") + "/scan";

		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

		// An empty string sends no "checks" part at all.
		if (!checks.equals("")) {
			// Spaces become commas, and runs of commas collapse into one. Example: "a, b,,c"
			// becomes "a,,b,,c" and then "a,b,c". A leading or trailing separator is kept, so " a"
			// becomes ",a".
			String checkList = checks.replace(" ",",");
			while(checkList.contains(",,")) {
				checkList = checkList.replace(",,",",");
			}
			builder.addTextBody("checks", checkList);
		}
		
		// The file is always attached as the "iac" part, whether or not checks were given.
		builder.addPart("iac", new FileBody(new File(filePath.toString()), ContentType.DEFAULT_BINARY));

		HttpPost httpPost = new HttpPost(url);
		HttpEntity entity = builder.build();
		httpPost.setEntity(entity);

		CloseableHttpResponse response = (CloseableHttpResponse) httpClient.execute(httpPost);
		if (response.getStatusLine().getStatusCode() == 200) {
			String content = EntityUtils.toString(response.getEntity());
			// A 200 body that is not a JSON object throws JSONException before the success dialog;
			// no result file is written and execute shows the error.
			responseResult = new JSONObject(content);

			ToolCustomizationUtils.showInformationDialog("Model Scanned", "Your Model was Scanned successfully");

		} else {
			String content = EntityUtils.toString(response.getEntity());
			// The error body is shown here and null is returned, so execute writes no result file.
			ToolCustomizationUtils.showErrorDialog("Security Scan Error", content);
			return null;
		}

		return responseResult;

	}

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		ToolCustomizationUtils.saveWorkbench();
		ISelection selection = HandlerUtil.getCurrentSelection(event);
		if (selection instanceof StructuredSelection) {
			if (((StructuredSelection) selection).getFirstElement() instanceof IFile) {
				IFile res = ((IFile) ((StructuredSelection) selection).getFirstElement());
				// get file path
				IPath path = res.getLocation();
				JSONObject responseFromScanner = null;
				try {
					// get all parameters from user
					String checks = showDialog();

					if (checks != null) {
						// do POST request
						responseFromScanner = doPostRequestToChecker(path, checks);

						// A null result means an error dialog has already been shown, so nothing
						// is saved.
						if (responseFromScanner != null) {
							// save file in workspace
							saveFileInWorkspace(res.getParent(),path, responseFromScanner.toString(4));
						}
					}

				} catch (JSONException | IOException e) {
					e.printStackTrace();
					ToolCustomizationUtils.showErrorDialog("Security Scan Error", "The scan could not be performed:\n\n" + e.getMessage());
				}
			}
		}
		return null;
	}

	private void saveFileInWorkspace(IContainer container, IPath path, String fileContent ) {
		// show progress monitor
		ProgressMonitorDialog pd = new ProgressMonitorDialog(ToolCustomizationUtils.getActiveShell());
		pd.open();
		try {
			// The split takes a regular expression and keeps what comes before the first ".tar".
			// Example: "model.tar.gz" gives "model", while a name without ".tar", such as
			// "model.yaml", is kept whole.
			String fileName = path.lastSegment().split("\\.tar")[0];
			// The timestamp gives each scan its own file, for example
			// "model.scannresult_<timestamp>.json", so earlier results are kept.
			FileUtils.createFile(fileName + ".scannresult_" + FileUtils.getTimestamp() + ".json", container, fileContent,
					pd);
		} catch (Exception e1) {
			e1.printStackTrace();
			ToolCustomizationUtils.showErrorDialog("Security Scan Error", "The scan result could not be saved:\n\n" + e1.getMessage());
		}
		// The progress dialog is closed whether or not creation failed, because the exception is
		// caught above.
		pd.close();
		try {
			// The refresh makes the new file visible in the workspace tree; failures here are only
			// printed.
			container.refreshLocal(IResource.DEPTH_INFINITE, null);
		} catch (CoreException e) {
			e.printStackTrace();
		}

	}

}
