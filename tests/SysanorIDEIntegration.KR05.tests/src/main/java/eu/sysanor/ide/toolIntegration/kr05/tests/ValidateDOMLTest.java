/*
 * Runs the validate command handler on a DOML model against the model-checker service and checks
 * the dialogs it shows and the file it may save. Each test writes a model, queues the dialog
 * answers, runs the handler, then asserts on the recorded dialog texts and on whether a result
 * file appeared beside the model.
 */
package eu.sysanor.ide.toolIntegration.kr05.tests;

import static org.junit.jupiter.api.Assertions.*;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.json.JSONObject;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import eu.sysanor.ide.toolIntegration.kr05.commandHandlers.ValidateDOMLCommandHandler;
import eu.sysanor.sysanorTool.utils.FileUtils;
import eu.sysanor.testing.Dialogs;
import eu.sysanor.testing.Stubs;

public class ValidateDOMLTest {

	@BeforeEach
	public void pointAtTheStandIn() throws Exception {
		Stubs.point("SysanorIDEIntegration.KR05", "KR05", "modelchecker");
	}

	/**
	 * Returns the first sibling of the model whose name ends in .validation, or null when there is
	 * none; the failure tests rely on that null. The cast assumes any such member is a file.
	 */
	private static IFile validation(IFile model) throws Exception {
		for (IResource r : model.getParent().members()) {
			if (r.getName().endsWith(".validation")) {
				return (IFile) r;
			}
		}
		return null;
	}

	@Test
	public void satisfiedModelIsReportedAndItsResultSaved() throws Exception {
		IFile model = Stubs.file("shop.doml", "doml shop\ninfrastructure i { vm web { } }\napplication a { software_component s { } }\n");
		// Three dialogs are answered in turn: OK on the result, Yes to saving it, then the name
		// checked with OK, which the saved file name must start with.
		Dialogs.answer(null, "OK", null, "Yes", "checked", "OK");
		Dialogs.execute(new ValidateDOMLCommandHandler(), model);
		assertTrue(Dialogs.allAnswered(), Dialogs.seen());
		assertTrue(Dialogs.SEEN.get(0).contains("Your Requirements are SATISFIED"), Dialogs.seen());
		IFile saved = validation(model);
		assertTrue(saved.getName().matches("checked_.+\\.validation"), saved.getName());
		String text = FileUtils.getIFileContents(saved);
		assertEquals("sat", new JSONObject(text).getString("result"));
		// Checks the layout as well as the value, since the saved JSON is expected to be
		// pretty-printed with a four-space indent.
		assertTrue(text.contains("\n    \"result\": \"sat\""), "indented by 4: " + text);
	}

	@Test
	public void unsatisfiedModelShowsTheDescription() throws Exception {
		IFile model = Stubs.file("shop.doml", "doml shop\napplication a { software_component s { } dbms d { } }\n");
		// Answering No to the save question means no .validation file may appear.
		Dialogs.answer(null, "OK", null, "No");
		Dialogs.execute(new ValidateDOMLCommandHandler(), model);
		assertTrue(Dialogs.allAnswered(), Dialogs.seen());
		assertTrue(Dialogs.SEEN.get(0).contains("UNSATISFIED") && Dialogs.SEEN.get(0).contains("2 application component(s)"), Dialogs.seen());
		assertNull(validation(model));
	}

	@Test
	public void badRequestShowsMessageAndDebugMessageAndSavesNothing() throws Exception {
		IFile model = Stubs.file("broken.doml", "not a model");
		Dialogs.answer(null, "OK");
		Dialogs.execute(new ValidateDOMLCommandHandler(), model);
		assertTrue(Dialogs.allAnswered(), Dialogs.seen());
		String shown = Dialogs.SEEN.get(0);
		assertTrue(shown.contains("HTTP-400") && shown.contains("Message:The request body is not a DOML model")
				&& shown.contains("Debug Message:expected 'doml <name>'"), shown);
		assertNull(validation(model));
	}
}
