/*
 * Exercises the canary sandbox view: deployments are created from JSON spec files by the create
 * command handler, then listed, loaded, downloaded, redeployed and deleted through the view's
 * actions. The view is opened once for the whole class and kept in a static field, so deployments
 * made by earlier tests stay in its provisioner, and the helpers look deployments up by name or
 * ID. The actions take no arguments and act on the viewer selection, which create and the tests
 * set before each run.
 */
package eu.sysanor.ide.toolIntegration.kr08.tests;

import static org.junit.jupiter.api.Assertions.*;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;
import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import eu.sysanor.ide.toolIntegration.kr08.commandHandlers.CreateCanarySandBoxDeploymentCommandHandler;
import eu.sysanor.ide.toolIntegration.kr08.viewPart.CanarySandboxViewPart;
import eu.sysanor.ide.toolIntegration.kr08.viewPart.actions.DeleteDeploymentAction;
import eu.sysanor.ide.toolIntegration.kr08.viewPart.actions.DownloadDeploymentInfoAction;
import eu.sysanor.ide.toolIntegration.kr08.viewPart.actions.LoadDeploymentInfoAction;
import eu.sysanor.ide.toolIntegration.kr08.viewPart.actions.RedeployDeploymentAction;
import eu.sysanor.ide.toolIntegration.kr08.viewPart.util.CSEDeployment;
import eu.sysanor.sysanorTool.utils.FileUtils;
import eu.sysanor.testing.Dialogs;
import eu.sysanor.testing.Stubs;

public class CanarySandboxViewTest {

	static final String BUNDLE = "SysanorIDEIntegration.KR08";
	/**
	 * Shared by every test; it is reassigned when a test closes and reopens the view.
	 */
	static CanarySandboxViewPart view;

	@BeforeAll
	public static void openTheView() throws Exception {
		Stubs.point(BUNDLE, "KR08", "canary");
		view = (CanarySandboxViewPart) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
				.showView("SysanorIDEIntegration.KR08.CanarySandboxViewPart");
	}

	/**
	 * Creates a deployment from a spec carrying the given name, selects it in the viewer and
	 * returns it, or returns null if the provisioner lists no deployment by that name. If several
	 * share the name, whichever the map yields first is used.
	 */
	static CSEDeployment create(String name) throws Exception {
		IFile spec = Stubs.file(name + ".json", "{\"name\":\"" + name + "\",\"image\":\"nginx\"}");
		Dialogs.execute(new CreateCanarySandBoxDeploymentCommandHandler(), spec);
		for (CSEDeployment d : view.getCanarySandboxProvisioner().getDeployments().values()) {
			if (d.getDeploymentName().equals(name)) {
				view.getCommonViewer().setSelection(new StructuredSelection(d));
				return d;
			}
		}
		return null;
	}

	/**
	 * Joins the labels of the top-level tree items, one per line, so that tests can check what the
	 * tree lists.
	 */
	static String treeText() {
		StringBuilder text = new StringBuilder();
		for (TreeItem item : view.getCommonViewer().getTree().getItems()) {
			text.append(item.getText()).append('\n');
		}
		return text.toString();
	}

	/**
	 * Runs the load action on the current selection and parses the JSON in its dialog, taken from
	 * the first { to the last }. A message with no braces makes substring throw.
	 */
	static JSONObject loadInfo() {
		Dialogs.answer(null, "OK");
		new LoadDeploymentInfoAction().run();
		String shown = Dialogs.SEEN.get(0);
		return new JSONObject(shown.substring(shown.indexOf('{'), shown.lastIndexOf('}') + 1));
	}

	@Test
	public void createdDeploymentIsListedAndItsInfoLoads() throws Exception {
		CSEDeployment d = create("canary");
		assertTrue(treeText().contains("canary (" + d.getDeploymentID() + ")"), treeText());
		JSONObject info = loadInfo();
		assertEquals("nginx", info.getJSONObject("spec").getString("image"));
		assertEquals("RUNNING", info.getString("status"));
	}

	@Test
	public void aDeploymentCreatedWithTheViewClosedIsNotReportedAsFailed() throws Exception {
		// With the view hidden, creating a deployment must show no dialog at all, so the queued OK
		// stays unused and seen() stays empty.
		view.getSite().getPage().hideView(view);
		try {
			IFile spec = Stubs.file("closed.json", "{\"name\":\"closed\",\"image\":\"nginx\"}");
			Dialogs.answer(null, "OK");
			Dialogs.execute(new CreateCanarySandBoxDeploymentCommandHandler(), spec);
			assertEquals("", Dialogs.seen());
		} finally {
			// Called with no answers before the view is reopened, whatever the test did, so that
			// the leftover OK is not carried into later tests; reopening also refreshes the static
			// field.
			Dialogs.answer();
			openTheView();
		}
		// The content is reloaded from the provisioner before the listing is checked, so the check
		// covers a deployment created while the view was closed.
		view.getCanarySandboxProvisioner().reloadContent();
		assertTrue(view.getCanarySandboxProvisioner().getDeployments().values().stream().anyMatch(d -> d.getDeploymentName().equals("closed")));
	}

	@Test
	public void aRejectedDeploymentIsShownAndNotListed() throws Exception {
		int listed = view.getCanarySandboxProvisioner().getDeployments().size();
		// The spec is not a JSON object. The provisioner must reject it with HTTP 400, and the
		// number of listed deployments must not change.
		IFile spec = Stubs.file("broken.json", "name: broken");
		Dialogs.answer(null, "OK");
		Dialogs.execute(new CreateCanarySandBoxDeploymentCommandHandler(), spec);
		assertTrue(Dialogs.seen().contains("HTTP 400") && Dialogs.seen().contains("The deployment is not a JSON object"), Dialogs.seen());
		assertEquals(listed, view.getCanarySandboxProvisioner().getDeployments().size());
	}

	@Test
	public void downloadInfoSavesTheJsonInTheChosenContainer() throws Exception {
		CSEDeployment d = create("download");
		IFile target = Stubs.file("readme.txt", "");
		// Three dialogs are answered: Yes, then the target project's name with OK, then OK. The
		// info must be saved in that project as the deployment name followed by
		// _DeploymentInfo.json.
		Dialogs.answer(null, "Yes", target.getProject().getName(), "OK", null, "OK");
		new DownloadDeploymentInfoAction().run();
		assertTrue(Dialogs.allAnswered(), Dialogs.seen());
		IFile saved = target.getProject().getFile("download_DeploymentInfo.json");
		assertEquals(d.getDeploymentID(), new JSONObject(FileUtils.getIFileContents(saved)).getString("id"));
	}

	@Test
	public void redeployAndDeleteReachTheProvisionerAndRefreshTheTree() throws Exception {
		CSEDeployment d = create("redeployed");
		new RedeployDeploymentAction().run();
		// The deployment is selected again using the object now stored under its ID, both before
		// loading its info and before deleting it, because every action works on the current
		// selection.
		view.getCommonViewer().setSelection(new StructuredSelection(view.getCanarySandboxProvisioner().getDeployments().get(d.getDeploymentID())));
		assertEquals(1, loadInfo().getInt("redeployments"));
		view.getCommonViewer().setSelection(new StructuredSelection(view.getCanarySandboxProvisioner().getDeployments().get(d.getDeploymentID())));
		new DeleteDeploymentAction().run();
		assertFalse(view.getCanarySandboxProvisioner().getDeployments().containsKey(d.getDeploymentID()));
		assertFalse(treeText().contains("redeployed"), treeText());
	}

	@Test
	public void anUnreachableProvisionerKeepsTheLoadedDeployments() throws Exception {
		CSEDeployment d = create("kept");
		// Port 1 makes the provisioner unreachable, and a reload must still keep the deployments
		// already loaded. The finally block re-points the bundle at the canary service for the
		// other tests that share the view.
		Stubs.pref(BUNDLE, "KR08.port", "1");
		try {
			view.getCanarySandboxProvisioner().reloadContent();
			assertTrue(view.getCanarySandboxProvisioner().getDeployments().containsKey(d.getDeploymentID()));
		} finally {
			Stubs.point(BUNDLE, "KR08", "canary");
		}
	}
}
