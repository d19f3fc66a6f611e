/*
 * STAND-IN for the canary sandbox environment provisioner (KR08): deployments created from a posted
 * JSON text, listed, read, redeployed and deleted under /deployments/.
 */
package eu.sysanor.stubs;

import java.io.IOException;
import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

class CanarySandbox implements HttpHandler {

	private final Map<String, JSONObject> deployments = new LinkedHashMap<>();
	private int created;

	@Override
	public synchronized void handle(HttpExchange ex) throws IOException {
		List<String> path = Services.segments(ex);
		String method = ex.getRequestMethod();
		if (path.isEmpty() || !path.get(0).equals("deployments")) {
			Services.json(ex, 404, new JSONObject().put("detail", "Not found"));
		} else if (path.size() == 1 && method.equals("GET")) {
			JSONArray out = new JSONArray();
			deployments.values().forEach(d -> out.put(new JSONObject().put("id", d.get("id")).put("name", d.get("name")).put("status", d.get("status"))));
			Services.json(ex, 200, out);
		} else if (path.size() == 1 && method.equals("POST")) {
			JSONObject spec;
			try {
				spec = new JSONObject(Services.text(ex));
			} catch (JSONException e) {
				Services.json(ex, 400, new JSONObject().put("detail", "The deployment is not a JSON object: " + e.getMessage()));
				return;
			}
			String id = "cse-" + (++created);
			JSONObject d = new JSONObject().put("id", id).put("name", spec.optString("name", id)).put("status", "RUNNING")
					.put("created", Instant.now().toString()).put("redeployments", 0).put("spec", spec);
			deployments.put(id, d);
			Services.json(ex, 201, d);
		} else if (!deployments.containsKey(path.get(1))) {
			Services.json(ex, 404, new JSONObject().put("detail", "Deployment " + path.get(1) + " not found"));
		} else if (path.size() == 2 && method.equals("GET")) {
			Services.json(ex, 200, deployments.get(path.get(1)));
		} else if (path.size() == 2 && method.equals("DELETE")) {
			deployments.remove(path.get(1));
			Services.json(ex, 200, new JSONObject().put("deleted", path.get(1)));
		} else if (path.size() == 3 && path.get(2).equals("redeploy") && method.equals("POST")) {
			JSONObject d = deployments.get(path.get(1));
			d.put("redeployments", d.getInt("redeployments") + 1).put("status", "RUNNING").put("created", Instant.now().toString());
			Services.json(ex, 200, d);
		} else {
			Services.json(ex, 405, new JSONObject().put("detail", method + " not allowed here"));
		}
	}
}
