/*
 * STAND-IN for the monitoring dashboards (KR11/12): GET /pmc/api/v1/deployments/<id>/<title> gives
 * {"dashboard_url"} of a page it serves itself, for the deployments the runtime controller holds.
 */
package eu.sysanor.stubs;

import java.io.IOException;
import java.util.List;

import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

class Monitoring implements HttpHandler {

	private static final List<String> TITLES = List.of("performance", "performance-self-learning", "security", "security-self-learning",
			"self-healing");
	private final Services services;

	Monitoring(Services services) {
		this.services = services;
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		List<String> p = Services.segments(ex);
		if (p.size() == 6 && p.subList(0, 4).equals(List.of("pmc", "api", "v1", "deployments")) && TITLES.contains(p.get(5))) {
			if (!services.controller.knows(p.get(4))) {
				Services.json(ex, 404, new JSONObject().put("detail", "No dashboards for deployment " + p.get(4)));
			} else {
				Services.json(ex, 200, new JSONObject().put("dashboard_url", services.base("monitoring") + "/dashboards/" + p.get(4) + "/" + p.get(5)));
			}
		} else if (p.size() == 3 && p.get(0).equals("dashboards")) {
			Services.send(ex, 200, "text/html", "<html><head><title>" + p.get(2) + " of " + p.get(1) + "</title></head><body><h1>" + p.get(2)
					+ " dashboard</h1><p>Deployment " + p.get(1) + (services.controller.knows(p.get(1)) ? " is deployed." : " is not deployed.")
					+ "</p></body></html>");
		} else {
			Services.json(ex, 404, new JSONObject().put("detail", "Not found: " + ex.getRequestURI()));
		}
	}
}
