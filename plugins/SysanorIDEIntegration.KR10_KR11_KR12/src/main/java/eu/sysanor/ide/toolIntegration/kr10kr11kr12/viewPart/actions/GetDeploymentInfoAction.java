/*
 * Fetches the details of the deployment selected in the runtime controller view and shows them.
 * run takes the first selected element and, only if it is a SysanorDeployment, builds the
 * service's base URL from three preferences, calls PRCClientUtil.retrieveDeploymentGet and shows
 * the returned JSON, pretty-printed, in an information dialog.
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
import org.restlet.data.Protocol;

public class GetDeploymentInfoAction extends Action implements IAction {

    @Override
    public void run() {
        // The view is looked up on every run instead of being stored, so the action reads the
        // selection of whatever instance DeploymentClientUtil returns.
        SysanorRuntimeControllerViewPart view = DeploymentClientUtil.getRuntimeControllerView();

        ISelection selection = view.getCommonViewer().getSelection();

        if (selection instanceof StructuredSelection) {
            StructuredSelection sel = (StructuredSelection) selection;

            Object selectedObject = sel.getFirstElement();

            if (selectedObject instanceof SysanorDeployment) {
                SysanorDeployment deployment = (SysanorDeployment) selectedObject;

                String protocol = ToolCustomizationUtils.getPreference(getClass(), "KR10.protocol");
                String host = ToolCustomizationUtils.getPreference(getClass(), "KR10.host");
                String port = ToolCustomizationUtils.getPreference(getClass(), "KR10.port");

                // Only the exact strings "http" and "https" map to a Protocol; the comparison is
                // case-sensitive.
                Protocol p = null;
                if (protocol.equals("http"))
                    p = Protocol.HTTP;
                else if (protocol.equals("https"))
                    p = Protocol.HTTPS;

                JSONObject res = PRCClientUtil.retrieveDeploymentGet(protocol + "://" + host + ":" + port + "/", p, deployment);

                try {
                    // Show info
                    ToolCustomizationUtils.showInformationDialog("Deployment Information", res.toString(4));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Joins the "msg" of each element of the "detail" array, one per line; without a "detail" key
     * the dialog shows an empty message.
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
