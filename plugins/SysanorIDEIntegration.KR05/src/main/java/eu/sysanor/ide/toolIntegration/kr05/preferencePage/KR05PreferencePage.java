/*
 * Gives the user a preference page for the model checker endpoint's host, port and protocol, kept
 * under the same "KR05." keys the validation handler reads. init must bind the page to the
 * configuration-scope store before createFieldEditors adds editors that load and save those keys.
 */
package eu.sysanor.ide.toolIntegration.kr05.preferencePage;

import org.eclipse.core.runtime.preferences.ConfigurationScope;
import org.eclipse.core.runtime.preferences.IScopeContext;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.preferences.ScopedPreferenceStore;
import org.osgi.framework.FrameworkUtil;

public class KR05PreferencePage extends FieldEditorPreferencePage
		implements IWorkbenchPreferencePage {

	public KR05PreferencePage() {
		// FLAT lays the editors out in a single grid with no extra grouping.
		super(FLAT);
	}

	@Override
	public void init(IWorkbench workbench) {
		IScopeContext scopeContext = ConfigurationScope.INSTANCE;
		// Using the initializer's class gives the same bundle name, so edits land in the node
		// where the defaults were set.
		IPreferenceStore preferenceStore = new ScopedPreferenceStore(scopeContext, FrameworkUtil.getBundle(KR05PreferenceInitializer.class).getSymbolicName());
		setPreferenceStore(preferenceStore);
		setDescription("Model Checker Preferences");
		  	
	}

	@Override
	protected void createFieldEditors() {

		StringFieldEditor hostFieldEditor = new StringFieldEditor("KR05.host", "Endpoint Host", getFieldEditorParent());
		addField(hostFieldEditor);
		
		// The integer editor rejects non-numeric input before it is stored.
		IntegerFieldEditor portFieldEditor = new IntegerFieldEditor("KR05.port", "Endpoint Port", getFieldEditorParent());
		addField(portFieldEditor);

		// Laid out in one column, the labels "HTTP" and "HTTPS" store "http" and "https", which
		// the handler puts before "://".
		RadioGroupFieldEditor protocolFieldEditor = new RadioGroupFieldEditor("KR05.protocol", "Protocol", 1, new String[][]{{"HTTP","http"},{"HTTPS","https"}}, getFieldEditorParent());
		addField(protocolFieldEditor);
		
	}
}
