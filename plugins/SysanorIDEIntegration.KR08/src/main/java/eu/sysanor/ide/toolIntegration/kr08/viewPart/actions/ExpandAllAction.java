/*
 * Expands every node of the viewer given at construction; with a null viewer the action does
 * nothing.
 */
package eu.sysanor.ide.toolIntegration.kr08.viewPart.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.ui.navigator.CommonViewer;

public class ExpandAllAction extends Action implements IAction {

	private final CommonViewer commonViewer;

	public ExpandAllAction(final CommonViewer aViewer) {

		super("Expand All");
		setToolTipText("Expand All");
		// Linking the standard expand-all command lets its key binding trigger this action.
		setActionDefinitionId("org.eclipse.ui.navigate.expandAll");
		commonViewer = aViewer;

	}

	@Override
	public void run() {

		if (commonViewer != null) {
			commonViewer.expandAll();
		}
	}
}
