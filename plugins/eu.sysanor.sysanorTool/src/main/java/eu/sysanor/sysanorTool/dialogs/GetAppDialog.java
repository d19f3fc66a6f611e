/*
 * A title-area dialog that lets the user pick one of the given strings from a read-only combo, or
 * pick a trailing placeholder "- newItemMessage -" that reveals a text field for a new value. The
 * constructor appends that placeholder to the caller's list. The combo items and both listeners
 * then index into that list. OK stays disabled until a real entry is chosen or, with the
 * placeholder chosen, non-blank text is typed. Pressing OK copies the combo text and the text
 * field into fields that the getters return after the widgets are gone.
 */
package eu.sysanor.sysanorTool.dialogs;

import java.util.ArrayList;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class GetAppDialog extends TitleAreaDialog {

	/**
	 * Its items mirror elementsToSelect in the same order, so a selection index maps straight back
	 * to the list.
	 */
	private Combo comboSelectExistant;
	private Text textProvideNew;
	private String selection;
	private String newProvided;
	/**
	 * This is the caller's list, changed in place. It holds the caller's entries followed by the
	 * placeholder as the last item.
	 */
	private ArrayList<String> elementsToSelect;
	private String newItemMessage;
	private String title;
	private String message;
	private Label lblText;

	public GetAppDialog(Shell parentShell, String title, String message, ArrayList<String> elementsToSelect, String newItemMessage) {
		super(parentShell);
		this.newItemMessage = newItemMessage;
		this.title=title;
		this.message=message;
		this.elementsToSelect = elementsToSelect;
		// The caller's list itself is changed; passing the same list to a second dialog would
		// append a second placeholder.
		this.elementsToSelect.add("- " + newItemMessage + " -");
	}

	@Override
	public void create() {
		// super.create builds the dialog area and the button bar, so the OK button exists only
		// after this call.
		super.create();
		this.setTitle(title);
		this.setMessage(this.message, IMessageProvider.INFORMATION);
		//At the beggining the user has not provided any input
		this.getButton(IDialogConstants.OK_ID).setEnabled(false);

	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		Composite container = new Composite(area, SWT.NONE);
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// Two columns put a label beside each widget: the combo row first, then the text row.
		GridLayout layout = new GridLayout(2, false);
		container.setLayout(layout);

		createCombo(container);
		createNewText(container);

		return area;
	}

	private void createCombo(Composite container) {
		Label lblCombo = new Label(container, SWT.NONE);
		lblCombo.setText("Select: ");

		GridData comboLayoutData = new GridData();
		comboLayoutData.grabExcessHorizontalSpace = true;
		comboLayoutData.horizontalAlignment = GridData.FILL;

		// READ_ONLY stops free typing, so modify events come only from picking an item.
		comboSelectExistant = new Combo(container, SWT.READ_ONLY | SWT.DROP_DOWN | SWT.BORDER);
		String[] items = new String[elementsToSelect.size()];
		for(int i=0;i<elementsToSelect.size();i++) {
			items[i]=elementsToSelect.get(i);
		}
		// The items are copied in list order, which keeps getSelectionIndex consistent with
		// elementsToSelect.get in the listeners.
		comboSelectExistant.setItems(items);
		comboSelectExistant.setLayoutData(comboLayoutData);
		comboSelectExistant.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				if (e.getSource() instanceof Combo) {
					Combo combo = (Combo) e.getSource();
					// Choosing the placeholder shows the text field and enables OK only for text
					// already typed there; any real entry enables OK straight away.
					if (elementsToSelect.get(combo.getSelectionIndex())
							.equals("- " + newItemMessage + " -")) {

						lblText.setVisible(true);
						textProvideNew.setVisible(true);
						getButton(IDialogConstants.OK_ID).setEnabled(textProvideNew.getText().trim().length() > 0);
					}else {
						lblText.setVisible(false);
						textProvideNew.setVisible(false);
						getButton(IDialogConstants.OK_ID).setEnabled(true);
					}
				}
			}
		});
		

	}

	private void createNewText(Composite container) {
		 lblText = new Label(container, SWT.NONE);
		lblText.setText(newItemMessage+": ");
		// The label and text start hidden. Invisible controls still take up their grid cells, so
		// the dialog's size does not change when they appear.
		lblText.setVisible(false);
		GridData textLayoutData = new GridData();
		textLayoutData.grabExcessHorizontalSpace = true;
		textLayoutData.horizontalAlignment = GridData.FILL;

		textProvideNew = new Text(container, SWT.BORDER);
		textProvideNew.setLayoutData(textLayoutData);
		textProvideNew.setVisible(false);
		
		textProvideNew.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				Text text = (Text) e.getSource();
				// Typing changes the OK state only while the placeholder is selected; for a real
				// entry, OK stays enabled.
				if (elementsToSelect.get(comboSelectExistant.getSelectionIndex())
						.equals("- " + newItemMessage + " -")) {
					// Whitespace-only input such as "  " trims to length 0 and keeps OK disabled.
					if (text.getText().trim().length() > 0) {
						getButton(IDialogConstants.OK_ID).setEnabled(true);
					}else {
						getButton(IDialogConstants.OK_ID).setEnabled(false);
					}
				}
			}
		});
	}

	/**
	 * The dialog cannot be resized by the user.
	 */
	protected boolean isResizable() {
		return false;
	}

	// save content of the Text fields because they get disposed
	// as soon as the Dialog closes
	private void saveInput() {
		// With the placeholder chosen, this stores the "- newItemMessage -" string itself, so the
		// caller must compare against it and then read getNewProvided. newProvided keeps any typed
		// text even when a real entry was picked.
		selection = comboSelectExistant.getText();
		newProvided = textProvideNew.getText();
	}

	@Override
	protected void okPressed() {
		saveInput();
		super.okPressed();
	}

	/**
	 * Returns null until OK is pressed, and stays null after Cancel.
	 */
	public String getSelection() {
		return selection;
	}
	public String getNewProvided() {
		return newProvided;
	}
}
