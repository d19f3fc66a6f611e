/*
 * Creates a workbench new-file wizard for files with the doml extension, using one standard
 * file-creation page. The selection saved in init seeds that page's container in addPages, so init
 * must run first. Finishing creates the file the page describes.
 */
package eu.sysanor.sysanorTool.domlSpec;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.dialogs.WizardNewFileCreationPage;

public class NewDOMLSpecWizard extends Wizard implements INewWizard {

	private WizardNewFileCreationPage _pageOne;
	private IStructuredSelection sel;
	
	public NewDOMLSpecWizard() {
		this.setWindowTitle("New DOML Specification");
	}
	
	@Override
	public void init(IWorkbench workbench, IStructuredSelection currentSelection) {
		this.sel = currentSelection;
	}
	
	@Override
	public boolean performFinish() {
        _pageOne.createNewFile();
        return true;
	}
	
	@Override
	public void addPages() {
		super.addPages();
		_pageOne = new WizardNewFileCreationPage("New DOML Specification", sel);
		_pageOne.setTitle("New DOML Specification");
        _pageOne.setDescription("Create a new DOML Specification.");
        _pageOne.setFileExtension("doml");
        addPage(_pageOne);

	}
	
	/**
	 * Returns the workspace's message when the text is not a legal file name, or null when it is.
	 */
	public String isValid(final String newText) {
	        IStatus status = ResourcesPlugin.getWorkspace().validateName(newText, IResource.FILE);
	        if (!status.isOK())
	            return status.getMessage();

	        return null;
	}
}
