package eu.sysanor.ide.toolIntegration.kr09.preferencePage;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.core.runtime.preferences.ConfigurationScope;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.preferences.ScopedPreferenceStore;
import org.osgi.framework.FrameworkUtil;

/**
 * Defaults of the optimizer endpoint OptimizerCommandHandler posts to, in configuration scope under
 * this bundle's name, where the handler reads them.
 */
public class KR09PreferenceInitializer extends AbstractPreferenceInitializer {

	@Override
	public void initializeDefaultPreferences() {
		IPreferenceStore store = new ScopedPreferenceStore(ConfigurationScope.INSTANCE,
				FrameworkUtil.getBundle(KR09PreferenceInitializer.class).getSymbolicName());
		store.setDefault("KR09.host", "optimizer-service.example");
		// Stored as an int to match the page's IntegerFieldEditor. Port 443 matches the https
		// default protocol.
		store.setDefault("KR09.port", 443);
		store.setDefault("KR09.protocol", "https");
	}
}
