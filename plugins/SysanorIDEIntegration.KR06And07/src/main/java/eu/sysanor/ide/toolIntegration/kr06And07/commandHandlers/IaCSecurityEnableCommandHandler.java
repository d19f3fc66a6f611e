/*
 * Enables or disables a named check on the remote service. execute calls showDialog, which asks
 * for a check name and then offers a choice between "true" and "false"; cancelling either dialog
 * stops without a request. doPatchRequestToChecker builds a URL from the KR06_07 preferences and
 * the encoded name, sends a PATCH with no body, and shows the response body as information on
 * status 200 or as an error otherwise. I/O and JSON exceptions are only printed to the stack
 * trace.
 */
package eu.sysanor.ide.toolIntegration.kr06And07.commandHandlers;

import eu.sysanor.sysanorTool.utils.ToolCustomizationUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPatch;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;
import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.json.JSONException;

public class IaCSecurityEnableCommandHandler extends AbstractHandler {
	/**
	 * Holds the URL of the latest request; it is overwritten at the start of each request, not
	 * appended to across calls.
	 */
	String url = "";

	private String showDialog() throws ClientProtocolException, IOException, JSONException {
		String[] options = { "true", "false" };
		JFrame frame = new JFrame("Security Options");

		String checkName = (String) JOptionPane.showInputDialog(frame, "Enable IaC/Component", "Check Name",
				JOptionPane.PLAIN_MESSAGE, null, null, "");
		if (checkName == null) {
			return null;
		}

		String enableValue = (String) JOptionPane.showInputDialog(frame, "Select one option", "Enable IaC/Component",
				JOptionPane.PLAIN_MESSAGE, null, options, options[0]);
		if (enableValue == null) {
			return null;
		}

		return doPatchRequestToChecker(checkName, enableValue);

	}	

	private String doPatchRequestToChecker(String checkName, String enable)
			throws ClientProtocolException, IOException, JSONException {

		HttpClient httpClient = HttpClientBuilder.create().build();
		// Reassigning the field here resets the URL, so repeated commands don't accumulate path
		// segments.
		url = ToolCustomizationUtils.getPreference(this.getClass(), "KR06_07.protocol") + "://"
				+ ToolCustomizationUtils.getPreference(this.getClass(), "KR06_07.host") + ":"
				+ ToolCustomizationUtils.getPreference(this.getClass(), "KR06_07.port") + "/checks/";

		if (!checkName.equals("")) {
			// The "+" from form encoding is replaced so that spaces become "%20" in the path.
			url += URLEncoder.encode(checkName, StandardCharsets.UTF_8).replace("+", "%20") + "/";
		}

		// Any value other than "true" leads to disable. Example: the name "a b" with "false" gives
		// ".../checks/a%20b/disable", and an empty name gives ".../checks/disable".
		if (enable.equals("true")) {
			url += "enable";
		} else {
			url += "disable";
		}

		HttpPatch httpPatch = new HttpPatch(url);
		// The request has no entity; only the path and the Accept header tell the server what to
		// do.
		httpPatch.setHeader("Accept", "application/json");

		CloseableHttpResponse response = (CloseableHttpResponse) httpClient.execute(httpPatch);
		if (response.getStatusLine().getStatusCode() == 200) {
			String content = EntityUtils.toString(response.getEntity());
			ToolCustomizationUtils.showInformationDialog("Security Enable Result", content);
		} else {
			String content = EntityUtils.toString(response.getEntity());
			ToolCustomizationUtils.showErrorDialog("Security Enable Error", content);

		}
		return null;
	}


	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		try {
			showDialog();
		} catch (IOException | JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
