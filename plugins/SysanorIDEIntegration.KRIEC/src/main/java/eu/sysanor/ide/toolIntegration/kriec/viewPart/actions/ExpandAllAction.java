/*
 * An action that expands every node of the given tree viewer; its definition id ties it to the
 * workbench's standard expand-all command.
 */
package eu.sysanor.ide.toolIntegration.kriec.viewPart.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.ui.navigator.CommonViewer;

public class ExpandAllAction extends Action implements IAction{
	private final CommonViewer commonViewer; 
	
	public ExpandAllAction(CommonViewer aViewer) {
		super("Expand All");
		setToolTipText("Expand All");
		setActionDefinitionId("org.eclipse.ui.navigate.expandAll");
		commonViewer = aViewer;
	}
	
	public void run() {
		// A null viewer makes run do nothing.
		if (commonViewer != null) {
			commonViewer.expandAll();
		}
	}
}
