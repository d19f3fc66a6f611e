/*
 * Edits two endpoints on one page: the runtime controller under KR10.* keys and monitoring under
 * KR11_12.* keys, each with a host, port and protocol. It opens the configuration-scope node that
 * KR10KR11KR12PreferenceInitializer fills, so each editor's key must match an initializer key for
 * its default to appear.
 */
package eu.sysanor.ide.toolIntegration.kr10kr11kr12.preferencePage;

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
 * Preference page for the runtime controller and monitoring endpoints; edits the store the
 * initializer fills.
 */
public class KR10KR11KR12PreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

	public KR10KR11KR12PreferencePage() {
		super(GRID);
	}

	@Override
	public void init(IWorkbench workbench) {
		// The node name comes from the initializer's bundle, which also holds this page.
		setPreferenceStore(new ScopedPreferenceStore(ConfigurationScope.INSTANCE,
				FrameworkUtil.getBundle(KR10KR11KR12PreferenceInitializer.class).getSymbolicName()));
		setDescription("Runtime Controller and Monitoring Preferences");
	}

	@Override
	protected void createFieldEditors() {
		// Editors appear in the order they are added: the three controller fields, then the three
		// monitoring fields.
		addField(new StringFieldEditor("KR10.host", "Runtime Controller Host", getFieldEditorParent()));
		addField(new IntegerFieldEditor("KR10.port", "Runtime Controller Port", getFieldEditorParent()));
		// Stores lower-case http or https, the values the deployment actions compare against.
		addField(new RadioGroupFieldEditor("KR10.protocol", "Runtime Controller Protocol", 1,
				new String[][] { { "HTTP", "http" }, { "HTTPS", "https" } }, getFieldEditorParent()));
		addField(new StringFieldEditor("KR11_12.host", "Monitoring Host", getFieldEditorParent()));
		addField(new IntegerFieldEditor("KR11_12.port", "Monitoring Port", getFieldEditorParent()));
		addField(new RadioGroupFieldEditor("KR11_12.protocol", "Monitoring Protocol", 1,
				new String[][] { { "HTTP", "http" }, { "HTTPS", "https" } }, getFieldEditorParent()));
	}
}
