/*
 * Reloads the catalog and refreshes the catalog view. The view is looked up through IECCatalogUtil
 * on each run rather than held as a field.
 */
package eu.sysanor.ide.toolIntegration.kriec.viewPart.actions;

import eu.sysanor.ide.toolIntegration.kriec.util.IECCatalogUtil;
import eu.sysanor.ide.toolIntegration.kriec.viewPart.InfrastructureElementsCatalogViewPart;

import org.eclipse.jface.action.Action;

public class RefreshAction extends Action {

	public void run() {
		super.run();
		
		final InfrastructureElementsCatalogViewPart catalogView = IECCatalogUtil.getCatalogView();
		
		// When no catalog view is found, nothing is reloaded.
		if (catalogView != null) {
			catalogView.getIECCatalog().reloadContent();
			catalogView.refreshViewer();
		}
	}
}
