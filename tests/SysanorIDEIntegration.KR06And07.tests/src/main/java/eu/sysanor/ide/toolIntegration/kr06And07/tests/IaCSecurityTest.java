/*
 * Drives the IaC security command handlers against the iac service: configuring, enabling and
 * listing checks, scanning an archive and creating an IaC project, then checks the dialogs and
 * files they leave. Before each test the service address, the user, the password and the three
 * filters (set to both) are written to the bundle's preferences. A test that overrides one of
 * them, such as the entity type, the port or the password, relies on the next BeforeEach to put it
 * back. Swing prompts are answered through answerSwing and the other dialogs through answer, and
 * the texts shown are then read from Dialogs.
 */
package eu.sysanor.ide.toolIntegration.kr06And07.tests;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.json.JSONObject;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import eu.sysanor.ide.toolIntegration.kr06And07.commandHandlers.IaCSecurityConfCommandHandler;
import eu.sysanor.ide.toolIntegration.kr06And07.commandHandlers.IaCSecurityEnableCommandHandler;
import eu.sysanor.ide.toolIntegration.kr06And07.commandHandlers.IaCSecurityInspectorCommandHandler;
import eu.sysanor.ide.toolIntegration.kr06And07.commandHandlers.IaCSecurityScanCommandHandler;
import eu.sysanor.ide.toolIntegration.kr06And07.commandHandlers.v2.CreateIaCProjectCommandHandler;
import eu.sysanor.ide.toolIntegration.kr06And07.commandHandlers.v2.GetIaCChecksCommandHandler;
import eu.sysanor.sysanorTool.utils.FileUtils;
import eu.sysanor.testing.Dialogs;
import eu.sysanor.testing.Stubs;

public class IaCSecurityTest {

	/**
	 * Preference node used by every pref call here; its keys carry the KR06_07 prefix.
	 */
	static final String BUNDLE = "SysanorIDEIntegration.KR06And07";

	@BeforeEach
	public void pointAtTheStandIn() throws Exception {
		Stubs.point(BUNDLE, "KR06_07", "iac");
		Stubs.pref(BUNDLE, "KR06_07.user", Stubs.USER);
		Stubs.pref(BUNDLE, "KR06_07.password", Stubs.PASSWORD);
		Stubs.pref(BUNDLE, "KR06_07.entityType", "both");
		Stubs.pref(BUNDLE, "KR06_07.enableStatus", "both");
		Stubs.pref(BUNDLE, "KR06_07.confStatus", "both");
	}

	/**
	 * Builds in memory a ZIP archive with a single entry, main.tf, holding one resource
	 * declaration; the scan tests expect their results to report exactly this one file.
	 */
	private static byte[] zip() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("main.tf"));
			zip.write("resource \"aws_s3_bucket\" \"b\" {}".getBytes());
		}
		return bytes.toByteArray();
	}

	/**
	 * Returns the first top-level member of the project whose name matches the whole regex, or
	 * null. Result names carry a generated suffix, so they are found by pattern rather than by
	 * exact name.
	 */
	private static IFile member(IProject p, String regex) throws Exception {
		for (IResource r : p.members()) {
			if (r.getName().matches(regex)) {
				return (IFile) r;
			}
		}
		return null;
	}

	@Test
	public void configureEnableAndInspectReachTheServiceWithThePageKeys() throws Exception {
		IFile config = Stubs.file("checkov.yml", "quiet: true\n");
		// The two Swing prompts get the check name and a value. The confirmation must report the
		// size of checkov.yml, 12 bytes: the 11 characters of "quiet: true" plus the newline.
		Dialogs.answerSwing("checkov", "s3cret");
		Dialogs.answer(null, "OK");
		Dialogs.execute(new IaCSecurityConfCommandHandler(), config);
		assertTrue(Dialogs.seen().contains("Check: checkov is now configured with a 12 byte config file."), Dialogs.seen());

		// Answering false disables the same check, so the listing below must show it as not
		// enabled while it stays configured.
		Dialogs.answerSwing("checkov", "false");
		Dialogs.answer(null, "OK");
		Dialogs.execute(new IaCSecurityEnableCommandHandler(), config);
		assertTrue(Dialogs.seen().contains("Check: checkov is now disabled."), Dialogs.seen());

		// With the entity type narrowed to IaC, the listing must leave out bandit, which shows
		// that the filter reaches the service.
		Stubs.pref(BUNDLE, "KR06_07.entityType", "IaC");
		Dialogs.answer("", "OK", null, "OK");
		Dialogs.execute(new IaCSecurityInspectorCommandHandler(), config);
		// The listing is the second dialog; the first is the prompt that was answered with an
		// empty text.
		String listed = Dialogs.SEEN.get(1);
		assertTrue(listed.contains("- IaC checkov IS NOT enabled.") && listed.contains("- IaC checkov IS configured."), listed);
		assertTrue(listed.contains("- IaC tfsec IS enabled.") && listed.contains("- IaC tfsec IS NOT configured."), listed);
		assertFalse(listed.contains("bandit"), "the entity type filter is sent: " + listed);
	}

	@Test
	public void cancelledPromptSendsNothing() throws Exception {
		IFile config = Stubs.file("tfsec.yml", "x");
		// A null Swing answer cancels the prompt. Only that one dialog is recorded and the queued
		// OK stays unused, so allAnswered must be false.
		Dialogs.answerSwing((String) null);
		Dialogs.answer(null, "OK");
		Dialogs.execute(new IaCSecurityConfCommandHandler(), config);
		assertFalse(Dialogs.allAnswered(), "no result dialog: " + Dialogs.seen());
		assertEquals(1, Dialogs.SEEN.size(), Dialogs.seen());
	}

	@Test
	public void scanSavesTheResultNamedAfterTheArchive() throws Exception {
		IFile archive = Stubs.file("infra.tar.gz", "");
		// The archive keeps its .tar.gz name but gets ZIP content. Its result file is named after
		// the base name: infra, then .scannresult_, a suffix, and .json.
		archive.setContents(new java.io.ByteArrayInputStream(zip()), true, false, null);
		// The text names the checks to run. The result must hold entries for exactly tfsec and
		// bandit, and none for checkov.
		Dialogs.answer("tfsec  bandit", "OK", null, "OK");
		Dialogs.execute(new IaCSecurityScanCommandHandler(), archive);
		assertTrue(Dialogs.allAnswered(), Dialogs.seen());
		IFile result = member(archive.getProject(), "infra\\.scannresult_.+\\.json");
		JSONObject json = new JSONObject(FileUtils.getIFileContents(result));
		assertEquals("tfsec scanned 1 file(s)", json.getJSONObject("tfsec").getString("output"));
		assertTrue(json.has("bandit") && !json.has("checkov"));
	}

	@Test
	public void aScanThatCannotReachTheScannerIsShown() throws Exception {
		IFile archive = Stubs.file("infra.zip", "");
		// Port 1 leaves the scanner unreachable. The handler must still open its second dialog and
		// say that the scan could not be performed.
		Stubs.pref(BUNDLE, "KR06_07.port", "1");
		Dialogs.answer("", "OK", null, "OK");
		Dialogs.execute(new IaCSecurityScanCommandHandler(), archive);
		assertTrue(Dialogs.allAnswered() && Dialogs.SEEN.get(1).contains("The scan could not be performed"), Dialogs.seen());
	}

	@Test
	public void createProjectWritesTheIacFileAndAWrongPasswordShowsTheStatus() throws Exception {
		IProject project = Stubs.file("readme.txt", "").getProject();
		// The entered name my shop is stored with its space replaced by an underscore, both as the
		// file my_shop.iac and as projectName. Of the generated project ID only its length, 36
		// characters, is fixed.
		Dialogs.answer("my shop", "OK");
		Dialogs.execute(new CreateIaCProjectCommandHandler(), project);
		JSONObject iac = new JSONObject(FileUtils.getIFileContents(project.getFile("my_shop.iac")));
		assertEquals("my_shop", iac.getString("projectName"));
		assertEquals(36, iac.getString("projectUID").length());

		// With a wrong password the service answers 401. The handler must show that status and
		// must not write other.iac.
		Stubs.pref(BUNDLE, "KR06_07.password", "wrong");
		Dialogs.answer("other", "OK", null, "OK");
		Dialogs.execute(new CreateIaCProjectCommandHandler(), project);
		assertTrue(Dialogs.SEEN.get(1).contains("Status:401"), Dialogs.seen());
		assertFalse(project.getFile("other.iac").exists());
	}

	@Test
	public void getChecksOpensTheDialogWhoseScanWritesTheResult() throws Exception {
		// A project stored outside the workspace folder.
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("outside" + System.nanoTime());
		// The nanoTime suffix keeps the project name unique, because IProject.create fails when
		// the project already exists.
		IProjectDescription description = ResourcesPlugin.getWorkspace().newProjectDescription(project.getName());
		description.setLocation(new Path(java.nio.file.Files.createTempDirectory("outside").toString()));
		project.create(description, null);
		project.open(null);
		Dialogs.answer("shop", "OK");
		Dialogs.execute(new CreateIaCProjectCommandHandler(), project);
		IFile archive = project.getFile("iac.zip");
		archive.create(new java.io.ByteArrayInputStream(zip()), true, null);
		// The checks dialog is given the archive's workspace path and the Scan button. The
		// follow-up dialog must report the same verdict that is written to the .iac_scan_result
		// file.
		Dialogs.answer(archive.getFullPath().toString(), "Scan", null, "OK");
		Dialogs.execute(new GetIaCChecksCommandHandler(), project.getFile("shop.iac"));
		assertTrue(Dialogs.allAnswered(), Dialogs.seen());
		assertTrue(Dialogs.SEEN.get(0).contains("IaC Checks of shop"), Dialogs.seen());
		IFile result = member(project, ".+\\.iac_scan_result");
		JSONObject json = new JSONObject(FileUtils.getIFileContents(result));
		assertEquals("main.tf", json.getString("archive"));
		assertEquals("Passed", json.getString("verdict"));
		assertTrue(Dialogs.SEEN.get(1).contains("Result: Passed"), Dialogs.seen());
	}
}
