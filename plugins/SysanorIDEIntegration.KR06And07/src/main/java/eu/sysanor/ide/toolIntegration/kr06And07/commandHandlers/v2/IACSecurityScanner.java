/*
 * Uploads a zip archive to a remote scan runner for one IaC project, then stores and summarises
 * the result. The project UID given at construction goes into every scan URL. launchScan posts the
 * archive through doPostRequestToChecker and writes the full JSON reply into a
 * <uuid>.iac_scan_result file in the archive's project. It then shows a summary dialog built from
 * six reply fields and refreshes the workspace. I/O, JSON and IllegalStateException failures end
 * in a "Security Scan Error" dialog that shows the exception message.
 */
package eu.sysanor.ide.toolIntegration.kr06And07.commandHandlers.v2;

import eu.sysanor.ide.toolIntegration.kr06And07.commandHandlers.v2.credentials.IaCCredentialsProvider;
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
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.util.EntityUtils;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.json.JSONException;
import org.json.JSONObject;

public class IACSecurityScanner {
	
	/**
	 * Set only by the constructor; no other state is kept, so one scanner can run several scans of
	 * the same project.
	 */
	private String projectUID;
	
	public IACSecurityScanner(String projectUID) {
		this.projectUID = projectUID;
	}
	
	public void launchScan(IFile theZipFile) {
		try {
			JSONObject response = doPostRequestToChecker(theZipFile.getLocation());
			if(response!=null) {
				IContainer c = theZipFile.getProject();
				// The reply's uuid names the file, and the file holds the whole reply indented by
				// four spaces.
				FileUtils.createFile(response.getString("uuid") + ".iac_scan_result", c, response.toString(4), new NullProgressMonitor());
				
				// Each key must be present, or getString throws JSONException after the result
				// file is already written, and the error is shown instead of the summary.
				String res = 
						"	" + "Project ID: "+ response.getString("project_id") + "\n"
						+ "	" + "Scan Results ID: "+ response.getString("uuid") + "\n"
						+ "	" + "Execution Duration: "+ response.getString("execution-duration") + "s.\n"
						+ "	" + "Archive Analyzed: "+ response.getString("archive") + "\n"
						+ "	" + "Timestamp: "+ response.getString("time") + "\n"
						+ "\n"
						+ "	" + "Result: "+ response.getString("verdict");
				
				ToolCustomizationUtils.showInformationDialog("Model Scanned", "Your Model was Scanned successfully. The Full Results file is stored on the project:\n\n" + res);
				try {
					// Refreshes every project in the workspace to full depth, not only the
					// archive's project.
					ResourcesPlugin.getWorkspace().getRoot().refreshLocal(IResource.DEPTH_INFINITE, new NullProgressMonitor());
				} catch (CoreException e) {
					e.printStackTrace();
				}
			}
		} catch (IOException | JSONException | IllegalStateException e) {
			e.printStackTrace();
			ToolCustomizationUtils.showErrorDialog("Security Scan Error", "The scan could not be performed:\n\n" + e.getMessage());
		}
	}
	
    /**
     * Builds a new authenticated client on each call, and builds the URL from the KR06_07
     * protocol, host and port preferences.
     */
    private JSONObject doPostRequestToChecker(IPath filePath) throws ClientProtocolException, IOException, JSONException {		
    	HttpClient httpClient = IaCCredentialsProvider.getHttpClientWithUsernameAndPassAuth();
    	
    	String url = ToolCustomizationUtils.getPreference(this.getClass(), "KR06_07.protocol") 
    			+ "://" 
    			+ ToolCustomizationUtils.getPreference(this.getClass(), "KR06_07.host") 
    			+ ":" 
    			+ ToolCustomizationUtils.getPreference(this.getClass(), "KR06_07.port")
				+ "/iac-scan-runner/projects/";
    	
    	// scan_response_type=json asks for a JSON reply, which the 200 branch parses into a
    	// JSONObject.
    	url+= projectUID + "/scan?scan_response_type=json";
    	
    	MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        // The archive's file-system location, wherever its project is stored.
        // Sent in form field "iac" as application/octet-stream.
        builder.addPart("iac", new FileBody(new File(filePath.toString()), ContentType.DEFAULT_BINARY));

    	HttpPost httpPost = new HttpPost(url);
        HttpEntity entity = builder.build();
        httpPost.setEntity(entity);
        
        CloseableHttpResponse response = (CloseableHttpResponse) httpClient.execute(httpPost);
        if(response.getStatusLine().getStatusCode()==200) {
        	String content = EntityUtils.toString(response.getEntity());
        	return new JSONObject(content);
        }else {
        	// On any non-200 status the raw body is shown and null is returned, so launchScan
        	// writes no file and shows no summary.
        	String content = EntityUtils.toString(response.getEntity());
        	ToolCustomizationUtils.showErrorDialog("Security Scan Error", content);
        }
        	
    	
		return null;
    }
}
