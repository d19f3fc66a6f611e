/*
 * Builds the view's menu: a Refresh All entry, an "additions" separator, then Collapse All and
 * Expand All entries that act on the viewer passed to the constructor. fillActionBars creates
 * fresh action objects each time it runs, and getImageDescriptor loads their icons from a plug-in
 * bundle.
 */
package eu.sysanor.ide.toolIntegration.kr08.viewPart.actions;

import org.eclipse.jface.action.Separator;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.actions.ActionGroup;
import org.eclipse.ui.navigator.CommonViewer;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class CanarySandboxViewActionGroup extends ActionGroup {
	private final CommonViewer commonViewer;

	public CanarySandboxViewActionGroup(final CommonViewer viewer) {

		this.commonViewer = viewer;

	}

	protected final ImageDescriptor getImageDescriptor(final String relativePath) {
		// Icon paths are relative to the root of the bundle with this symbolic name.
		return AbstractUIPlugin.imageDescriptorFromPlugin("SysanorIDEIntegration.KR10_KR11_KR12", relativePath);
	}

	@Override
	public void fillActionBars(final IActionBars actionBars) {

		final RefreshAction ra = new RefreshAction();
		ra.setText("Refresh All");
		ra.setImageDescriptor(getImageDescriptor("icons/refresh.gif"));

		final CollapseAllAction ca = new CollapseAllAction(commonViewer);
		ca.setText("Collapse All");
		ca.setImageDescriptor(getImageDescriptor("icons/collapseAll.gif"));

		final ExpandAllAction ea = new ExpandAllAction(commonViewer);
		ea.setText("Expand All");
		ea.setImageDescriptor(getImageDescriptor("icons/expandAll.gif"));

		actionBars.getMenuManager().add(ra);
		// The named group marks the slot where other contributions to this menu can be placed.
		actionBars.getMenuManager().add(new Separator("additions"));

		actionBars.getMenuManager().add(ca);
		actionBars.getMenuManager().add(ea);

	}
}
