/*
 * Registers defaults for the IaC scan runner's endpoint, its three check filters and its
 * basic-auth login, in configuration scope under the node named after this bundle.
 */
package eu.sysanor.ide.toolIntegration.kr06And07.preferencePage;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.core.runtime.preferences.ConfigurationScope;
import org.eclipse.ui.preferences.ScopedPreferenceStore;
import org.osgi.framework.FrameworkUtil;

/**
 * Class used to initialize the default preference values for KR06 And 07.
 */
public class KR06And07PreferenceInitializer extends AbstractPreferenceInitializer {

    /**
     * No Args Default Constructor
     */
    public KR06And07PreferenceInitializer(){}

    /**
     * Initializes the default KR06 And 07 Preferences
     */
    public void initializeDefaultPreferences() {
        // The preference page opens the same scope and node, so these defaults show there and
        // Restore Defaults returns to them. setDefault leaves values the user has saved untouched.
        ScopedPreferenceStore store = new ScopedPreferenceStore(ConfigurationScope.INSTANCE,
                FrameworkUtil.getBundle(KR06And07PreferenceInitializer.class).getSymbolicName());

        store.setDefault("KR06_07.host", "inspector.service.example");

        store.setDefault("KR06_07.port", 443);

        store.setDefault("KR06_07.protocol", "https");

        // For each of these three filters, both is the stored value of the first radio choice on
        // the page.
        store.setDefault("KR06_07.enableStatus", "both");

        store.setDefault("KR06_07.confStatus", "both");

        store.setDefault("KR06_07.entityType", "both");

        store.setDefault("KR06_07.user", "user");

        store.setDefault("KR06_07.password", "CHANGE_ME");
    }
}
