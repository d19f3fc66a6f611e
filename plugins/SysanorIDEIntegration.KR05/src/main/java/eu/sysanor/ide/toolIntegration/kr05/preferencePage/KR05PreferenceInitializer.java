/*
 * Sets the model checker's default host, port 443 and protocol "https" in the configuration-scope
 * preference node named after this bundle, the node the preference page also edits.
 */
package eu.sysanor.ide.toolIntegration.kr05.preferencePage;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.core.runtime.preferences.ConfigurationScope;
import org.eclipse.core.runtime.preferences.IScopeContext;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.preferences.ScopedPreferenceStore;
import org.osgi.framework.FrameworkUtil;

public class KR05PreferenceInitializer extends AbstractPreferenceInitializer {

	@Override
	public void initializeDefaultPreferences() {
		
		//set default values
		IScopeContext scopeContext = ConfigurationScope.INSTANCE;
		// Configuration scope holds values for the whole installation, not for one workspace.
		IPreferenceStore store = new ScopedPreferenceStore(scopeContext, FrameworkUtil.getBundle(KR05PreferenceInitializer.class).getSymbolicName());
		
		store.setDefault("KR05.host", "checker-service.example");
		store.setDefault("KR05.port", 443);
		store.setDefault("KR05.protocol", "https");
	}
}
