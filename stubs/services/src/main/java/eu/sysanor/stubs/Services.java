/*
 * STAND-IN for the DevOps services the Sysanor plug-ins call, none of which can be had here: model
 * checker (KR05), IaC security inspector v1 and scan runner v2 (KR06/07), canary sandbox provisioner
 * (KR08), optimizer (KR09), runtime controller (KR10), monitoring dashboards (KR11/12) and the
 * infrastructure elements catalogue backend (IEC). One port per service, state in memory, every
 * answer computed from the request and that state.
 */
package eu.sysanor.stubs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public final class Services {

	/** The services, in the order of their default ports (18005, 18006, ...). */
	public static final String[] NAMES = { "modelchecker", "iac", "canary", "optimizer", "controller", "monitoring", "catalogue" };
	private static final int[] DEFAULT_PORTS = { 18005, 18006, 18008, 18009, 18010, 18011, 18012 };

	private final Map<String, HttpServer> servers = new LinkedHashMap<>();
	private final String host;
	final RuntimeController controller = new RuntimeController();

	private Services(String host) {
		this.host = host;
	}

	/**
	 * Starts every service on HOST; with fixedPorts each on its default port, otherwise on free ports.
	 * The scan runner checks basic auth against user and password.
	 */
	public static Services start(String host, boolean fixedPorts, String user, String password, InputStream catalogue) throws IOException {
		Services s = new Services(host);
		HttpHandler[] handlers = { new ModelChecker(), new IaCSecurity(user, password), new CanarySandbox(), new Optimizer(), s.controller,
				new Monitoring(s), new Catalogue(catalogue) };
		for (int i = 0; i < NAMES.length; i++) {
			HttpServer server = HttpServer.create(new InetSocketAddress(host, fixedPorts ? DEFAULT_PORTS[i] : 0), 0);
			server.createContext("/", handlers[i]);
			server.start();
			s.servers.put(NAMES[i], server);
		}
		return s;
	}

	public int port(String name) {
		return servers.get(name).getAddress().getPort();
	}

	public String base(String name) {
		return "http://" + host + ":" + port(name);
	}

	public void stop() {
		servers.values().forEach(server -> server.stop(0));
	}

	/** Usage: Services [host [user password]]: serves on the default ports until killed. */
	public static void main(String[] args) throws IOException {
		String host = args.length > 0 ? args[0] : "127.0.0.1";
		Services s = start(host, true, args.length > 2 ? args[1] : "sysanor", args.length > 2 ? args[2] : "sysanor",
				Services.class.getResourceAsStream("/catalogue.json"));
		for (String name : NAMES) {
			System.out.println(name + " " + s.base(name));
		}
	}

	// ---- helpers shared by the services ----

	static void send(HttpExchange ex, int status, String contentType, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", contentType + "; charset=utf-8");
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}

	static void json(HttpExchange ex, int status, Object body) throws IOException {
		send(ex, status, "application/json", body.toString());
	}

	static byte[] body(HttpExchange ex) throws IOException {
		try (InputStream in = ex.getRequestBody()) {
			return in.readAllBytes();
		}
	}

	static String text(HttpExchange ex) throws IOException {
		return new String(body(ex), StandardCharsets.UTF_8);
	}

	/** Path segments after the leading slash, empty ones dropped. */
	static List<String> segments(HttpExchange ex) {
		List<String> out = new ArrayList<>();
		for (String s : ex.getRequestURI().getPath().split("/")) {
			if (!s.isEmpty()) {
				out.add(URLDecoder.decode(s, StandardCharsets.UTF_8));
			}
		}
		return out;
	}

	static Map<String, String> query(HttpExchange ex) {
		Map<String, String> out = new LinkedHashMap<>();
		String q = ex.getRequestURI().getRawQuery();
		if (q != null) {
			for (String pair : q.split("&")) {
				if (!pair.isEmpty()) {
					String[] kv = pair.split("=", 2);
					out.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
				}
			}
		}
		return out;
	}

	/** The parts of a multipart/form-data body by field name; a file part keeps its bytes. */
	static Map<String, byte[]> multipart(HttpExchange ex) throws IOException {
		Map<String, byte[]> parts = new LinkedHashMap<>();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type == null || !type.contains("boundary=")) {
			return parts;
		}
		byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0]).getBytes(StandardCharsets.ISO_8859_1);
		byte[] data = body(ex);
		int pos = indexOf(data, boundary, 0);
		while (pos >= 0) {
			int start = pos + boundary.length + 2;
			int next = indexOf(data, boundary, start);
			if (next < 0 || start >= data.length) {
				break;
			}
			int headerEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			String headers = new String(data, start, headerEnd - start, StandardCharsets.ISO_8859_1);
			int nameAt = headers.indexOf("name=\"");
			if (nameAt >= 0) {
				String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
				byte[] value = new byte[Math.max(0, next - 2 - (headerEnd + 4))];
				System.arraycopy(data, headerEnd + 4, value, 0, value.length);
				parts.put(name, value);
			}
			pos = next;
		}
		return parts;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
