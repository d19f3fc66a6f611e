/*
 * Starts the service set once per JVM on first use and writes configuration-scope preferences that
 * point a bundle at one of its services. point stores the protocol, host and port keys under a
 * prefix, taking the port from the running services, so a call to point also starts them if
 * needed. file gives each call its own new open project holding one file.
 */
package eu.sysanor.testing;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.preferences.ConfigurationScope;
import org.osgi.service.prefs.Preferences;

import eu.sysanor.stubs.Services;

/** The service stand-ins, started once in-process on free ports, and the preferences that point at them. */
public final class Stubs {

	public static final String USER = "sysanor";
	public static final String PASSWORD = "secret";
	private static Services services;

	private Stubs() {
	}

	/**
	 * synchronized so that concurrent first callers start only one set of services; later calls
	 * return the same instance.
	 */
	public static synchronized Services services() throws Exception {
		if (services == null) {
			services = Services.start("127.0.0.1", false, USER, PASSWORD, Services.class.getResourceAsStream("/catalogue.json"));
		}
		return services;
	}

	/** Points PREFIX.protocol/host/port of BUNDLE's configuration-scope preferences at the named stand-in. */
	public static void point(String bundle, String prefix, String service) throws Exception {
		pref(bundle, prefix + ".protocol", "http");
		pref(bundle, prefix + ".host", "127.0.0.1");
		// Looks up the port that the named service was given at start.
		pref(bundle, prefix + ".port", "" + services().port(service));
	}

	public static void pref(String bundle, String key, String value) throws Exception {
		Preferences node = ConfigurationScope.INSTANCE.getNode(bundle);
		node.put(key, value);
		// Flushing writes each key right away, so code that reads the preference afterwards sees
		// the new value.
		node.flush();
	}

	/** A new open workspace project holding one file. */
	public static IFile file(String name, String content) throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("p" + System.nanoTime());
		project.create(null);
		project.open(null);
		IFile f = project.getFile(name);
		f.create(new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)), true, null);
		return f;
	}
}
