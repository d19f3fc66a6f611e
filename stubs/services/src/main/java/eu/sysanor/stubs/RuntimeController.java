/*
 * STAND-IN for the runtime controller (KR10): deployments of an ICG bundle with provider
 * credentials, listed, read, redeployed and un-deployed under /deployments. Errors answer
 * {"detail":[{"msg":...}]}.
 */
package eu.sysanor.stubs;

import java.io.IOException;
import java.time.Instant;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

class RuntimeController implements HttpHandler {

	private final Map<String, JSONObject> deployments = new LinkedHashMap<>();

	synchronized boolean knows(String id) {
		return deployments.containsKey(id);
	}

	@Override
	public synchronized void handle(HttpExchange ex) throws IOException {
		List<String> path = Services.segments(ex);
		String method = ex.getRequestMethod();
		if (path.isEmpty() || !path.get(0).equals("deployments")) {
			error(ex, 404, "Not found: " + ex.getRequestURI());
		} else if (path.size() == 1 && method.equals("GET")) {
			JSONArray out = new JSONArray();
			deployments.keySet().forEach(id -> out.put(new JSONObject().put("deployment_id", id)));
			Services.json(ex, 200, out);
		} else if (path.size() == 1 && method.equals("POST")) {
			create(ex);
		} else if (!deployments.containsKey(path.get(1))) {
			error(ex, 404, "Deployment " + path.get(1) + " not found");
		} else if (path.size() == 2 && method.equals("GET")) {
			Services.json(ex, 200, deployments.get(path.get(1)));
		} else if (path.size() == 3 && method.equals("POST") && path.get(2).equals("redeploy")) {
			JSONObject d = deployments.get(path.get(1));
			d.put("status", "DEPLOYED").put("redeployments", d.getInt("redeployments") + 1).put("updated", Instant.now().toString());
			Services.json(ex, 200, d);
		} else if (path.size() == 3 && method.equals("POST") && path.get(2).equals("undeploy")) {
			deployments.remove(path.get(1));
			Services.json(ex, 200, new JSONObject().put("deployment_id", path.get(1)).put("status", "UNDEPLOYED"));
		} else {
			error(ex, 405, method + " not allowed on " + ex.getRequestURI().getPath());
		}
	}

	private void create(HttpExchange ex) throws IOException {
		JSONObject req;
		try {
			req = new JSONObject(Services.text(ex));
		} catch (RuntimeException e) {
			error(ex, 422, "The body is not a JSON object");
			return;
		}
		String id = req.optString("deployment_id", "");
		JSONObject credentials = req.optJSONObject("credentials");
		JSONObject bundle = req.optJSONObject("deployment_bundle");
		byte[] zip;
		try {
			zip = Base64.getDecoder().decode(bundle == null ? "" : bundle.optString("base64", ""));
		} catch (IllegalArgumentException e) {
			zip = new byte[0];
		}
		if (id.isEmpty()) {
			error(ex, 422, "deployment_id: field required");
		} else if (deployments.containsKey(id)) {
			error(ex, 409, "Deployment " + id + " already exists");
		} else if (credentials == null || credentials.isEmpty()) {
			error(ex, 422, "credentials: at least one provider is required");
		} else if (zip.length < 4 || zip[0] != 'P' || zip[1] != 'K') {
			error(ex, 422, "deployment_bundle.base64: not a base64 encoded ZIP archive");
		} else {
			JSONObject d = new JSONObject().put("deployment_id", id).put("status", "DEPLOYED").put("providers", new JSONArray(credentials.keySet()))
					.put("bundle_size", zip.length).put("redeployments", 0).put("created", Instant.now().toString());
			deployments.put(id, d);
			Services.json(ex, 201, d);
		}
	}

	private static void error(HttpExchange ex, int status, String msg) throws IOException {
		Services.json(ex, status, new JSONObject().put("detail", new JSONArray().put(new JSONObject().put("msg", msg))));
	}
}
