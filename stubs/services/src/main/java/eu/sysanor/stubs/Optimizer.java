/*
 * STAND-IN for the DOML optimizer (KR09): POST /api/optimize with a DOML text answers the model with
 * a header that sums up the virtual machines and the cost the model declares.
 */
package eu.sysanor.stubs;

import java.io.IOException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

class Optimizer implements HttpHandler {

	private static final Pattern VM = Pattern.compile("\\bvm\\s+\\w+\\s*\\{");
	private static final Pattern COST = Pattern.compile("\\bcost\\s+(\\d+(\\.\\d+)?)");

	@Override
	public void handle(HttpExchange ex) throws IOException {
		if (!"POST".equals(ex.getRequestMethod()) || !Services.segments(ex).equals(List.of("api", "optimize"))) {
			Services.send(ex, 404, "text/plain", "Not found: " + ex.getRequestURI());
			return;
		}
		String model = Services.text(ex);
		if (!model.strip().startsWith("doml ")) {
			Services.send(ex, 422, "text/plain", "Cannot optimize: the request body is not a DOML model");
			return;
		}
		int vms = 0;
		for (Matcher m = VM.matcher(model); m.find();) {
			vms++;
		}
		double cost = 0;
		for (Matcher m = COST.matcher(model); m.find();) {
			cost += Double.parseDouble(m.group(1));
		}
		Services.send(ex, 200, "text/plain", "// optimized: " + vms + " virtual machine(s), total cost " + cost + "\n" + model);
	}
}
