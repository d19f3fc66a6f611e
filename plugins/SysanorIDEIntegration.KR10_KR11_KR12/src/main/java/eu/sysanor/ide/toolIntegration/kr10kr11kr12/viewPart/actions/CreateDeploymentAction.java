/*
 * Asks the user for a new deployment ID and posts it to the runtime controller at the KR10.*
 * endpoint. On success it reloads and redraws the runtime controller view if that view is open. A
 * non-2xx answer is shown in an error dialog built from the JSON detail messages, and a request
 * with no answer at all gets its own dialog.
 */
package eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.actions;

import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.SysanorRuntimeControllerViewPart;
import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.util.DeploymentClientUtil;
import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.util.PRCClientUtil;
import eu.sysanor.sysanorTool.utils.ToolCustomizationUtils;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.restlet.Response;
import org.restlet.data.Protocol;

public class CreateDeploymentAction extends Action implements IAction {

	public CreateDeploymentAction() { 
		super();
	}

    @Override
    public void run() {
        String deploymentID = ToolCustomizationUtils.doDialogAskWithoutPostProcess("Deployment ID", "Provide the new Deployment ID", "");
        // A null result stops the action before any request is sent.
        if (deploymentID == null)
            return;

        String protocol = ToolCustomizationUtils.getPreference(getClass(), "KR10.protocol");
        String host = ToolCustomizationUtils.getPreference(getClass(), "KR10.host");
        String port = ToolCustomizationUtils.getPreference(getClass(), "KR10.port");

        Protocol p = null;
        if (protocol.equals("http"))
            p = Protocol.HTTP;
        else if (protocol.equals("https"))
            p = Protocol.HTTPS;

        // Perform the HTTP POST call to the PRC API
        Response resp = PRCClientUtil.createDeploymentPOST(protocol + "://" + host + ":" + port + "/", p, deploymentID);

        if (resp != null) {
            // Integer division keeps the hundreds digit, so 201 and 204 count as success, while
            // 404 and 500 do not.
            if (resp.getStatus().getCode() / 100 == 2) {
                // Perform the refresh of the tree
                SysanorRuntimeControllerViewPart prcView = DeploymentClientUtil.getRuntimeControllerView();
                // reloadContent fetches the controller's content again before refreshViewer
                // redraws it, so the redraw includes the new deployment.
                if (prcView != null) {
                    prcView.getSysanorRuntimeController().reloadContent();
                    prcView.refreshViewer();
                }
            } else {
                // Show error
                try {
                    // Error bodies are parsed as JSON. A body that is not JSON, or a detail without
                    // a message, is shown as the status and the raw body.
                    JSONObject errorResponse = new JSONObject(resp.getEntityAsText());
                    showErrorResponse(errorResponse);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToolCustomizationUtils.showErrorDialog("PRC Client Error", resp.getStatus() + "\n\n" + resp.getEntityAsText());
                }
            }
        } else {
            ToolCustomizationUtils.showErrorDialog("PRC Client Result", "Unknown error: Could not get any response from repository.");
        }

    }

    /**
     * Joins the msg of each detail entry, one per line. A body without a detail key gives a dialog
     * with an empty message, and an entry without msg throws, which run then handles.
     */
    private void showErrorResponse(JSONObject errorResponse) throws JSONException {
        String errorMessage = "";
        if (errorResponse.has("detail")) {
            JSONArray errorDetails = errorResponse.getJSONArray("detail");
            for (int i = 0; i < errorDetails.length(); i++) {
                JSONObject detail = errorDetails.getJSONObject(i);
                errorMessage += detail.getString("msg") + "\n";
            }
        }
        ToolCustomizationUtils.showErrorDialog("PRC Client Error", errorMessage);
    }

}
