/*
 * Configures a check on the remote service using the file selected in the workspace. execute saves
 * the workbench and takes the first selected element if it is an IFile. It stops if the file's
 * contents read back as null, then hands the file's location to showDialog. showDialog asks for a
 * check name and a secret, and cancelling either one stops without a request.
 * doPatchRequestToChecker sends the secret and the file as a multipart PATCH and shows the
 * response body in an information dialog on status 200, or in an error dialog otherwise; both
 * helpers return null.
 */
package eu.sysanor.ide.toolIntegration.kr06And07.commandHandlers;

import eu.sysanor.sysanorTool.utils.FileUtils;
import eu.sysanor.sysanorTool.utils.ToolCustomizationUtils;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPatch;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;
import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.emf.common.util.URI;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.handlers.HandlerUtil;
import org.json.JSONException;
import org.json.JSONObject;

public class IaCSecurityConfCommandHandler extends AbstractHandler {

	
	private JSONObject showDialog(IPath filePath) throws ClientProtocolException, IOException, JSONException {
		JFrame frame = new JFrame("Security Options");

		// A null result only comes from cancelling; an empty name is accepted and carried on to
		// the request.
		String checkName = (String) JOptionPane.showInputDialog(frame, "Configure IaC/Component", "Check Name",
				JOptionPane.PLAIN_MESSAGE, null, null, "");
		if (checkName == null) {
			return null;
		}

		String secretValue = (String) JOptionPane.showInputDialog(frame, "Configure IaC/Component", "Secret",
				JOptionPane.PLAIN_MESSAGE, null, null, "");
		if (secretValue == null) {
			return null;
		}

		return doPatchRequestToChecker(filePath, checkName, secretValue);

	}

	/**
	 * The URL is assembled from the KR06_07 protocol, host and port preferences, so a changed
	 * preference takes effect on the next call.
	 */
	private JSONObject doPatchRequestToChecker(IPath filePath, String checkName, String secret)
			throws ClientProtocolException, IOException, JSONException {

		HttpClient httpClient = HttpClientBuilder.create().build();
		String url = ToolCustomizationUtils.getPreference(this.getClass(), "KR06_07.protocol") + "://"
				+ ToolCustomizationUtils.getPreference(this.getClass(), "KR06_07.host") + ":"
				+ ToolCustomizationUtils.getPreference(this.getClass(), "KR06_07.port") + "/checks/";

		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

		// With an empty name the URL stays at "/checks/" with no "/configure?" suffix. Example:
		// "my check" is form-encoded to "my+check", the replace turns it into "my%20check", and
		// the URL ends in "/checks/my%20check/configure?".
		if (!checkName.equals("")) {
			url += URLEncoder.encode(checkName, StandardCharsets.UTF_8).replace("+", "%20") + "/configure?";
		}

		// An empty secret leaves the "secret" part out of the body instead of sending an empty
		// value.
		if (!secret.equals("")) {
			builder.addTextBody("secret", secret);
		}

		if (!filePath.equals("")) {
			// The file is read from its filesystem location and sent as raw binary under the part
			// name "config_file".
			builder.addPart("config_file", new FileBody(new File(filePath.toString()), ContentType.DEFAULT_BINARY));
		}

		HttpPatch httpPatch = new HttpPatch(url);
		HttpEntity entity = builder.build();
		httpPatch.setEntity(entity);

		CloseableHttpResponse response = (CloseableHttpResponse) httpClient.execute(httpPatch);
		// Any status other than 200, including other 2xx codes, goes to the error dialog with the
		// server's body as its text.
		if (response.getStatusLine().getStatusCode() == 200) {
			String content = EntityUtils.toString(response.getEntity());
			ToolCustomizationUtils.showInformationDialog("Security Configure Result", content);

		} else {
			String content = EntityUtils.toString(response.getEntity());
			ToolCustomizationUtils.showErrorDialog("Security Configure Error", content);
		}
		return null;
	}

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		ToolCustomizationUtils.saveWorkbench();
		ISelection selection = HandlerUtil.getCurrentSelection(event);
		if (selection instanceof StructuredSelection) {
			if (((StructuredSelection) selection).getFirstElement() instanceof IFile) {
				IFile res = ((IFile) ((StructuredSelection) selection).getFirstElement());
				ResourcesPlugin.getWorkspace().getRoot().getFileForLocation(ToolCustomizationUtils
						.getFullPath(URI.createURI(res.getLocationURI().toString()))).getProject();
				String fileContent = FileUtils.getIFileContents(res);
				IPath path = res.getLocation();
				// Null contents end the command before any dialog is shown.
				if (fileContent == null)
				return null;
				try {
					showDialog(path);
				} catch (IOException | JSONException e2) {
					e2.printStackTrace();
					ToolCustomizationUtils.showErrorDialog("Security Configure Error", "The check could not be configured:\n\n" + e2.getMessage());
				}
			}
		}
		return null;
	}
}
