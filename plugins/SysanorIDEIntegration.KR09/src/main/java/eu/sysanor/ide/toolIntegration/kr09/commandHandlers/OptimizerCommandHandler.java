package eu.sysanor.ide.toolIntegration.kr09.commandHandlers;

import eu.sysanor.sysanorTool.utils.FileUtils;
import eu.sysanor.sysanorTool.utils.ToolCustomizationUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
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

/**
* Handler class for SYSANOR Optimizer Command
*/
public class OptimizerCommandHandler extends AbstractHandler {

   /**
    * Gets the HTTPClient from ToolCustomizationUtils and do a POST request to the pre-configured KR09 Optimizer service
    * @param fileContent the DOML file content
    * @return If success, will return the HTTP Response body content as string, else, will return null
    * @throws ClientProtocolException In case there is a problem with the HTTP protocol
    * @throws IOException In case there is a problem in the connection stream
    */
   private String doPostRequestToOptimizer(String fileContent) throws ClientProtocolException, IOException, JSONException {
       // The same protocol preference picks the client and, below, the URL scheme, so both always
       // agree.
       HttpClient httpClient = ToolCustomizationUtils.getHTTPClient(ToolCustomizationUtils.getPreference(this.getClass(), "KR09.protocol"));
       String url = ToolCustomizationUtils.getPreference(this.getClass(), "KR09.protocol") + "://" +
               ToolCustomizationUtils.getPreference(this.getClass(), "KR09.host") + ":" +
               ToolCustomizationUtils.getPreference(this.getClass(), "KR09.port") + "/api/optimize";
       HttpPost httpPost = new HttpPost(url);
       StringEntity entity = new StringEntity(fileContent, StandardCharsets.UTF_8);
       httpPost.setEntity(entity);
       httpPost.setHeader("Accept", "application/json");
       CloseableHttpResponse response = (CloseableHttpResponse) httpClient.execute(httpPost);
       // Only status 200 counts as success; any other code, even another 2xx, shows the body as an
       // error and returns null.
       if (response.getStatusLine().getStatusCode() == 200) {
           String content = EntityUtils.toString(response.getEntity());
           ToolCustomizationUtils.showInformationDialog("Model Optimized", "Your Model has been optimized successfull");
           return content;
       } else {
           String content = EntityUtils.toString(response.getEntity());
           ToolCustomizationUtils.showErrorDialog("Model Optimized", content);
           return null;
       }
   }
   
   /**
    * Save the Optimizer Results in the Workspace, in the same folder of the file
    * @param container The folder where the file will be put
    * @param fileContent The optimizer result
    * @param defaultFileName the name, without extension, of the optimized DOML file
    */
   private void saveFileInWorkspace(IContainer container, String fileContent, String defaultFileName) {
       String resultFileName = ToolCustomizationUtils.doDialogAsk("DOML Optimizer",  "Enter the DOML Optimizer Results File Name", defaultFileName);
       // Cancelled: nothing is saved.
       if (resultFileName == null) {
           return;
       }
       ProgressMonitorDialog pd = new ProgressMonitorDialog(ToolCustomizationUtils.getActiveShell());
       pd.open();
       try {
           // The result is named <name>.optimized_<timestamp>.doml in the same folder as the
           // source file.
           FileUtils.createFile(resultFileName + ".optimized_" + FileUtils.getTimestamp() + ".doml", container, fileContent, pd);
       } catch (Exception e) {
           e.printStackTrace();
           ToolCustomizationUtils.showErrorDialog("DOML Optimizer", "The optimized model could not be saved:\n\n" + e.getMessage());
       }
       pd.close();
       try {
           // Runs even when creating the file failed, so the workspace view is resynced with the
           // folder either way.
           container.refreshLocal(IResource.DEPTH_INFINITE, null);
       } catch (CoreException e) {
           e.printStackTrace();
       }
   }

   /*
    * (non-Javadoc)
    * @see org.eclipse.core.commands.IHandler#execute(org.eclipse.core.commands.ExecutionEvent)
    */
   @Override
   public Object execute(ExecutionEvent event) throws ExecutionException {
    // The save happens before the file is read, so the content sent matches what was saved.
    ToolCustomizationUtils.saveWorkbench();
       ISelection selection = HandlerUtil.getCurrentSelection(event);
       // Only the first selected element is used, and nothing happens unless it is a file.
       if (selection instanceof StructuredSelection && ((StructuredSelection) selection).getFirstElement() instanceof IFile) {
           IFile res = (IFile) ((StructuredSelection) selection).getFirstElement();
           String fileContent = FileUtils.getIFileContents(res);
           if (fileContent == null) {
               return null;
           }
           String responseFromOptimizer = null;
        try {
            responseFromOptimizer = doPostRequestToOptimizer(fileContent);
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            ToolCustomizationUtils.showErrorDialog("Model Optimized", "The model could not be optimized:\n\n" + e.getMessage());
        }
           // Null covers both a non-200 reply and a failed request; nothing is offered for saving
           // then.
           if (responseFromOptimizer == null) {
               return null;
           }
           if (ToolCustomizationUtils.showQuestionDialog("Save Result", "Do you want to save the result on workspace?")){
               // The default name drops every ".doml" in the file name, so "model.doml" gives
               // "model" and "a.doml.doml" gives "a".
               saveFileInWorkspace(res.getParent(), responseFromOptimizer, res.getFullPath().lastSegment().replace(".doml", ""));
           }
       }
       return null;
   }

}
