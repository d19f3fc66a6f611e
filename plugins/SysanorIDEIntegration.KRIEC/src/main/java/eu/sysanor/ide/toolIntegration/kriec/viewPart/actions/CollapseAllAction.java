package eu.sysanor.ide.toolIntegration.kriec.viewPart.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.ui.navigator.CommonViewer;

/**
 * Collapses every node of the given viewer; bound to the standard collapse-all command id.
 */
public class CollapseAllAction extends Action implements IAction{
	private final CommonViewer commonViewer; 
	
	public CollapseAllAction(CommonViewer aViewer) {
		super("Collapse All");
		setToolTipText("Collapse All");
		// The standard command id lets the workbench's collapse-all binding run this action.
		setActionDefinitionId("org.eclipse.ui.navigate.collapseAll");
		commonViewer = aViewer;
	}
	
	public void run() {
		// A null viewer makes the action a no-op.
		if (commonViewer != null) {
			commonViewer.collapseAll();
		}
	}
}
