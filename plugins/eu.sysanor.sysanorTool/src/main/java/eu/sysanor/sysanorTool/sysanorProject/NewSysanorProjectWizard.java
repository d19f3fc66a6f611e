/*
 * Creates a workspace project from one project-creation page and adds the Sysanor nature. It then
 * seeds the project with an empty DOML file named after it, a deployment configuration JSON and an
 * assets folder, and switches to the Sysanor perspective. A failure in project creation or nature
 * setup stops the finish with an error dialog. A failure in any seeding step or in the perspective
 * switch is only printed, so the wizard still finishes.
 */
package eu.sysanor.sysanorTool.sysanorProject;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.dialogs.WizardNewProjectCreationPage;

import eu.sysanor.sysanorTool.utils.ToolCustomizationUtils;

public class NewSysanorProjectWizard extends Wizard implements INewWizard {

	private WizardNewProjectCreationPage _pageOne;
	

	public NewSysanorProjectWizard() {
		this.setWindowTitle("New Sysanor Project");
	}

	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
	}

	@Override
	public boolean performFinish() {

		// getProject only makes a handle; nothing exists on disk until create runs below.
		IProject p = ResourcesPlugin.getWorkspace().getRoot().getProject(_pageOne.getProjectName());
		try {
			IProgressMonitor pm = new NullProgressMonitor();
			// The project must be created and opened before getDescription, which fails on a
			// closed project. Any failure here skips all the file steps below. A null location
			// is the default one in the workspace.
			IProjectDescription initialDescription = ResourcesPlugin.getWorkspace().newProjectDescription(p.getName());
			initialDescription.setLocationURI(_pageOne.useDefaults() ? null : _pageOne.getLocationURI());
			p.create(initialDescription, pm);
			p.open(pm);
			IProjectDescription description = p.getDescription();
			String[] natures = description.getNatureIds();
			// Appends the Sysanor nature after the existing ones; with none, the new array holds
			// just this one.
			String[] newNatures = new String[natures.length + 1];
			System.arraycopy(natures, 0, newNatures, 0, natures.length);
			newNatures[natures.length] = "eu.sysanor.sysanorProjectNature.id";
			description.setNatureIds(newNatures);
			// The new nature list takes effect only when the changed description is written back
			// to the project here.
			p.setDescription(description, null);
			
			// Each seeding step catches its own errors, so one failing does not stop the next; all
			// of them run only after the project is open.
			createEmptyDOMLFile(p);
			createConfigFile(p);
			createAssetsFile(p);

			try {
				// The perspective opens in the active workbench window; a failure is printed and
				// finish still returns true.
				PlatformUI.getWorkbench().showPerspective("eu.sysanor.sysanorPerspective.id",
						PlatformUI.getWorkbench().getActiveWorkbenchWindow());
			} catch (WorkbenchException e) {
				e.printStackTrace();
			}
			
		} catch (CoreException e) {
			e.printStackTrace();
			// The wizard stays open, so the user can pick another name or location.
			ToolCustomizationUtils.showErrorDialog("New Sysanor Project", "The project could not be created:\n\n" + e.getMessage());
			return false;
		}
		return true;
	}
	
	@Override
	public void addPages() {
		super.addPages();
		// The page supplies the project name and the default-location choice, both read in
		// performFinish.
		_pageOne = new WizardNewProjectCreationPage("New Sysanor Project");
		_pageOne.setTitle("New Sysanor Project");
        _pageOne.setDescription("Create a new Sysanor Project.");
        addPage(_pageOne);

	}
	
	/**
	 * Creates an empty folder named assets at the project root.
	 */
	private void createAssetsFile(IProject p) {
		IFolder fol = p.getFolder("assets");
		try {
			// Not forced, made on disk; fails if the folder already exists.
			fol.create(false, true, null);
		} catch (CoreException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes a JSON skeleton with a credentials object holding one entry per provider; every value
	 * is the literal text string except the aws region.
	 */
	private void createConfigFile(IProject p) {
		IFile file = p.getFile("deploymentConfig.json");
		String contents = "{\n"
				+ "\t\"credentials\": {\n"
				+ "\t\t\"aws\": {\n"
				+ "\t\t\t\"access_key_id\": \"string\",\n"
				+ "\t\t\t\"secret_access_key\": \"string\",\n"
				+ "\t\t\t\"region\":\"us-west-2\"\n"
				+ "\t\t},\n"
				+ "\t\t\"azure\": {\n"
				+ "\t\t\t\"arm_client_id\": \"string\",\n"
				+ "\t\t\t\"arm_client_secret\": \"string\",\n"
				+ "\t\t\t\"arm_subscription_id\": \"string\",\n"
				+ "\t\t\t\"arm_tenant_id\": \"string\"\n"
				+ "\t\t},\n"
				+ "\t\t\"openstack\": {\n"
				+ "\t\t\t\"user_name\": \"string\",\n"
				+ "\t\t\t\"password\": \"string\",\n"
				+ "\t\t\t\"auth_url\": \"string\",\n"
				+ "\t\t\t\"project_name\": \"string\",\n"
				+ "\t\t\t\"region_name\": \"string\",\n"
				+ "\t\t\t\"domain_name\": \"string\",\n"
				+ "\t\t\t\"project_domain_name\": \"string\",\n"
				+ "\t\t\t\"user_domain_name\": \"string\"\n"
				+ "\t\t},\n"
				+ "\t\t\"docker\": {\n"
				+ "\t\t\t\"server\": \"string\",\n"
				+ "\t\t\t\"user_name\": \"string\",\n"
				+ "\t\t\t\"password\": \"string\"\n"
				+ "\t\t},\n"
				+ "\t\t\"vmware\": {\n"
				+ "\t\t\t\"server\": \"string\",\n"
				+ "\t\t\t\"user_name\": \"string\",\n"
				+ "\t\t\t\"password\": \"string\",\n"
				+ "\t\t\t\"allow_unverified_ssl\": \"string\"\n"
				+ "\t\t}\n"
				+ "\t}\n"
				+ "}";
		InputStream source = new ByteArrayInputStream(contents.getBytes());
		try {
			// With force false, create fails if the file already exists; the exception is only
			// printed and the existing file is left as it was.
			file.create(source, false, null);
		} catch (CoreException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Names the file after the project, for example a project named demo gets demo.doml, and gives
	 * it zero bytes of content.
	 */
	private void createEmptyDOMLFile(IProject p) {
		IFile file = p.getFile(p.getName() + ".doml");
		String contents = "";
		InputStream source = new ByteArrayInputStream(contents.getBytes());
		try {
			file.create(source, false, null);
		} catch (CoreException e) {
			e.printStackTrace();
		}
	}
}
