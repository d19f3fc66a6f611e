/*
 * Eclipse command handler that lists the checks a remote scan runner offers for an IaC project.
 * execute saves the workbench, reads the first selected file as JSON and passes its projectUID to
 * doGetRequestToChecker. That method GETs /iac-scan-runner/projects/<uid>/checks on the host set
 * by the KR06_07 preferences. A returned array is shown in a ShowChecksDialog together with the
 * project's UID and name; a non-200 reply shows the status and body in an error dialog instead.
 */
package eu.sysanor.ide.toolIntegration.kr06And07.commandHandlers.v2;

import eu.sysanor.ide.toolIntegration.kr06And07.commandHandlers.v2.credentials.IaCCredentialsProvider;
import eu.sysanor.ide.toolIntegration.kr06And07.dialogs.ShowChecksDialog;
import eu.sysanor.sysanorTool.utils.ToolCustomizationUtils;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.resources.IFile;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.handlers.HandlerUtil;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetIaCChecksCommandHandler extends AbstractHandler{

    private JSONArray doGetRequestToChecker(String projectUID) throws ClientProtocolException, IOException, JSONException {		
    	HttpClient httpClient = IaCCredentialsProvider.getHttpClientWithUsernameAndPassAuth();
    	
    	String url = ToolCustomizationUtils.getPreference(this.getClass(), "KR06_07.protocol") 
    			+ "://" 
    			+ ToolCustomizationUtils.getPreference(this.getClass(), "KR06_07.host") 
    			+ ":" 
    			+ ToolCustomizationUtils.getPreference(this.getClass(), "KR06_07.port")
    			+ "/iac-scan-runner/projects/";
    	
    	// The UID is appended without URL encoding, taken straight from the file's projectUID
    	// value.
    	url+=projectUID+"/checks";
    	HttpGet httpGet = new HttpGet(url);
        CloseableHttpResponse response = (CloseableHttpResponse) httpClient.execute(httpGet);
        if(response.getStatusLine().getStatusCode()==200) {
        	String content = EntityUtils.toString(response.getEntity());
        	// A 200 body that is not a JSON array throws JSONException, which execute catches and
        	// prints, so no dialog appears.
        	return new JSONArray(content);
        }else {
        	ToolCustomizationUtils.showErrorDialog("Error", "Status:" + response.getStatusLine().getStatusCode() +"\n\n" + EntityUtils.toString(response.getEntity()));
        }
        	
    	
		return null;
    }

	@Override
	public Object execute(ExecutionEvent event) {
		ToolCustomizationUtils.saveWorkbench();
		
		ISelection selection = HandlerUtil.getCurrentSelection(event);
		if(selection instanceof StructuredSelection) {
			if(((StructuredSelection)selection).getFirstElement() instanceof IFile) {
				IFile iacFile = (IFile)((StructuredSelection)selection).getFirstElement();
				JSONObject projectData = null;
				try (InputStream in = iacFile.getContents()) {
					// Any selected IFile is accepted, and its bytes are decoded with the platform
					// default charset; a read or parse failure leaves projectData null, so the
					// handler stops.
					projectData = new JSONObject(new String(in.readAllBytes()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(projectData==null) return null; // Reject 

				try {
					// A missing projectUID or projectName throws JSONException, which is only
					// printed. doGetRequestToChecker returns null after showing its own error
					// dialog, so the checks dialog opens only on a 200 reply.
					JSONArray checks = doGetRequestToChecker(projectData.getString("projectUID"));
					if(checks!=null) {
						ShowChecksDialog dlg = new ShowChecksDialog(ToolCustomizationUtils.getActiveShell(), checks,
								projectData.getString("projectUID"), projectData.getString("projectName"));
						dlg.open();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
}
