package eu.sysanor.ide.toolIntegration.kr10kr11kr12.preferencePage;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.core.runtime.preferences.ConfigurationScope;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.preferences.ScopedPreferenceStore;
import org.osgi.framework.FrameworkUtil;

/**
 * Defaults of the runtime controller (KR10.*) and monitoring (KR11_12.*) endpoints, in
 * configuration scope under this bundle's name, where SysanorRuntimeController and
 * DeploymentClientUtil read them.
 */
public class KR10KR11KR12PreferenceInitializer extends AbstractPreferenceInitializer {

	@Override
	public void initializeDefaultPreferences() {
		// This store uses the same configuration scope and bundle name as the preference page's
		// store. The defaults set here are therefore the values that page shows and restores.
		IPreferenceStore store = new ScopedPreferenceStore(ConfigurationScope.INSTANCE,
				FrameworkUtil.getBundle(KR10KR11KR12PreferenceInitializer.class).getSymbolicName());
		store.setDefault("KR10.host", "runtime-controller.example");
		// setDefault fills only the default layer. A value the user has saved on the preference
		// page still takes precedence.
		store.setDefault("KR10.port", 443);
		store.setDefault("KR10.protocol", "https");
		store.setDefault("KR11_12.host", "monitoring.example");
		store.setDefault("KR11_12.port", 443);
		store.setDefault("KR11_12.protocol", "https");
	}
}
