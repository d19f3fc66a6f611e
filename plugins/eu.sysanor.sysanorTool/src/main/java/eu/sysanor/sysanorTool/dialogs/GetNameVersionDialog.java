/*
 * A title-area dialog that asks for a single value in a text field prefilled with initialValue. OK
 * is enabled whenever the trimmed text is non-blank, checked once in create and again on every
 * edit. newProvided starts as initialValue and is replaced with the field's text only when OK is
 * pressed. After Cancel, getNewProvided therefore returns the initial value rather than null.
 */
package eu.sysanor.sysanorTool.dialogs;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class GetNameVersionDialog extends TitleAreaDialog {

    private Text textProvideNew;
    private String newProvided;
    private String title;
    private String message;
    private String initialValue;
    private String newItemMessage;

    public GetNameVersionDialog(Shell parentShell, String title, String message, String initialValue, String newItemMessage) {
            super(parentShell);

            this.title=title;
            this.message=message;
            // Presetting the result means a cancelled dialog still reports initialValue.
            this.newProvided=initialValue;
            this.initialValue=initialValue;
            this.newItemMessage=newItemMessage;
    }

    @Override
    public void create() {
            // The OK button exists only once super.create has built the button bar, so its state
            // is set after this call.
            super.create();
            this.setTitle(title);
            this.setMessage(this.message, IMessageProvider.INFORMATION);
            //At the beggining the user might not provide any input
            if(initialValue.trim().length() > 0)
                    this.getButton(IDialogConstants.OK_ID).setEnabled(true);
            else
                    this.getButton(IDialogConstants.OK_ID).setEnabled(false);

    }

    @Override
    protected Control createDialogArea(Composite parent) {
            Composite area = (Composite) super.createDialogArea(parent);
            Composite container = new Composite(area, SWT.NONE);
            container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
            GridLayout layout = new GridLayout(2, false);
            container.setLayout(layout);

            createText(container);

            return area;
    }

    private void createText(Composite container) {
    	Label lblText = new Label(container, SWT.NONE);
    	lblText.setText(newItemMessage+": ");
    	lblText.setVisible(true);
            GridData textLayoutData = new GridData();
            textLayoutData.grabExcessHorizontalSpace = true;
            textLayoutData.horizontalAlignment = GridData.FILL;

            textProvideNew = new Text(container, SWT.BORDER);
            textProvideNew.setLayoutData(textLayoutData);
            textProvideNew.setVisible(true);
            // The text is set before the listener is attached, because the listener calls
            // getButton while the button bar does not exist yet. The initial OK state is decided
            // in create instead.
            textProvideNew.setText(initialValue);

            textProvideNew.addModifyListener(new ModifyListener() {

                    @Override
                    public void modifyText(ModifyEvent e) {
                            Text text = (Text) e.getSource();
                            // For example, an input of "   " trims to an empty string and disables
                            // OK, while " v1 " enables it; the stored value keeps the surrounding
                            // spaces.
                            if (text.getText().trim().length() > 0) {
                                    getButton(IDialogConstants.OK_ID).setEnabled(true);
                            }else {
                                    getButton(IDialogConstants.OK_ID).setEnabled(false);
                            }
                    }
            });


    }

    protected boolean isResizable() {
            return false;
    }

    // save content of the Text fields because they get disposed
    // as soon as the Dialog closes
    private void saveInput() {
            // The text is read here, before okPressed closes the dialog and disposes the widget.
            newProvided = textProvideNew.getText();
    }

    @Override
    protected void okPressed() {
            saveInput();
            super.okPressed();
    }


    /**
     * Returns the text from the moment OK was pressed, untrimmed, or initialValue if OK was never
     * pressed.
     */
    public String getNewProvided() {
            return newProvided;
    }
}
