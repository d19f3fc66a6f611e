/*
 * Field-editor page that edits the host, port and protocol keys in a grid layout. Its store is the
 * configuration-scope node named after the bundle of KR08PreferenceInitializer, so the page shows
 * and restores the defaults set there.
 */
package eu.sysanor.ide.toolIntegration.kr08.preferencePage;

import org.eclipse.core.runtime.preferences.ConfigurationScope;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.preferences.ScopedPreferenceStore;
import org.osgi.framework.FrameworkUtil;

public class KR08PreferencePage  extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

	public KR08PreferencePage() {
		super(GRID);
	}

	@Override
	public void init(IWorkbench workbench) {
		// Using the initializer's class to find the bundle name makes the page and the initializer
		// share one node.
		setPreferenceStore(new ScopedPreferenceStore(ConfigurationScope.INSTANCE, FrameworkUtil.getBundle(KR08PreferenceInitializer.class).getSymbolicName()));
	    setDescription("These are the Canary SandBox Environment Provisioner preferences");	
	}

	@Override
	protected void createFieldEditors() {
		addField(new StringFieldEditor("KR08.host", "Endpoint Host", getFieldEditorParent()));
		// IntegerFieldEditor refuses non-integer text, so the port saved here can be parsed as a
		// number.
		addField(new IntegerFieldEditor("KR08.port", "Endpoint Port", getFieldEditorParent()));
		// Each pair is a label and the value that gets stored. The stored lowercase "http" or
		// "https" matches the default and goes straight into the URL as the scheme.
		addField(new RadioGroupFieldEditor("KR08.protocol", "Protocol", 1, new String[][] { { "HTTP", "http" }, { "HTTPS", "https" } }, getFieldEditorParent()));
	}
}
