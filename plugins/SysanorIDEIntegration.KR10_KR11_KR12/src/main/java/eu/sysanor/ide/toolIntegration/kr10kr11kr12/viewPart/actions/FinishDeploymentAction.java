/*
 * Finishes the deployment selected in the runtime controller view. It reads the view's selection,
 * posts the chosen SysanorDeployment to the runtime controller at the KR10.* endpoint, and then
 * reloads and redraws the view on a 2xx answer. Failures end in an error dialog, built from the
 * JSON detail messages when the body is JSON. The view is looked up twice: once for the selection
 * and again for the refresh.
 */
package eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.actions;

import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.SysanorRuntimeControllerViewPart;
import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.util.DeploymentClientUtil;
import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.util.PRCClientUtil;
import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.util.SysanorDeployment;
import eu.sysanor.sysanorTool.utils.ToolCustomizationUtils;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.restlet.Response;
import org.restlet.data.Protocol;

public class FinishDeploymentAction extends Action implements IAction {

	public FinishDeploymentAction() {
		super();
	}

    @Override
    public void run() {
        SysanorRuntimeControllerViewPart view = DeploymentClientUtil.getRuntimeControllerView();

        ISelection selection = view.getCommonViewer().getSelection();

        if (selection instanceof StructuredSelection) {
            StructuredSelection sel = (StructuredSelection) selection;

            // Acts only on the first selected element, and only when it is a SysanorDeployment.
            // Anything else does nothing.
            Object selectedObject = sel.getFirstElement();

            // For an empty selection getFirstElement returns null, which also fails this test.
            if (selectedObject instanceof SysanorDeployment) {
                SysanorDeployment deployment = (SysanorDeployment) selectedObject;

                // The preferences are read on each run, so edits made on the preference page apply
                // to the next click.
                String protocol = ToolCustomizationUtils.getPreference(getClass(), "KR10.protocol");
                String host = ToolCustomizationUtils.getPreference(getClass(), "KR10.host");
                String port = ToolCustomizationUtils.getPreference(getClass(), "KR10.port");

                Protocol p = null;
                if (protocol.equals("http"))
                    p = Protocol.HTTP;
                else if (protocol.equals("https"))
                    p = Protocol.HTTPS;

                // Perform the HTTP POST call to the PRC API
                Response resp = PRCClientUtil.finishDeploymentPOST(protocol + "://" + host + ":" + port + "/", p, deployment);

                if (resp != null) {
                    // Dividing by 100 keeps the status class: 200 and 202 give 2, and 409 gives 4.
                    if (resp.getStatus().getCode() / 100 == 2) {
                        // Perform the refresh of the tree
                        SysanorRuntimeControllerViewPart prcView = DeploymentClientUtil.getRuntimeControllerView();
                        // If the view is no longer open at this point, only the refresh is
                        // skipped.
                        if (prcView != null) {
                            prcView.getSysanorRuntimeController().reloadContent();
                            prcView.refreshViewer();
                        }
                    } else {
                        // Show error
                        try {
                            // Error bodies are parsed as JSON. A body that is not JSON, or a detail
                            // without a message, is shown as the status and the raw body.
                            JSONObject errorResponse = new JSONObject(resp.getEntityAsText());
                            showErrorResponse(errorResponse);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToolCustomizationUtils.showErrorDialog("PRC Client Error", resp.getStatus() + "\n\n" + resp.getEntityAsText());
                        }
                    }
                } else {
                    // A null response means the POST gave no answer at all, so there is no status
                    // or body to show.
                    ToolCustomizationUtils.showErrorDialog("PRC Client Result", "Unknown error: Could not get any response from repository.");
                }

            }
        }


    }

    /**
     * Builds one line per detail msg. Without a detail key the dialog opens with an empty message.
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
