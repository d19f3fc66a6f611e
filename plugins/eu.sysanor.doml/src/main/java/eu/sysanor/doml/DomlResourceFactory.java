package eu.sysanor.doml;

import com.google.inject.Injector;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.xtext.resource.XtextResourceFactory;

/**
 * The factory plugin.xml registers for *.doml, so that a plain ResourceSetImpl in the running IDE
 * parses and serializes DOML text through this language.
 */
public class DomlResourceFactory implements Resource.Factory {

	/**
	 * Built on first use and shared by every factory instance. The synchronized getter makes sure
	 * only one is created.
	 */
	private static Injector injector;

	public static synchronized Injector getInjector() {
		if (injector == null) {
			injector = new DomlStandaloneSetup().createInjectorAndDoEMFRegistration();
		}
		return injector;
	}

	@Override
	public Resource createResource(URI uri) {
		// Delegates to the Xtext resource factory of the language's injector.
		return getInjector().getInstance(XtextResourceFactory.class).createResource(uri);
	}
}
