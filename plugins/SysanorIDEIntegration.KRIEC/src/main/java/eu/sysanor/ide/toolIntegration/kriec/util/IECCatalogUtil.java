/*
 * Finds the Infrastructure Elements Catalog view among the open views of the active workbench
 * page.
 */
package eu.sysanor.ide.toolIntegration.kriec.util;

import eu.sysanor.ide.toolIntegration.kriec.viewPart.InfrastructureElementsCatalogViewPart;

import org.eclipse.ui.IViewPart;
import org.eclipse.ui.PlatformUI;

public class IECCatalogUtil {

	public static final String VIEW_ID = "SysanorIDEIntegration.KRIEC.InfrastructureElementsCatalogViewPart";

	/** The open Infrastructure Elements Catalog view of the active page, or null. */
	public static InfrastructureElementsCatalogViewPart getCatalogView() {
		try {
			IViewPart viewPart = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().findView(VIEW_ID);
			// A missing view or a view of another type gives null, as does any exception thrown
			// for a missing window or page.
			return viewPart instanceof InfrastructureElementsCatalogViewPart ? (InfrastructureElementsCatalogViewPart) viewPart : null;
		} catch (Exception ex) {
			return null;
		}
	}
}
