/*
 * Lets the user edit the scan runner endpoint, the three check filters and the basic-auth login.
 * init points the page at the configuration-scope node that the initializer fills, and
 * createFieldEditors binds one editor to each key. An editor's key must match the initializer's
 * key for its default to show.
 */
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

/**
 * Class used to provide the KR06 And 07 Preference Page Options in the IDE.
 */
@SuppressWarnings("all")
public class KR06And07PreferencePage extends FieldEditorPreferencePage
        implements IWorkbenchPreferencePage {


    /**
     * Default Constructor
     */
    public KR06And07PreferencePage() {
        // GRID lays out each editor's label and control in shared columns.
        super(FieldEditorPreferencePage.GRID);
    }

    /**
     * Initializes the KR06 and 07 preferences
     * @param workbench the workbench
     */
    public void init(IWorkbench workbench) {
        // The node is named after the bundle that holds KR06And07PreferenceInitializer, which is
        // this page's own bundle, so page and initializer share one store.
        setPreferenceStore(new ScopedPreferenceStore(ConfigurationScope.INSTANCE,
                FrameworkUtil.getBundle(KR06And07PreferenceInitializer.class).getSymbolicName()));
        setDescription("These Are The IaC Security Inspector Preferences");
    }

    /**
     * Creates the Field Editors for the KR06 and 07 Preference Page
     */
    protected void createFieldEditors() {
        addField(new StringFieldEditor("KR06_07.host", "Endpoint Host:", getFieldEditorParent()));

        // Accepts only whole numbers, and the page cannot be applied while the text is not one.
        addField(new IntegerFieldEditor("KR06_07.port", "Endpoint Port:", getFieldEditorParent()));

        // Each pair is a shown label followed by the stored value, so the store holds http or
        // https.
        addField(new RadioGroupFieldEditor("KR06_07.protocol",
                "Protocol:", 1,
                new String[][]{{"HTTP", "http"}, {"HTTPS", "https"}},
                getFieldEditorParent()));

        // These filters store the strings both, true or false, not booleans.
        addField(new RadioGroupFieldEditor("KR06_07.enableStatus",
                "Enabled:", 1,
                new String[][]{{"Both Enabled and Disabled Checks", "both"}, {"Only Enabled Checks", "true"}, {"Only Disabled Checks", "false"}},
                getFieldEditorParent()));

        addField(new RadioGroupFieldEditor("KR06_07.confStatus",
                "Configured:", 1,
                new String[][]{{"Both Configured and Not Configured Checks", "both"}, {"Only Configured Checks", "true"}, {"Only Not Configured Checks", "false"}},
                getFieldEditorParent()));

        // The stored values differ in case: IaC and component.
        addField(new RadioGroupFieldEditor("KR06_07.entityType",
                "Entity Type:", 1,
                new String[][]{{"Both IaC and Component Checks", "both"}, {"Only IaC", "IaC"}, {"Only Component", "component"}},
                getFieldEditorParent()));

        addField(new StringFieldEditor("KR06_07.user", "Username:", getFieldEditorParent()));
        StringFieldEditor password = new StringFieldEditor("KR06_07.password", "Password:", getFieldEditorParent());
        // Masks the typed text on screen only. The text control already exists because the editor
        // built its controls in its constructor.
        password.getTextControl(getFieldEditorParent()).setEchoChar('*');
        addField(password);
    }
}
