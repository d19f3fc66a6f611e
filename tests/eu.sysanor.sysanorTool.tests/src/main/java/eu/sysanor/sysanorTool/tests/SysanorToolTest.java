/*
 * Drives the tool's wizards, command handlers, utilities and dialogs inside a running workbench.
 * Before each test a new open project is made, named with System.nanoTime so it never clashes with
 * projects left by earlier tests. Wizards get a WizardDialog so their page controls exist, then
 * performFinish is called directly. Command handlers run through Dialogs.execute, after
 * Dialogs.answer has queued replies for the modal dialogs they open. The find and button helpers
 * search a widget tree depth-first to reach the fields and buttons to drive.
 */
package eu.sysanor.sysanorTool.tests;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.WizardNewFileCreationPage;
import org.eclipse.ui.dialogs.WizardNewProjectCreationPage;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import eu.sysanor.doml.doml.commons.DOMLModel;
import eu.sysanor.sysanorTool.commandHandlers.GenerateDOMLXfromDOMLCommandHandler;
import eu.sysanor.sysanorTool.commandHandlers.GenerateDOMLfromDOMLXCommandHandler;
import eu.sysanor.sysanorTool.dialogs.GetAppDialog;
import eu.sysanor.sysanorTool.domlSpec.NewDOMLSpecWizard;
import eu.sysanor.sysanorTool.propertyTesters.ExtensionPropertyTester;
import eu.sysanor.sysanorTool.sysanorProject.NewSysanorProjectWizard;
import eu.sysanor.sysanorTool.utils.FileUtils;
import eu.sysanor.sysanorTool.utils.ModelUtils;
import eu.sysanor.sysanorTool.utils.PluginUtils;
import eu.sysanor.sysanorTool.utils.ToolCustomizationUtils;
import eu.sysanor.testing.Dialogs;

public class SysanorToolTest {

	/**
	 * A minimal spec named shop with one VM, web, with 2 CPUs; tests look for its cpu_count, for
	 * "vm web" and for this exact text after a declined overwrite.
	 */
	static final String DOML = "doml shop\ninfrastructure infra {\n\tvm web { cpu_count 2 mem_mb 2048.0 }\n}\n";

	private IProject project;

	@BeforeEach
	public void project() throws Exception {
		// Projects are never deleted, so the nanoTime suffix keeps each test's project name unique
		// within the shared workspace.
		project = ResourcesPlugin.getWorkspace().getRoot().getProject("tool" + System.nanoTime());
		project.create(null);
		project.open(null);
	}

	private IFile file(String name, String content) throws Exception {
		IFile f = project.getFile(name);
		// The true flag forces creation even if the workspace is out of sync with the disk;
		// content is written as UTF-8.
		f.create(new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)), true, null);
		return f;
	}

	private static DOMLModel model(IFile f) {
		// Loads through the file's location on disk, not a platform resource URI, in a fresh
		// resource set, and casts the first root.
		return (DOMLModel) new ResourceSetImpl().getResource(URI.createURI(f.getLocationURI().toString()), true).getContents().get(0);
	}

	@Test
	public void newDomlSpecWizardCreatesTheFileInTheSelectedContainer() {
		NewDOMLSpecWizard wizard = new NewDOMLSpecWizard();
		// Selecting the project makes it the container in which the file page creates the file.
		wizard.init(PlatformUI.getWorkbench(), new StructuredSelection(project));
		WizardDialog dialog = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard);
		// create builds the page controls; the file page must exist before setFileName is called
		// on it.
		dialog.create();
		((WizardNewFileCreationPage) wizard.getPages()[0]).setFileName("spec");
		// The assertion that follows expects the wizard to add the .doml extension to the bare
		// name "spec".
		assertTrue(wizard.performFinish());
		dialog.close();
		assertTrue(project.getFile("spec.doml").exists());
	}

	/** The New Sysanor Project wizard in an open dialog, with the project name typed in. */
	private static NewSysanorProjectWizard projectWizard(String name) {
		NewSysanorProjectWizard wizard = new NewSysanorProjectWizard();
		wizard.init(PlatformUI.getWorkbench(), StructuredSelection.EMPTY);
		// The dialog is not kept here; tests get it back later through wizard.getContainer() to
		// close it.
		new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard).create();
		// Relies on the project name field being the first Text found depth-first on the first
		// page.
		find((Composite) wizard.getPages()[0].getControl(), Text.class).setText(name);
		return wizard;
	}

	@Test
	public void newSysanorProjectWizardCreatesTheProjectAndOpensThePerspective() throws Exception {
		String name = "demo" + System.nanoTime();
		NewSysanorProjectWizard wizard = projectWizard(name);
		// Confirms that the typed text reached the page before finishing.
		assertEquals(name, ((WizardNewProjectCreationPage) wizard.getPages()[0]).getProjectName());
		assertTrue(wizard.performFinish());
		((WizardDialog) wizard.getContainer()).close();
		IProject p = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		// The nature must be both recorded on the project and instantiable, which getNature
		// checks.
		assertTrue(p.hasNature("eu.sysanor.sysanorProjectNature.id"));
		assertNotNull(p.getNature("eu.sysanor.sysanorProjectNature.id"));
		assertTrue(p.getFile(name + ".doml").exists());
		assertTrue(FileUtils.getIFileContents(p.getFile("deploymentConfig.json")).contains("\"credentials\""));
		assertTrue(p.getFolder("assets").getLocation().toFile().isDirectory());
		// Finishing is expected to switch the active page to this perspective.
		assertEquals("eu.sysanor.sysanorPerspective.id",
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getPerspective().getId());
	}

	@Test
	public void newSysanorProjectWizardCreatesTheProjectAtTheChosenLocation() throws Exception {
		String name = "elsewhere" + System.nanoTime();
		NewSysanorProjectWizard wizard = projectWizard(name);
		org.eclipse.swt.widgets.Button useDefault = button((Composite) wizard.getPages()[0].getControl(), "Use default location");
		// setSelection fires no event, so Selection is sent by hand to let the page react and
		// enable its location field.
		useDefault.setSelection(false);
		useDefault.notifyListeners(org.eclipse.swt.SWT.Selection, null);
		// The temporary parent exists, but the project's own folder is not created beforehand.
		java.io.File location = java.nio.file.Files.createTempDirectory("chosen").resolve(name).toFile();
		// The first Text under the check box's parent is taken as the location field.
		Text locationField = find(useDefault.getParent(), Text.class);
		locationField.setText(location.getPath());
		assertTrue(wizard.performFinish());
		((WizardDialog) wizard.getContainer()).close();
		IProject p = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		assertEquals(location.getPath(), p.getLocation().toOSString());
		assertTrue(new java.io.File(location, name + ".doml").isFile());
	}

	@Test
	public void fullPathDecodesWorkspaceAndFileUris() {
		// The space is percent-encoded in the file URI, and getFullPath must give it back decoded.
		assertEquals("/tmp/a b.doml", ToolCustomizationUtils.getFullPath(URI.createFileURI("/tmp/a b.doml")).toString());
		// A platform resource URI must map onto the workspace root's location, with "my proj"
		// decoded.
		assertEquals(ResourcesPlugin.getWorkspace().getRoot().getLocation() + "/my proj/a.doml",
				ToolCustomizationUtils.getFullPath(URI.createPlatformResourceURI("/my proj/a.doml", true)).toString());
	}

	@Test
	public void generateDomlxFromDomlWritesTheNamedModel() throws Exception {
		IFile doml = file("shop.doml", DOML);
		// Replies in pairs: the first dialog gets "converted" typed and OK pressed, and the second
		// only gets OK.
		Dialogs.answer("converted", "OK", null, "OK");
		Dialogs.execute(new GenerateDOMLXfromDOMLCommandHandler(), doml);
		// Fails if a queued reply was never taken, which means an expected dialog did not open;
		// the recorded dialog texts explain why.
		assertTrue(Dialogs.allAnswered(), Dialogs.seen());
		IFile domlx = project.getFile("converted.domlx");
		assertTrue(domlx.exists());
		assertTrue(FileUtils.getIFileContents(domlx).contains("cpu_count=\"2\""));
		assertEquals("web", model(domlx).getInfrastructure().getNodes().get(0).getName());
	}

	@Test
	public void generateDomlFromDomlxWritesTheNamedSpecificationAndKeepsAnExistingOneWhenDeclined() throws Exception {
		IFile doml = file("shop.doml", DOML);
		Dialogs.answer("fromx", "OK", null, "OK");
		Dialogs.execute(new GenerateDOMLXfromDOMLCommandHandler(), doml);
		IFile domlx = project.getFile("fromx.domlx");
		Dialogs.answer("back", "OK", null, "OK");
		Dialogs.execute(new GenerateDOMLfromDOMLXCommandHandler(), domlx);
		IFile back = project.getFile("back.doml");
		assertTrue(FileUtils.getIFileContents(back).contains("vm web"), FileUtils.getIFileContents(back));
		assertEquals(2, ((eu.sysanor.doml.doml.infrastructure.VirtualMachine) model(back).getInfrastructure().getNodes().get(0)).getCpu_count());

		// Asking for "shop" collides with the existing shop.doml, and the second dialog is
		// answered No to decline the overwrite.
		Dialogs.answer("shop", "OK", null, "No");
		Dialogs.execute(new GenerateDOMLfromDOMLXCommandHandler(), domlx);
		assertTrue(Dialogs.allAnswered());
		assertTrue(Dialogs.seen().contains("already exists"), Dialogs.seen());
		// After a decline, the existing file must keep exactly its original text.
		assertEquals(DOML, FileUtils.getIFileContents(project.getFile("shop.doml")));
	}

	@Test
	public void modelTextAsDomlxLeavesNoTemporaryFile() throws Exception {
		IFile doml = file("shop.doml", DOML);
		// The method should hand back DOMLX text and remove any intermediate file; only the
		// project's top-level members are checked.
		String text = ModelUtils.getModelTextAsDOMLXFromDOML(doml);
		assertTrue(text.contains("infrastructure") && text.contains("name=\"web\""), text);
		for (org.eclipse.core.resources.IResource member : project.members()) {
			assertNotEquals("domlx", member.getFileExtension(), "temporary file left: " + member.getName());
		}
	}

	@Test
	public void pluginUtilsMakesAPluginProjectWithBuildPropertiesAndManifest() throws Exception {
		IProject p = ResourcesPlugin.getWorkspace().getRoot().getProject("plugin" + System.nanoTime());
		// Passes src and gen as source folders and icons as an extra folder.
		PluginUtils.createPluginProject(p, List.of("src", "gen"), List.of("icons"), new NullProgressMonitor());
		assertTrue(p.hasNature("org.eclipse.pde.PluginNature") && p.hasNature("org.eclipse.jdt.core.javanature"));
		assertEquals(p.getFolder("bin").getFullPath(), JavaCore.create(p).getOutputLocation());
		assertTrue(p.getFolder("icons").exists() && p.getFile("plugin.xml").exists());
		// Four raw classpath entries are expected when two source folders are passed.
		assertEquals(4, JavaCore.create(p).getRawClasspath().length);
		PluginUtils.createManifest(p, "org.demo", List.of("org.json"), List.of("org.demo.api"), "1.0.0", new NullProgressMonitor());
		// Lists each source folder with a trailing slash, and bin.includes joins META-INF/, icons/
		// and '.' with backslash line continuations.
		assertEquals("source.. = src/,gen/\nbin.includes = META-INF/,\\\nicons/,\\\n.\n", FileUtils.getIFileContents(p.getFile("build.properties")));
		String manifest = FileUtils.getIFileContents(p.getFile("META-INF/MANIFEST.MF"));
		// org.osgi.framework is expected after the given import; manifest continuation lines start
		// with a space.
		assertTrue(manifest.contains("Import-Package:  org.json,\n org.osgi.framework\nExport-Package: org.demo.api\n"), manifest);
	}

	@Test
	public void extensionPropertyTesterMatchesTheResourceExtensionOnly() {
		ExtensionPropertyTester tester = new ExtensionPropertyTester();
		StructuredSelection sel = new StructuredSelection(new XMIResourceImpl(URI.createURI("file:/m.domlx")));
		// The tester reads the extension from the selected EMF resource's URI, so domlx matches
		// and doml does not.
		assertTrue(tester.test(sel, "extension", null, "domlx"));
		assertFalse(tester.test(sel, "extension", null, "doml"));
		// A plain String selection is rejected even when its text ends in .domlx.
		assertFalse(tester.test(new StructuredSelection("m.domlx"), "extension", null, "domlx"));
	}

	@Test
	public void getAppDialogEnablesOkForAListedItemOrATypedNewOne() {
		GetAppDialog dialog = new GetAppDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), "App", "Pick",
				new ArrayList<>(List.of("first")), "New app");
		// Non-blocking open so the test can keep driving the dialog after open returns.
		dialog.setBlockOnOpen(false);
		dialog.open();
		Combo combo = find((Composite) dialog.getShell(), Combo.class);
		assertFalse(ok(dialog.getShell()).isEnabled());
		// Combo.select fires no event, so Modify is sent by hand for the dialog to update OK.
		combo.select(0);
		combo.notifyListeners(org.eclipse.swt.SWT.Modify, null);
		assertTrue(ok(dialog.getShell()).isEnabled());
		// Index 1 is an entry past the one listed item; with it selected, OK stays disabled until
		// a name is typed.
		combo.select(1);
		combo.notifyListeners(org.eclipse.swt.SWT.Modify, null);
		assertFalse(ok(dialog.getShell()).isEnabled());
		Text text = find((Composite) dialog.getShell(), Text.class);
		// Setting Text fires Modify on its own; a whitespace-only name must still leave OK
		// disabled.
		text.setText("   ");
		assertFalse(ok(dialog.getShell()).isEnabled());
		text.setText("mine");
		assertTrue(ok(dialog.getShell()).isEnabled());
		// Pressing OK must store the typed text as the new app name.
		ok(dialog.getShell()).notifyListeners(org.eclipse.swt.SWT.Selection, null);
		assertEquals("mine", dialog.getNewProvided());
	}

	/**
	 * Searches depth-first, descending into each child before its next sibling, and compares
	 * labels with the '&' mnemonic marks removed; returns null when no button matches.
	 */
	static org.eclipse.swt.widgets.Button button(Composite root, String text) {
		for (Control c : root.getChildren()) {
			if (c instanceof org.eclipse.swt.widgets.Button && text.equals(((org.eclipse.swt.widgets.Button) c).getText().replace("&", ""))) {
				return (org.eclipse.swt.widgets.Button) c;
			}
			org.eclipse.swt.widgets.Button found = c instanceof Composite ? button((Composite) c, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static org.eclipse.swt.widgets.Button ok(Composite root) {
		return button(root, "OK");
	}

	@SuppressWarnings("unchecked")
	static <T extends Control> T find(Composite root, Class<T> type) {
		for (Control c : root.getChildren()) {
			if (type.isInstance(c)) {
				return (T) c;
			}
			if (c instanceof Composite) {
				T found = find((Composite) c, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
