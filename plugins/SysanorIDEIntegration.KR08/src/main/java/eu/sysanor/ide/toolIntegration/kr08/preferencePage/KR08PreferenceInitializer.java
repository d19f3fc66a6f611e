/*
 * Sets default host, port and protocol values in the configuration-scope preference node named
 * after this bundle. The preference page edits the same node, and these defaults apply wherever no
 * value has been saved.
 */
package eu.sysanor.ide.toolIntegration.kr08.preferencePage;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.core.runtime.preferences.ConfigurationScope;
import org.eclipse.ui.preferences.ScopedPreferenceStore;
import org.osgi.framework.FrameworkUtil;

public class KR08PreferenceInitializer extends AbstractPreferenceInitializer {

	@Override
	public void initializeDefaultPreferences() {
		final ScopedPreferenceStore scopedPreferenceStore = new ScopedPreferenceStore(ConfigurationScope.INSTANCE, FrameworkUtil.getBundle(KR08PreferenceInitializer.class).getSymbolicName());
	    scopedPreferenceStore.setDefault("KR08.host","sandbox-provisioner.example");
	    // An int default is kept in string form, so reading it as a string gives "443".
	    scopedPreferenceStore.setDefault("KR08.port", 443);
	    scopedPreferenceStore.setDefault("KR08.protocol", "https");
	}

}
