/*
 * STAND-IN for the IaC security inspector v1 (/checks, /scan) and the IaC scan runner v2
 * (/iac-scan-runner/projects..., behind basic auth), which the KR06/07 plug-in reaches on one base URL.
 */
package eu.sysanor.stubs;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

class IaCSecurity implements HttpHandler {

	/** The checks by name: target_entity_type, enabled, configured. */
	private final Map<String, JSONObject> checks = new LinkedHashMap<>();
	private final Map<String, String> projects = new LinkedHashMap<>();
	private final String authorization;

	IaCSecurity(String user, String password) {
		authorization = "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
		for (String[] c : new String[][] { { "tfsec", "IaC" }, { "checkov", "IaC" }, { "ansible-lint", "IaC" }, { "bandit", "component" },
				{ "pylint", "component" } }) {
			checks.put(c[0], new JSONObject().put("name", c[0]).put("target_entity_type", c[1]).put("enabled", true).put("configured", false));
		}
	}

	@Override
	public synchronized void handle(HttpExchange ex) throws IOException {
		List<String> path = Services.segments(ex);
		String method = ex.getRequestMethod();
		if (!path.isEmpty() && path.get(0).equals("iac-scan-runner")) {
			if (!authorization.equals(ex.getRequestHeaders().getFirst("Authorization"))) {
				ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"iac-scan-runner\"");
				Services.json(ex, 401, new JSONObject().put("detail", "Invalid username or password"));
			} else {
				runner(ex, method, path.subList(1, path.size()));
			}
		} else if (method.equals("GET") && path.equals(List.of("checks"))) {
			Map<String, String> q = Services.query(ex);
			JSONArray out = new JSONArray();
			for (JSONObject c : checks.values()) {
				if (matches(q, "target_entity_type", c.getString("target_entity_type")) && matches(q, "enabled", "" + c.getBoolean("enabled"))
						&& matches(q, "configured", "" + c.getBoolean("configured"))
						&& c.getString("name").contains(q.getOrDefault("keyword", ""))) {
					out.put(c);
				}
			}
			Services.json(ex, 200, out);
		} else if (method.equals("PATCH") && path.size() == 3 && path.get(0).equals("checks")) {
			JSONObject check = checks.get(path.get(1));
			if (check == null) {
				Services.send(ex, 404, "text/plain", "Nonexistent check: " + path.get(1));
			} else if (path.get(2).equals("enable") || path.get(2).equals("disable")) {
				check.put("enabled", path.get(2).equals("enable"));
				Services.send(ex, 200, "text/plain", "Check: " + path.get(1) + " is now " + path.get(2) + "d.");
			} else if (path.get(2).equals("configure")) {
				Map<String, byte[]> parts = Services.multipart(ex);
				if (!parts.containsKey("secret") && !parts.containsKey("config_file")) {
					Services.send(ex, 400, "text/plain", "Nothing to configure check: " + path.get(1) + " with");
				} else {
					check.put("configured", true);
					Services.send(ex, 200, "text/plain", "Check: " + path.get(1) + " is now configured"
							+ (parts.containsKey("config_file") ? " with a " + parts.get("config_file").length + " byte config file." : "."));
				}
			} else {
				Services.send(ex, 404, "text/plain", "Not found: " + ex.getRequestURI());
			}
		} else if (method.equals("POST") && path.equals(List.of("scan"))) {
			Map<String, byte[]> parts = Services.multipart(ex);
			if (!parts.containsKey("iac")) {
				Services.send(ex, 400, "text/plain", "The iac archive is missing");
				return;
			}
			JSONObject out = new JSONObject();
			for (String name : selected(parts.get("checks"))) {
				out.put(name, new JSONObject().put("rc", 0).put("output", name + " scanned " + entries(parts.get("iac")).size() + " file(s)"));
			}
			Services.json(ex, 200, out);
		} else {
			Services.send(ex, 404, "text/plain", "Not found: " + ex.getRequestURI());
		}
	}

	private void runner(HttpExchange ex, String method, List<String> path) throws IOException {
		Map<String, String> q = Services.query(ex);
		if (method.equals("POST") && path.equals(List.of("projects"))) {
			String creator = q.get("creator_id");
			if (creator == null || creator.isEmpty()) {
				Services.json(ex, 400, new JSONObject().put("detail", "creator_id is required"));
				return;
			}
			String uid = UUID.randomUUID().toString();
			projects.put(uid, creator);
			Services.json(ex, 200, JSONObject.quote(uid));
		} else if (path.size() == 3 && path.get(0).equals("projects") && !projects.containsKey(path.get(1))) {
			Services.json(ex, 404, new JSONObject().put("detail", "Project " + path.get(1) + " not found"));
		} else if (method.equals("GET") && path.size() == 3 && path.get(2).equals("checks")) {
			Services.json(ex, 200, new JSONArray(checks.values()));
		} else if (method.equals("POST") && path.size() == 3 && path.get(2).equals("scan") && "json".equals(q.get("scan_response_type"))) {
			long start = System.nanoTime();
			byte[] archive = Services.multipart(ex).get("iac");
			List<String> files = archive == null ? List.of() : entries(archive);
			JSONObject results = new JSONObject();
			for (String name : selected(null)) {
				results.put(name, new JSONObject().put("status", files.isEmpty() ? "Problems" : "Passed").put("files", files.size()));
			}
			Services.json(ex, 200, new JSONObject().put("uuid", UUID.randomUUID().toString()).put("project_id", path.get(1))
					.put("execution-duration", String.format("%.3f", (System.nanoTime() - start) / 1e9)).put("archive", String.join(",", files))
					.put("time", Instant.now().toString()).put("verdict", files.isEmpty() ? "Problems" : "Passed").put("results", results));
		} else {
			Services.json(ex, 404, new JSONObject().put("detail", "Not found: " + ex.getRequestURI()));
		}
	}

	private static boolean matches(Map<String, String> query, String key, String value) {
		return !query.containsKey(key) || query.get(key).equals(value);
	}

	/** The comma-separated checks asked for, or every enabled check. */
	private List<String> selected(byte[] asked) {
		List<String> out = new ArrayList<>();
		if (asked != null) {
			for (String name : new String(asked, StandardCharsets.UTF_8).split(",")) {
				if (checks.containsKey(name.trim())) {
					out.add(name.trim());
				}
			}
		} else {
			checks.values().stream().filter(c -> c.getBoolean("enabled")).forEach(c -> out.add(c.getString("name")));
		}
		return out;
	}

	/** The file names in a zip archive; anything that is not a zip has none. */
	private static List<String> entries(byte[] archive) {
		List<String> out = new ArrayList<>();
		try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(archive))) {
			for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
				if (!e.isDirectory()) {
					out.add(e.getName());
				}
			}
		} catch (IOException e) {
			out.clear();
		}
		return out;
	}
}
