/*
 * Tests the runtime controller view: deployments are created through the create action from a
 * credentials file and a ZIP bundle, then queried, redeployed, undeployed and opened in the
 * monitors. The view and the workspace files are set up once in openTheView and shared by all
 * tests, so each test uses its own deployment ID. Each action works on the viewer selection, which
 * select sets from the controller's deployment map. The monitor actions open a URL in an external
 * browser; a script records that URL and openedUrl reads it back.
 */
package eu.sysanor.ide.toolIntegration.kr10kr11kr12.tests;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.SysanorRuntimeControllerViewPart;
import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.actions.CreateDeploymentAction;
import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.actions.FinishDeploymentAction;
import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.actions.GetDeploymentInfoAction;
import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.actions.OpenPerformanceMonitoringAction;
import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.actions.OpenSecurityMonitoringAction;
import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.actions.OpenSelfHealingAction;
import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.actions.RedeployAction;
import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.providers.PRCLabelProvider;
import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.util.SysanorDeployment;
import eu.sysanor.testing.Dialogs;
import eu.sysanor.testing.Stubs;

public class RuntimeControllerViewTest {

	static final String VIEW = "SysanorIDEIntegration.KR10KR11KR12.SysanorRuntimeControllerViewPart";
	static final String BUNDLE = "SysanorIDEIntegration.KR10_KR11_KR12";
	static SysanorRuntimeControllerViewPart view;
	/**
	 * Holds creds.json. Its project also holds icg.zip and bad.zip, so create can refer to all
	 * three by workspace path.
	 */
	static IFile credentials;
	/** Where the external web browser configured for the tests writes the URL it is asked to open. */
	static java.nio.file.Path opened;

	@BeforeAll
	public static void openTheView() throws Exception {
		Stubs.point(BUNDLE, "KR10", "controller");
		Stubs.point(BUNDLE, "KR11_12", "monitoring");
		credentials = Stubs.file("creds.json", "{\"credentials\":{\"aws\":{\"access_key_id\":\"k\"}}}");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// An archive with one empty main.tf entry serves as a valid bundle, while bad.zip holds
		// plain text that the controller must reject.
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("main.tf"));
		}
		credentials.getProject().getFile("icg.zip").create(new ByteArrayInputStream(bytes.toByteArray()), true, null);
		credentials.getProject().getFile("bad.zip").create(new ByteArrayInputStream("not a zip".getBytes()), true, null);
		// The monitors open an external web browser: the one configured (as in Window > Preferences >
		// Web Browser) is a script that records the URL.
		java.nio.file.Path dir = java.nio.file.Files.createTempDirectory("browser");
		opened = dir.resolve("opened.txt");
		java.nio.file.Path script = dir.resolve("browser.sh");
		// The script writes the URL to a .tmp file and then renames it, so openedUrl never reads a
		// file that exists but is only partly written.
		java.nio.file.Files.writeString(script, "#!/bin/sh\necho \"$1\" >> " + opened + ".tmp\nmv " + opened + ".tmp " + opened + "\n");
		script.toFile().setExecutable(true);
		org.osgi.service.prefs.Preferences browsers = org.eclipse.core.runtime.preferences.InstanceScope.INSTANCE.getNode("org.eclipse.ui.browser");
		// Makes the recorder the current external browser and passes it the URL as its only
		// argument through %URL%. The flush stores the setting before the view is opened.
		browsers.put("browsers", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><web-browsers current=\"0\"><external name=\"recorder\" location=\""
				+ script + "\" parameters=\"%URL%\"/></web-browsers>");
		browsers.flush();
		view = (SysanorRuntimeControllerViewPart) page().showView(VIEW);
	}

	static IWorkbenchPage page() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
	}

	/**
	 * Answers four dialogs in turn: the deployment ID, the credentials path, the bundle path, then
	 * OK on the result. Both paths are workspace paths inside the project that holds creds.json.
	 */
	static void create(String id, String zip) {
		String project = credentials.getProject().getName();
		Dialogs.answer(id, "OK", "/" + project + "/creds.json", "OK", "/" + project + "/" + zip, "OK", null, "OK");
		new CreateDeploymentAction().run();
	}

	static String treeText() {
		StringBuilder text = new StringBuilder();
		for (TreeItem item : view.getCommonViewer().getTree().getItems()) {
			text.append(item.getText()).append('\n');
		}
		return text.toString();
	}

	/**
	 * Selects the object currently stored under the ID. Tests call it again before each action,
	 * because every action runs on whatever is selected.
	 */
	static SysanorDeployment select(String id) {
		SysanorDeployment d = view.getSysanorRuntimeController().getDeployments().get(id);
		view.getCommonViewer().setSelection(new StructuredSelection(d));
		return d;
	}

	@Test
	public void createdDeploymentIsListedAndARejectedOneShowsTheControllerMessage() {
		create("shop", "icg.zip");
		assertTrue(treeText().contains("Deployment ID: shop"), treeText());
		create("broken", "bad.zip");
		assertTrue(Dialogs.allAnswered(), Dialogs.seen());
		// The fourth recorded dialog is the result of the second create; each answer call starts a
		// fresh record, so the first create's dialogs are not counted.
		assertTrue(Dialogs.SEEN.get(3).contains("deployment_bundle.base64: not a base64 encoded ZIP archive"), Dialogs.seen());
		assertFalse(treeText().contains("broken"));
	}

	@Test
	public void detailsRedeployAndUndeployReachTheController() throws Exception {
		create("web", "icg.zip");
		select("web");
		Dialogs.answer(null, "OK");
		new GetDeploymentInfoAction().run();
		String details = Dialogs.SEEN.get(0);
		// The details are expected pretty-printed with a space after each colon, and the
		// redeployment count starts at 0.
		assertTrue(details.contains("\"deployment_id\": \"web\"") && details.contains("\"redeployments\": 0"), details);

		// After the redeploy the deployment is selected again, and the fetched details must show
		// the count risen to 1.
		new RedeployAction().run();
		select("web");
		Dialogs.answer(null, "OK");
		new GetDeploymentInfoAction().run();
		assertTrue(Dialogs.SEEN.get(0).contains("\"redeployments\": 1"), Dialogs.seen());

		new FinishDeploymentAction().run();
		assertFalse(treeText().contains("Deployment ID: web"), treeText());
	}

	/**
	 * Runs pending UI events in two rounds, pausing 25 ms after each, so that work the workbench
	 * posts asynchronously, such as launching the browser, gets to run on this thread.
	 */
	static void pump() throws InterruptedException {
		for (int i = 0; i < 2; i++) {
			while (PlatformUI.getWorkbench().getDisplay().readAndDispatch()) {
				// let asynchronous work of the workbench run
			}
			Thread.sleep(25);
		}
	}

	/** The URL the action opens in the web browser. */
	static String openedUrl(Action action) throws Exception {
		// Deleting the old record first makes sure the URL read back comes from this action. The
		// wait runs at most 200 rounds of pump at 2 x 25 ms each, about 10 s plus event handling,
		// before readString fails on a missing file.
		java.nio.file.Files.deleteIfExists(opened);
		action.run();
		for (int i = 0; i < 200 && !java.nio.file.Files.exists(opened); i++) {
			pump();
		}
		return java.nio.file.Files.readString(opened).strip();
	}

	@Test
	public void monitorsOpenTheDeploymentDashboardOrTheFallback() throws Exception {
		create("mon", "icg.zip");
		select("mon");
		// Each monitor must open base/dashboards/<id>/<kind>, where kind is performance, security
		// or self-healing.
		String base = Stubs.services().base("monitoring");
		assertEquals(base + "/dashboards/mon/performance", openedUrl(new OpenPerformanceMonitoringAction()));
		select("mon");
		assertEquals(base + "/dashboards/mon/security", openedUrl(new OpenSecurityMonitoringAction()));
		select("mon");
		assertEquals(base + "/dashboards/mon/self-healing", openedUrl(new OpenSelfHealingAction()));
		// A deployment the monitoring service has no dashboard for gets the action's fallback.
		Stubs.pref(BUNDLE, "KR11_12.port", "1");
		try {
			select("mon");
			assertEquals("https://sec-board.example/", openedUrl(new OpenSecurityMonitoringAction()));
		} finally {
			// Restores the monitoring address for the other tests that share the view.
			Stubs.point(BUNDLE, "KR11_12", "monitoring");
		}
	}

	@Test
	public void anUnreachableControllerKeepsTheLoadedDeployments() throws Exception {
		create("kept", "icg.zip");
		// Changes the port on the shared controller object itself instead of in the preferences,
		// and puts the saved value back in finally.
		String port = view.getSysanorRuntimeController().getPort();
		view.getSysanorRuntimeController().setPort("1");
		try {
			view.getSysanorRuntimeController().reloadContent();
			assertTrue(view.getSysanorRuntimeController().getDeployments().containsKey("kept"));
		} finally {
			view.getSysanorRuntimeController().setPort(port);
		}
	}

	@Test
	public void anErrorThatIsNotTheControllersJsonIsStillShown() throws Exception {
		create("odd", "icg.zip");
		// A server that answers with a plain text error stands where the controller was.
		Stubs.pref(BUNDLE, "KR10.port", "" + Stubs.services().port("optimizer"));
		try {
			select("odd");
			Dialogs.answer(null, "OK");
			new RedeployAction().run();
			// The redeploy and undeploy failures must be shown with the plain text the server
			// sent, including the request path. The create that follows fails the same way on
			// /deployments, and that error appears in its fourth dialog.
			assertTrue(Dialogs.seen().contains("Not found: /deployments/odd/redeploy"), Dialogs.seen());
			select("odd");
			Dialogs.answer(null, "OK");
			new FinishDeploymentAction().run();
			assertTrue(Dialogs.seen().contains("Not found: /deployments/odd/undeploy"), Dialogs.seen());
			create("new", "icg.zip");
			assertTrue(Dialogs.allAnswered() && Dialogs.SEEN.get(3).contains("Not found: /deployments"), Dialogs.seen());
		} finally {
			Stubs.point(BUNDLE, "KR10", "controller");
		}
	}

	@Test
	public void theDeploymentIconIsMadeOnceAndFreedWithTheLabelProvider() {
		create("icon", "icg.zip");
		PRCLabelProvider labels = new PRCLabelProvider();
		SysanorDeployment d = view.getSysanorRuntimeController().getDeployments().get("icon");
		// The second request for the same deployment must return the same image instance, and
		// dispose must free it. SWT images hold system resources until they are disposed.
		Image icon = labels.getImage(d);
		assertSame(icon, labels.getImage(d));
		labels.dispose();
		assertTrue(icon.isDisposed());
	}

	@Test
	public void detailsShowTheServiceAnswerAsJson() throws Exception {
		create("json", "icg.zip");
		select("json");
		Dialogs.answer(null, "OK");
		new GetDeploymentInfoAction().run();
		String shown = Dialogs.SEEN.get(0);
		// Only the text from the first { to the last } is parsed, so any label around the JSON is
		// ignored. The providers array is compared in its compact form.
		JSONObject json = new JSONObject(shown.substring(shown.indexOf('{'), shown.lastIndexOf('}') + 1));
		assertEquals("[\"aws\"]", json.getJSONArray("providers").toString());
	}
}
