package eu.sysanor.ide.toolIntegration.kr08.viewPart.util;

import eu.sysanor.ide.toolIntegration.kr08.viewPart.CanarySandboxViewPart;

import org.eclipse.ui.IViewPart;
import org.eclipse.ui.PlatformUI;
import org.json.JSONArray;
import org.json.JSONObject;
import org.restlet.Client;
import org.restlet.Context;
import org.restlet.data.Protocol;
import org.restlet.representation.EmptyRepresentation;
import org.restlet.resource.ClientResource;

/**
 * Calls of the canary sandbox environment provisioner's deployments API, and the view that shows
 * them.
 */
public class CSEDeploymentClientUtil {

	public static final String VIEW_ID = "SysanorIDEIntegration.KR08.CanarySandboxViewPart";

	/** The resource at PATH below the provisioner URL, reached through the JVM's HTTP proxy when one is set. */
	private static ClientResource resource(String url, Protocol proto, String path) {
		// A new client and context are made per call, so proxy system properties are read fresh
		// each time.
		Client client = new Client(new Context(), proto);
		String proxyHost = System.getProperty("http.proxyHost");
		String proxyPort = System.getProperty("http.proxyPort");
		// Both properties must be set. A host without a port leaves the client unproxied.
		if ((proxyHost != null) && (proxyPort != null)) {
			client.getContext().getParameters().add("proxyHost", proxyHost);
			client.getContext().getParameters().add("proxyPort", proxyPort);
		}
		ClientResource service = new ClientResource(url);
		service.setNext(client);
		return service.getChild(path);
	}

	/** The provisioner's deployments, or null when it cannot be reached or answers an error. */
	public static JSONArray retrieveAllDeploymentsGet(String url, Protocol proto) {
		try {
			return new JSONArray(resource(url, proto, "deployments/").get().getText());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns null when the request or the JSON parse fails; the error is only printed.
	 */
	public static JSONObject retrieveDeploymentGet(String url, Protocol proto, CSEDeployment deployment) {
		try {
			return new JSONObject(resource(url, proto, "deployments/" + deployment.getDeploymentID()).get().getText());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns true once delete returns. Any exception gives false and is only printed.
	 */
	public static boolean deleteDeployment(String url, Protocol proto, CSEDeployment deployment) {
		try {
			resource(url, proto, "deployments/" + deployment.getDeploymentID()).delete();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean redeployDeployment(String url, Protocol proto, CSEDeployment deployment) {
		try {
			// The POST carries an empty body; the redeploy is named by the path alone.
			resource(url, proto, "deployments/" + deployment.getDeploymentID() + "/redeploy").post(new EmptyRepresentation());
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** The open Canary Sandbox view of the active page, or null. */
	public static CanarySandboxViewPart getCanarySandboxView() {
		try {
			// Any null along the workbench, window or page chain is caught and yields null.
			IViewPart viewPart = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().findView(VIEW_ID);
			return viewPart instanceof CanarySandboxViewPart ? (CanarySandboxViewPart) viewPart : null;
		} catch (Exception ex) {
			return null;
		}
	}
}
