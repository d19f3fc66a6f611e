/*
 * STAND-IN for the infrastructure elements catalogue backend (IEC): serves the catalogue, the VM
 * images and the existing resources of a JSON data file under .../root-services/catalogue, .../images
 * and .../existing-resources, whatever the base path before them.
 */
package eu.sysanor.stubs;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

class Catalogue implements HttpHandler {

	private final JSONObject data;

	Catalogue(InputStream in) throws IOException {
		data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		List<String> p = Services.segments(ex);
		String last = p.isEmpty() ? "" : p.get(p.size() - 1);
		String key = last.equals("catalogue") && p.size() > 1 && p.get(p.size() - 2).equals("root-services") ? "catalogue" : last;
		if (ex.getRequestMethod().equals("GET") && List.of("catalogue", "images", "existing-resources").contains(key)) {
			Services.json(ex, 200, data.getJSONArray(key));
		} else {
			Services.json(ex, 404, new JSONObject().put("detail", "Not found: " + ex.getRequestURI()));
		}
	}
}
