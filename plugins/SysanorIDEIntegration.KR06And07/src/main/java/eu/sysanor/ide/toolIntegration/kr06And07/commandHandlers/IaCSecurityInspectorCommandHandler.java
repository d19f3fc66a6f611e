/*
 * Lists checks from the remote service and reports their state. execute calls showDialog, which
 * asks for a keyword and returns null on cancel. doGetRequestToChecker then builds a GET query
 * from that keyword and three filter preferences, and parses a 200 body as a JSON array.
 * interpretResult turns each array element into two lines, one for its enabled state and one for
 * its configured state, and shows them in a single information dialog. A null result at any step
 * ends the command after whatever dialog that step has already shown.
 */
package eu.sysanor.ide.toolIntegration.kr06And07.commandHandlers;

import eu.sysanor.sysanorTool.utils.ToolCustomizationUtils;

import java.io.IOException;
import java.net.URLEncoder;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;
import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IaCSecurityInspectorCommandHandler extends AbstractHandler {

		
	private JSONArray showDialog() throws ClientProtocolException, IOException, JSONException {
		
		String keyword = ToolCustomizationUtils.doDialogAskWithoutPostProcess("Keyword", "Keyword", "");
		if (keyword == null) {
			return null;
		}
		return doGetRequestToChecker(keyword);		
	}

	
	/*
	 *  @title Get Checks
	 *	checks_url = prot://HOST:PORT/checks?target_entity_type=component&keyword=test&enabled=true&configured=false
	 */
	private JSONArray doGetRequestToChecker(String keyword)
			throws ClientProtocolException, IOException, JSONException {
		// Uses the "KR06_07." keys through the shared helper.
		String url = ToolCustomizationUtils.getPreference(this.getClass(),
				"KR06_07.protocol") + "://" + 
				ToolCustomizationUtils.getPreference(this.getClass(), "KR06_07.host") + 
				":"
				+ ToolCustomizationUtils.getPreference(this.getClass(), "KR06_07.port") + "/checks?";
		
		// A preference value of "both" omits that filter from the query. Example: entity type
		// "component", keyword "x y", enabled "true" and configured "both" give
		// "/checks?target_entity_type=component&keyword=x+y&enabled=true&".
		String targetEntity = ToolCustomizationUtils.getPreference(this.getClass(), "KR06_07.entityType");
		if (!targetEntity.equals("both")) {
			url +=  "target_entity_type=" + targetEntity + "&";
		}
		
		if (!keyword.equals("")) {
			// Unlike the path-based handlers, this query value keeps form encoding, so a space is
			// sent as "+".
			url +=  "keyword=" + URLEncoder.encode(keyword, "UTF-8") + "&";
		}
		
		String enabled = ToolCustomizationUtils.getPreference(this.getClass(), "KR06_07.enableStatus");
		if (!enabled.equals("both")) {
			url +=  "enabled=" + enabled + "&";
		}
		
		String configured = ToolCustomizationUtils.getPreference(this.getClass(), "KR06_07.confStatus");
		if (!configured.equals("both")) {
			// Every parameter except this last one adds a trailing "&", which stays in the URL
			// when the later filters are skipped.
			url +=  "configured=" + configured;
		}
				
		HttpGet httpGet = new HttpGet(url);

		HttpClient httpClient = HttpClientBuilder.create().build();
		CloseableHttpResponse response = (CloseableHttpResponse) httpClient.execute(httpGet);

		if (response.getStatusLine().getStatusCode() == 200) {
			String content = EntityUtils.toString(response.getEntity());
			// A 200 body that is not a JSON array throws JSONException, and execute then shows it
			// as an error.
			return new JSONArray(content);
		}

		// A non-200 status shows the body as an error and returns null, which execute treats like a
		// cancelled dialog.
		ToolCustomizationUtils.showErrorDialog("Security Inspector Error", EntityUtils.toString(response.getEntity()));
		return null;
	}
	
	/**
	 * Uppercases only the first character, for example "component" becomes "Component"; null and
	 * empty strings are returned unchanged.
	 */
	private String capitalize(String text) {
	    return (text == null || text.isEmpty()) ? text : text.substring(0, 1).toUpperCase() + text.substring(1);
	}
	
	
	/*
	 * Shows response result
	 */
	private void interpretResult(JSONArray responseFromChecker) {
		String response = "";

		try {
			// Each element must have "name", "enabled", "configured" and "target_entity_type"; if
			// any is missing or has the wrong type, the whole loop stops at the catch.
			for (int i = 0; i < responseFromChecker.length(); i++) {
				JSONObject jsonobj = responseFromChecker.getJSONObject(i);
				String name = jsonobj.getString("name");
				// enabled response
				if (jsonobj.getBoolean("enabled")) {
					// Example:
					// {"name":"tls","target_entity_type":"iac","enabled":true,"configured":false}
					// adds "- Iac tls IS enabled." and "- Iac tls IS NOT configured.", each on its
					// own line.
					response += "- " + capitalize(jsonobj.getString("target_entity_type")) 
							+ " " 
							+ name + " IS enabled. " + "\n";
				} else {
					response += "- " + capitalize(jsonobj.getString("target_entity_type")) 
					+ " " 
					+ name + " IS NOT enabled. " + "\n";
				}

				// configured response
				if (jsonobj.getBoolean("configured")) {
					response += "- " + capitalize(jsonobj.getString("target_entity_type")) 
					+ " " 
					+ name + " IS configured. " + "\n";
				} else {
					response += "- " + capitalize(jsonobj.getString("target_entity_type")) 
					+ " " 
					+ name + " IS NOT configured. " + "\n";
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A partial list is not shown as the result.
			ToolCustomizationUtils.showErrorDialog("Security Inspector Error", "The checks could not be read:\n\n" + e.getMessage());
			return;
		}

		// Shows an empty text for an empty array.
		ToolCustomizationUtils.showInformationDialog("Security Inspector Configuration", response);
	}

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		JSONArray responseFromChecker = null;
		// get all parameters from user
		try {
			responseFromChecker = showDialog();

		} catch (IOException | JSONException e2) {
			e2.printStackTrace();
			ToolCustomizationUtils.showErrorDialog("Security Inspector Error", "The checks could not be inspected:\n\n" + e2.getMessage());
		}
	
		// The result is null after a cancelled keyword, a non-200 status or a caught exception,
		// and in all three cases no result dialog follows.
		if (responseFromChecker == null)
			return null;
		interpretResult(responseFromChecker);

		return null;
	}
}
