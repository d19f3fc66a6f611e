/*
 * Splits the window around the editor area: the Project Explorer takes the left quarter, and a
 * tabbed folder below the editors holds the three plug-in views followed by the Properties view.
 */
package eu.sysanor.sysanorTool.sysanorProject;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * The perspective NewSysanorProjectWizard opens (id eu.sysanor.sysanorPerspective.id): the Project
 * Explorer beside the editors, and the plug-ins' views below them.
 */
public class SysanorPerspective implements IPerspectiveFactory {

	@Override
	public void createInitialLayout(IPageLayout layout) {
		String editorArea = layout.getEditorArea();
		layout.addView(IPageLayout.ID_PROJECT_EXPLORER, IPageLayout.LEFT, 0.25f, editorArea);
		// The ratio is the editor area's share, so 65% of its height stays above and the folder
		// gets the other 35%.
		IFolderLayout bottom = layout.createFolder("eu.sysanor.sysanorPerspective.bottom", IPageLayout.BOTTOM, 0.65f, editorArea);
		bottom.addView("SysanorIDEIntegration.KRIEC.InfrastructureElementsCatalogViewPart");
		bottom.addView("SysanorIDEIntegration.KR10KR11KR12.SysanorRuntimeControllerViewPart");
		bottom.addView("SysanorIDEIntegration.KR08.CanarySandboxViewPart");
		bottom.addView(IPageLayout.ID_PROP_SHEET);
	}
}
