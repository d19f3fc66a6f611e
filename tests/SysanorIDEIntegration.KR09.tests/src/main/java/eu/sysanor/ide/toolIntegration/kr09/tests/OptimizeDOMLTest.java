/*
 * Runs the optimizer command handler on a DOML model. An accepted model must be saved beside the
 * original with a summary header line, and a rejected one must leave no optimized file. The helper
 * counts the siblings named shop.optimized_ with any suffix and ending in .doml.
 */
package eu.sysanor.ide.toolIntegration.kr09.tests;

import static org.junit.jupiter.api.Assertions.*;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import eu.sysanor.ide.toolIntegration.kr09.commandHandlers.OptimizerCommandHandler;
import eu.sysanor.sysanorTool.utils.FileUtils;
import eu.sysanor.testing.Dialogs;
import eu.sysanor.testing.Stubs;

public class OptimizeDOMLTest {

	@BeforeEach
	public void pointAtTheStandIn() throws Exception {
		Stubs.point("SysanorIDEIntegration.KR09", "KR09", "optimizer");
	}

	private static int optimizedFiles(IFile model) throws Exception {
		int n = 0;
		for (IResource r : model.getParent().members()) {
			// Matching by pattern lets both tests expect an exact count, 1 or 0.
			n += r.getName().matches("shop\\.optimized_.+\\.doml") ? 1 : 0;
		}
		return n;
	}

	@Test
	public void optimizedModelIsSavedBesideTheModel() throws Exception {
		// The model contains non-ASCII text, so the exact comparison of the saved copy also checks
		// that its encoding survived. Its two virtual machines cost 1.5 and 2.0, which gives the
		// expected header total of 3.5.
		String doml = "doml shop description \"Café Müller, 東京\"\ninfrastructure i { vm web { cost 1.5 } vm db { cost 2.0 } }\n";
		IFile model = Stubs.file("shop.doml", doml);
		Dialogs.answer(null, "OK", null, "Yes", null, "OK");
		Dialogs.execute(new OptimizerCommandHandler(), model);
		assertTrue(Dialogs.allAnswered(), Dialogs.seen());
		assertEquals(1, optimizedFiles(model));
		for (IResource r : model.getParent().members()) {
			if (r.getName().startsWith("shop.optimized_")) {
				assertEquals("// optimized: 2 virtual machine(s), total cost 3.5\n" + doml, FileUtils.getIFileContents((IFile) r));
			}
		}
	}

	@Test
	public void rejectedModelShowsTheServiceAnswerAndSavesNothing() throws Exception {
		IFile model = Stubs.file("shop.doml", "no model here");
		Dialogs.answer(null, "OK");
		Dialogs.execute(new OptimizerCommandHandler(), model);
		assertTrue(Dialogs.allAnswered(), Dialogs.seen());
		assertTrue(Dialogs.SEEN.get(0).contains("Cannot optimize: the request body is not a DOML model"), Dialogs.seen());
		assertEquals(0, optimizedFiles(model));
	}
}
