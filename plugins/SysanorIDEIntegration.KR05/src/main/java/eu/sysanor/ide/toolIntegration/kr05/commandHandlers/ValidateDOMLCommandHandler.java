/*
 * Sends the DOML file selected in the workbench to a remote model checker and reports the verdict.
 * execute saves the workbench, reads the first selected file and passes its text to
 * doPostRequestToValidator, which builds the endpoint from the KR05 protocol, host and port
 * preferences and posts the text as XML. A parsed JSON reply goes to interpretResult for a verdict
 * dialog and, if the user agrees, to saveFileInWorkspace, which writes it beside the source file.
 * Error replies and failures each show a dialog and end the command with no result.
 */
package eu.sysanor.ide.toolIntegration.kr05.commandHandlers;

import eu.sysanor.sysanorTool.utils.FileUtils;
import eu.sysanor.sysanorTool.utils.ToolCustomizationUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;
import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.handlers.HandlerUtil;
import org.json.JSONException;
import org.json.JSONObject;

public class ValidateDOMLCommandHandler extends AbstractHandler {

	/**
	 * Returns the parsed body only on HTTP 200; on 400 or any other status it shows a dialog
	 * itself and returns null, so the caller must not report those again. A 200 body that is not
	 * JSON throws JSONException instead.
	 */
	private JSONObject doPostRequestToValidator(String fileContent) throws ClientProtocolException, IOException, JSONException {
		CloseableHttpClient client = HttpClientBuilder.create().build();

		String url = ToolCustomizationUtils.getPreference(this.getClass(),"KR05.protocol") + "://" + ToolCustomizationUtils.getPreference(this.getClass(),"KR05.host");
		if (ToolCustomizationUtils.getPreference(this.getClass(),"KR05.port") != null && !ToolCustomizationUtils.getPreference(this.getClass(),"KR05.port").equals(""))
			url += ":"+ToolCustomizationUtils.getPreference(this.getClass(),"KR05.port");
		url += "/modelcheck";

		HttpPost httpPost = new HttpPost(url);

		StringEntity entity = new StringEntity(fileContent, StandardCharsets.UTF_8);
	
		httpPost.setEntity(entity);
		httpPost.setHeader("Accept", "application/json");
		httpPost.setHeader("Content-type", "application/xml");
		CloseableHttpResponse response = client.execute(httpPost);

		if (response.getStatusLine().getStatusCode() == 200 ) {
			String content = EntityUtils.toString(response.getEntity());
			return new JSONObject(content);
		} else if (response.getStatusLine().getStatusCode() == 400 ) {
			String content = EntityUtils.toString(response.getEntity());
			JSONObject responseAsJSON = new JSONObject(content);
			// A 400 body must carry both "message" and "debug_message"; if either is absent
			// getString throws JSONException, which the caller shows instead.
			ToolCustomizationUtils.showErrorDialog("Model Checking Result", "Model Checker Raised an Error HTTP-400:\n Message:"+responseAsJSON.getString("message") + "\n Debug Message:" + responseAsJSON.getString("debug_message"));
			return null;
		} else {
			String content = EntityUtils.toString(response.getEntity());
			ToolCustomizationUtils.showErrorDialog("Model Checking Result", "Unknown error"+content);
			return null;
		}
		
		
	}

	/**
	 * The saved name is the entered name plus "_", a timestamp and ".validation", so "model" gives
	 * "model_<timestamp>.validation" and repeated saves do not reuse a name.
	 */
	private void saveFileInWorkspace (IContainer container, String fileContent, String defaultFileName)
	{
		String resultFileName = ToolCustomizationUtils.doDialogAsk("DOML Model Validation", "Enter the DOML Model Validation Results File Name", defaultFileName);
		// Cancelled: nothing is saved.
		if (resultFileName == null) return;
		ProgressMonitorDialog pd = new ProgressMonitorDialog(ToolCustomizationUtils.getActiveShell());
		pd.open();
	    try {
			FileUtils.createFile(resultFileName+"_"+FileUtils.getTimestamp()+".validation", container, fileContent, pd);
		} catch (Exception e) {
			e.printStackTrace();
			ToolCustomizationUtils.showErrorDialog("DOML Model Validation", "The validation result could not be saved:\n\n" + e.getMessage());
		}
	    pd.close();
	    try {
			// Refreshing the container to full depth lets the workspace show the file just
			// written.
			container.refreshLocal(IResource.DEPTH_INFINITE, null);
		} catch (CoreException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Only "sat" and "unsat" produce a dialog; any other "result" value shows nothing, and a
	 * missing key is only printed.
	 */
	private void interpretResult (JSONObject responseFromValidator)
	{
		try {
			if (responseFromValidator.getString("result").equals("sat"))
			{
				ToolCustomizationUtils.showInformationDialog("Model Checking Result", "Your Requirements are SATISFIED");
			
			} else if (responseFromValidator.getString("result").equals("unsat")){
				ToolCustomizationUtils.showErrorDialog("Model Checking Result", "Your Requirements are UNSATISFIED:\n\n" + responseFromValidator.getString("description"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} 
	}
	
	
	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {

		// Runs before the selected file is read.
		ToolCustomizationUtils.saveWorkbench();
		
		ISelection selection = HandlerUtil.getCurrentSelection(event);
		// Only the first selected element is used, and only if it is a file; any other selection
		// makes the command do nothing.
		if (selection instanceof StructuredSelection &&
				((StructuredSelection) selection).getFirstElement() instanceof IFile) {
			
			IFile res = (IFile) ((StructuredSelection) selection).getFirstElement();
			String fileContent = FileUtils.getIFileContents(res);
			// An unreadable file ends the command without a dialog.
			if (fileContent == null) return null;

			JSONObject responseFromValidator = null;
			try {
				responseFromValidator = doPostRequestToValidator(fileContent);
			} catch (IOException | JSONException e) {
				e.printStackTrace();
				ToolCustomizationUtils.showErrorDialog("Model Checking Result", "The model could not be checked:\n\n" + e.getMessage());
			}

			// Null covers 400 replies, other statuses and caught exceptions, each of which has
			// already shown its own dialog.
			if (responseFromValidator == null) return null;

			interpretResult(responseFromValidator);
			
			boolean saveFileWorkspace = ToolCustomizationUtils.showQuestionDialog("Save Result", "Do you want to save the validation result on workspace?");
			
			if (saveFileWorkspace) {
				try {
					// The result is saved as JSON indented by four spaces; the default name is the
					// file name with ".domlx" removed, so "model.domlx" suggests "model".
					saveFileInWorkspace(res.getParent(), responseFromValidator.toString(4), res.getFullPath().lastSegment().replace(".domlx", ""));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}		
		return null;
	}
}
