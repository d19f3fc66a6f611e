package eu.sysanor.ide.toolIntegration.kr06And07.preferencePage;

import org.eclipse.core.runtime.preferences.ConfigurationScope;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.preferences.ScopedPreferenceStore;
import org.osgi.framework.FrameworkUtil;

public class KR06And07PreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

	public KR06And07PreferencePage() {
		super(GRID);
	}

	@Override
	public void init(IWorkbench workbench) {
		// Both classes must build the store from the same scope and bundle name, or the page would
		// edit a node the defaults never reach.
		setPreferenceStore(new ScopedPreferenceStore(ConfigurationScope.INSTANCE,
				FrameworkUtil.getBundle(KR06And07PreferenceInitializer.class).getSymbolicName()));

		setDescription("These Are The IaC Security Inspector Preferences");
	}

	@Override
	protected void createFieldEditors() {
		addField(new StringFieldEditor("KR06_07.host", "Endpoint Host:", getFieldEditorParent()));
		// IntegerFieldEditor rejects non-numeric input, keeping the stored port an integer.
		addField(new IntegerFieldEditor("KR06_07.port", "Endpoint Port:", getFieldEditorParent()));

		// The second entry of each pair is what gets stored, so values stay "http" or "https" to
		// match the initializer default.
		RadioGroupFieldEditor protocol = new RadioGroupFieldEditor("KR06_07.protocol", "Protocol:", 1,
				new String[][] { { "HTTP", "http" }, { "HTTPS", "https" } }, getFieldEditorParent());

		addField(protocol);

		addField(new StringFieldEditor("KR06_07.user", "Username:", getFieldEditorParent()));
		StringFieldEditor password = new StringFieldEditor("KR06_07.password", "Password:", getFieldEditorParent());
		// Echo char is set before addField so the text control shows asterisks from its first
		// display.
		password.getTextControl(getFieldEditorParent()).setEchoChar('*');
		addField(password);
	}

}
