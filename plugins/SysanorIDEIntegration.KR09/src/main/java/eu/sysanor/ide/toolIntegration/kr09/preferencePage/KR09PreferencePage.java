/*
 * Lets the user edit the host, port and protocol of the optimizer endpoint. The editors are bound
 * by key to the same configuration-scope node that KR09PreferenceInitializer fills with defaults.
 */
package eu.sysanor.ide.toolIntegration.kr09.preferencePage;

import org.eclipse.core.runtime.preferences.ConfigurationScope;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.preferences.ScopedPreferenceStore;
import org.osgi.framework.FrameworkUtil;

/**
 * Preference page for the optimizer endpoint; edits the store the initializer fills and the
 * handler reads.
 */
public class KR09PreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

	public KR09PreferencePage() {
		super(GRID);
	}

	@Override
	public void init(IWorkbench workbench) {
		// The node is named after the initializer's bundle, which is this page's bundle, so the
		// defaults appear here and edits land in the store the initializer fills.
		setPreferenceStore(new ScopedPreferenceStore(ConfigurationScope.INSTANCE, FrameworkUtil.getBundle(KR09PreferenceInitializer.class).getSymbolicName()));
		setDescription("Optimizer Preferences");
	}

	@Override
	protected void createFieldEditors() {
		addField(new StringFieldEditor("KR09.host", "Endpoint Host", getFieldEditorParent()));
		// Accepts only whole numbers.
		addField(new IntegerFieldEditor("KR09.port", "Endpoint Port", getFieldEditorParent()));
		// Stores http or https. With one column, the choices are listed vertically.
		addField(new RadioGroupFieldEditor("KR09.protocol", "Protocol", 1, new String[][] { { "HTTP", "http" }, { "HTTPS", "https" } }, getFieldEditorParent()));
	}
}
