/*
 * Shows the checks of one scan runner project as read-only rows, lets the user pick a .zip from
 * the workspace, and then starts a scan of that file for the project. create turns the Scan button
 * off. createDialogArea fills the checks list and the archive combo, and the combo's modify
 * listener turns Scan on once an item is picked. The zips list and the combo items are filled
 * together in one visit, so a combo index is also an index into zips, which okPressed relies on.
 */
package eu.sysanor.ide.toolIntegration.kr06And07.dialogs;

import eu.sysanor.ide.toolIntegration.kr06And07.commandHandlers.v2.IACSecurityScanner;

import java.util.ArrayList;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the checks of an IaC scan runner project and scans a workspace .zip chosen by the user
 * with them.
 */
public class ShowChecksDialog extends TitleAreaDialog {

	private final JSONArray checks;
	private final String projectUID;
	private final String projectName;
	/**
	 * Kept parallel to comboZip's items: entry i is the file shown as item i.
	 */
	private final ArrayList<IFile> zips = new ArrayList<>();
	private Combo comboZip;

	public ShowChecksDialog(Shell parentShell, JSONArray checks, String projectUID, String projectName) {
		super(parentShell);
		this.checks = checks;
		this.projectUID = projectUID;
		this.projectName = projectName;
	}

	@Override
	public void create() {
		super.create();
		this.setTitle("IaC Checks of " + projectName);
		this.setMessage("Select the IaC archive (.zip) of the workspace to scan with these checks", IMessageProvider.INFORMATION);
		// Nothing can be scanned until an archive is selected.
		this.getButton(IDialogConstants.OK_ID).setEnabled(false);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		Composite container = new Composite(area, SWT.NONE);
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		container.setLayout(new GridLayout(2, false));

		new Label(container, SWT.NONE).setText("Checks: ");
		List list = new List(container, SWT.BORDER | SWT.V_SCROLL | SWT.READ_ONLY);
		list.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// Absent keys fall back to empty text and false, so
		// {"name":"a","target_entity_type":"IaC","enabled":true} reads "a (IaC): enabled, not
		// configured".
		for (int i = 0; i < checks.length(); i++) {
			JSONObject check = checks.getJSONObject(i);
			list.add(check.optString("name") + " (" + check.optString("target_entity_type") + "): "
					+ (check.optBoolean("enabled") ? "enabled" : "disabled") + ", "
					+ (check.optBoolean("configured") ? "configured" : "not configured"));
		}

		new Label(container, SWT.NONE).setText("IaC archive: ");
		comboZip = new Combo(container, SWT.READ_ONLY | SWT.DROP_DOWN | SWT.BORDER);
		comboZip.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		try {
			// The visitor returns true for every resource, so it descends into every folder. The
			// extension test ignores case, so x.ZIP is listed too. If the walk fails, the archives
			// found before the failure stay listed.
			ResourcesPlugin.getWorkspace().getRoot().accept(resource -> {
				if (resource instanceof IFile && "zip".equalsIgnoreCase(resource.getFileExtension())) {
					zips.add((IFile) resource);
					comboZip.add(resource.getFullPath().toString());
				}
				return true;
			});
		} catch (CoreException e) {
			e.printStackTrace();
		}
		// The selection index is -1 while nothing is picked, which keeps Scan off.
		comboZip.addModifyListener(e -> getButton(IDialogConstants.OK_ID).setEnabled(comboZip.getSelectionIndex() >= 0));
		return area;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, "Scan", true);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
	}

	@Override
	protected void okPressed() {
		// The file is read before super.okPressed, which closes the dialog and disposes the combo.
		// The scan then starts after the dialog is gone.
		IFile zip = zips.get(comboZip.getSelectionIndex());
		super.okPressed();
		new IACSecurityScanner(projectUID).launchScan(zip);
	}
}
