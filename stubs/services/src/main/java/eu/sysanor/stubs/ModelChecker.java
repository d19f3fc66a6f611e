/*
 * STAND-IN for the DOML model checker (KR05): POST /modelcheck with a DOML or DOMLX text. A model
 * that declares application components but no infrastructure node to deploy them on is unsat.
 */
package eu.sysanor.stubs;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

class ModelChecker implements HttpHandler {

	private static final Pattern NODES = Pattern.compile("\\b(vm|physical_node|container)\\s+\\w+\\s*\\{|<nodes\\b");
	private static final Pattern COMPONENTS = Pattern.compile("\\b(software_component|dbms|saas|saas_dbms)\\s+\\w+\\s*\\{|<components\\b");

	@Override
	public void handle(HttpExchange ex) throws IOException {
		if (!"POST".equals(ex.getRequestMethod()) || !Services.segments(ex).equals(java.util.List.of("modelcheck"))) {
			Services.json(ex, 404, new JSONObject().put("message", "Not found").put("debug_message", ex.getRequestURI().toString()));
			return;
		}
		String model = Services.text(ex).strip();
		if (!model.startsWith("doml ") && !(model.startsWith("<?xml") && model.contains("DOMLModel"))) {
			Services.json(ex, 400, new JSONObject().put("message", "The request body is not a DOML model")
					.put("debug_message", "expected 'doml <name>' or a DOMLX document, found: " + model.substring(0, Math.min(40, model.length()))));
			return;
		}
		int nodes = count(NODES, model);
		int components = count(COMPONENTS, model);
		JSONObject result = new JSONObject();
		if (components > 0 && nodes == 0) {
			result.put("result", "unsat").put("description",
					components + " application component(s) but no infrastructure node to deploy them on");
		} else {
			result.put("result", "sat").put("nodes", nodes).put("components", components);
		}
		Services.json(ex, 200, result);
	}

	private static int count(Pattern p, String text) {
		int n = 0;
		for (Matcher m = p.matcher(text); m.find();) {
			n++;
		}
		return n;
	}
}
