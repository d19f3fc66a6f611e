package eu.sysanor.ide.toolIntegration.kr08.viewPart.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.ui.navigator.CommonViewer;

/**
 * Collapses every node of the given viewer; does nothing if the viewer is null.
 */
public class CollapseAllAction extends Action implements IAction {

	private final CommonViewer commonViewer;

	public CollapseAllAction(final CommonViewer aViewer) {

		super("Collapse All");
		setToolTipText("Collapse All");
		// Binds to the standard collapse-all command so its key binding reaches this action.
		setActionDefinitionId("org.eclipse.ui.navigate.collapseAll");
		// Stored as given, possibly null; run checks it on every call instead of the constructor
		// rejecting it.
		commonViewer = aViewer;

	}

	@Override
	public void run() {

		if (commonViewer != null) {
			commonViewer.collapseAll();
		}
	}
}
