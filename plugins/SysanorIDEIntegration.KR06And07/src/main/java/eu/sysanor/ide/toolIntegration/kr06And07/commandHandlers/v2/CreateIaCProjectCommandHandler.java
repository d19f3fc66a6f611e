/*
 * Eclipse command handler that registers a new IaC project with a remote scan runner and records
 * it in the selected workspace project. execute saves the workbench and acts only if the first
 * selected element is a project, passing its name to doPostRequestToChecker as the suggested name.
 * That method asks the user for the final name and POSTs it as creator_id to the runner's projects
 * endpoint, whose address comes from the KR06_07 protocol, host and port preferences. It returns
 * the UID from the reply together with the name. execute then writes both as indented JSON into
 * <name>.iac at the project root, asking before it replaces an existing file.
 */
package eu.sysanor.ide.toolIntegration.kr06And07.commandHandlers.v2;

import eu.sysanor.ide.toolIntegration.kr06And07.commandHandlers.v2.credentials.IaCCredentialsProvider;
import eu.sysanor.sysanorTool.utils.ToolCustomizationUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;
import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.handlers.HandlerUtil;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateIaCProjectCommandHandler extends AbstractHandler{
	
    /**
     * Returns a JSON object holding projectUID and projectName. It returns null when the name
     * dialog gives null, or when the server answers with any status other than 200; in that case
     * the status and body are shown to the user first.
     */
    private JSONObject doPostRequestToChecker(String wkspProjectName) throws ClientProtocolException, IOException, JSONException {		
    	HttpClient httpClient = IaCCredentialsProvider.getHttpClientWithUsernameAndPassAuth();
    	
    	String url = ToolCustomizationUtils.getPreference(this.getClass(), "KR06_07.protocol") 
    			+ "://" 
    			+ ToolCustomizationUtils.getPreference(this.getClass(), "KR06_07.host") 
    			+ ":" 
    			+ ToolCustomizationUtils.getPreference(this.getClass(), "KR06_07.port")
    			+ "/iac-scan-runner/projects?creator_id=";
    	
    	String projectName = ToolCustomizationUtils.doDialogAskWithoutPostProcess("Project Name", "Give a project Name", wkspProjectName);
    	// A null name stops here, before any request is sent.
    	if(projectName==null) return null;
    	// "My Project" becomes "My_Project". The same value goes, URL-encoded, in the URL and is
    	// reused as the .iac file name.
    	projectName = projectName.replace(" ", "_");
    	url+=URLEncoder.encode(projectName, StandardCharsets.UTF_8);
    	HttpPost httpPost = new HttpPost(url);
        CloseableHttpResponse response = (CloseableHttpResponse) httpClient.execute(httpPost);
        if(response.getStatusLine().getStatusCode()==200) {
        	String content = EntityUtils.toString(response.getEntity());
        	// The body is taken to be a quoted string, and every double quote is removed, so a
        	// body of "abc-1" gives abc-1.
        	String projectUID = content.replace("\"", "");
        	JSONObject res = new JSONObject();
        	res.put("projectUID", projectUID);
        	res.put("projectName", projectName);
        	return res;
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
			if(((StructuredSelection)selection).getFirstElement() instanceof IProject) {
				IProject p = (IProject)((StructuredSelection)selection).getFirstElement();
				JSONObject projectData = null;
				try {
					projectData = doPostRequestToChecker(p.getName());
				} catch (IOException | JSONException e) {
					e.printStackTrace();
				}
				// Null here covers a null name, a non-200 reply and a caught I/O or JSON failure;
				// nothing is written in any of these cases.
				if(projectData==null) return null; // Reject 

				try {
					String projectName = projectData.getString("projectName");
					IFile file = p.getFile(projectName+".iac");
					// The file's parent is the project itself, so this checks for the same .iac
					// file at the project root; only a yes answer deletes it.
					if (file.getParent().findMember(projectName+".iac")!=null){
						if (ToolCustomizationUtils.showQuestionDialog("Overwrite", "\""+projectName+"\" IaC Specification already exists.\nDou you want to overwrite it?"))
							try {
								file.delete(true,new NullProgressMonitor());
							} catch (CoreException e) {
								e.printStackTrace();
							}
					}
					// The JSON is indented by four spaces; these two keys are what
					// GetIaCChecksCommandHandler reads back from the .iac file.
					String contents = projectData.toString(4);
					InputStream source = new ByteArrayInputStream(contents.getBytes());
					try {
						file.create(source, true, new NullProgressMonitor());
					} catch (CoreException e) {
						e.printStackTrace();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
		return null;
	}
}
