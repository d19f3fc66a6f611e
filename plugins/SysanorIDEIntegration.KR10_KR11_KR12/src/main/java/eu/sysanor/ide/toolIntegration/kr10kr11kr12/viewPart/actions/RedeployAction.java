/*
 * Asks the PRC service, through an HTTP POST, to redeploy the deployment selected in the runtime
 * controller view. A 2xx reply reloads the shared controller and refreshes the tree. Any other
 * status is shown as an error dialog, built from the JSON body when it can be parsed and from the
 * raw status and body when it cannot. A null response gives a generic dialog.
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

public class RedeployAction extends Action implements IAction {

    /**
     * Not an override: JFace calls run(), so this fixed message appears only when run__ is called
     * directly.
     */
    public void run__() {
        ToolCustomizationUtils.showErrorDialog("PRC Client Result", "The API that allows the \"Redeploy\" action has not yet been provided");
    }

    @Override
    public void run() {
        // The view is looked up on each run, and the first element of its selection decides what
        // is redeployed.
        SysanorRuntimeControllerViewPart view = DeploymentClientUtil.getRuntimeControllerView();

        ISelection selection = view.getCommonViewer().getSelection();

        if (selection instanceof StructuredSelection) {
            StructuredSelection sel = (StructuredSelection) selection;

            Object selectedObject = sel.getFirstElement();

            // Only a SysanorDeployment selection is redeployed. Other elements are ignored.
            if (selectedObject instanceof SysanorDeployment) {

                SysanorDeployment deployment = (SysanorDeployment) selectedObject;

                String protocol = ToolCustomizationUtils.getPreference(getClass(), "KR10.protocol");
                String host = ToolCustomizationUtils.getPreference(getClass(), "KR10.host");
                String port = ToolCustomizationUtils.getPreference(getClass(), "KR10.port");

                // Only "http" and "https", matched exactly, select a Protocol.
                Protocol p = null;
                if (protocol.equals("http"))
                    p = Protocol.HTTP;
                else if (protocol.equals("https"))
                    p = Protocol.HTTPS;

                // Perform the HTTP POST call to the PRC API
                Response resp = PRCClientUtil.redeployDeploymentPOST(protocol + "://" + host + ":" + port + "/", p, deployment);

                // A null response is treated as no reply from the service and gets its own message
                // instead of a status-based one.
                if (resp != null) {
                    // Integer division groups codes by class: 204 / 100 = 2 counts as success,
                    // while 404 / 100 = 4 and 500 / 100 = 5 go to the error branch.
                    if (resp.getStatus().getCode() / 100 == 2) {
                        // Perform the refresh of the tree
                        SysanorRuntimeControllerViewPart prcView = DeploymentClientUtil.getRuntimeControllerView();
                        if (prcView != null) {
                            // The reload must come before refreshViewer so the tree repaints from
                            // the new data; the controller is the static one shared by every
                            // instance of the view.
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
                            // The fallback dialog shows the status line, a blank line, then the
                            // body text unchanged.
                            ToolCustomizationUtils.showErrorDialog("PRC Client Error", resp.getStatus() + "\n\n" + resp.getEntityAsText());
                        }
                    }
                } else {
                    ToolCustomizationUtils.showErrorDialog("PRC Client Result", "Unknown error: Could not get any response from repository.");
                }

            }
        }


    }

    /**
     * For {"detail":[{"msg":"a"},{"msg":"b"}]} the message is "a\nb\n"; without "detail" it is
     * empty. A detail element that is not an object, or one without "msg", throws JSONException,
     * which run catches and turns into the raw-body dialog.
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
