package eu.sysanor.ide.toolIntegration.kr06And07.preferencePage;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.core.runtime.preferences.ConfigurationScope;
import org.eclipse.ui.preferences.ScopedPreferenceStore;
import org.osgi.framework.FrameworkUtil;

/**
 * Registers defaults in the same configuration-scope node that KR06And07PreferencePage edits, so
 * "Restore Defaults" there returns to these values.
 */
public class KR06And07PreferenceInitializer extends AbstractPreferenceInitializer {

	@Override
	public void initializeDefaultPreferences() {
		ScopedPreferenceStore preferenceStore = new ScopedPreferenceStore(ConfigurationScope.INSTANCE,
				FrameworkUtil.getBundle(KR06And07PreferenceInitializer.class).getSymbolicName());
		preferenceStore.setDefault("KR06_07.host", "scanner.example");
		preferenceStore.setDefault("KR06_07.port", 443);
		preferenceStore.setDefault("KR06_07.protocol", "https");
		preferenceStore.setDefault("KR06_07.user", "user");
		// A password default is stored as plain preference text.
		preferenceStore.setDefault("KR06_07.password", "CHANGE_ME");
	}

}
