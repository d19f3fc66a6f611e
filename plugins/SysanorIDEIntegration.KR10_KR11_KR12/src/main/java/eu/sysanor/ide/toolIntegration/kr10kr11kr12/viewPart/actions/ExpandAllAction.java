/*
 * Toolbar action that expands every node of the navigator tree it was given, bound to the
 * workbench's standard expand-all command id.
 */
package eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.ui.navigator.CommonViewer;

public class ExpandAllAction extends Action implements IAction {

	private final CommonViewer commonViewer;
	
	public ExpandAllAction(CommonViewer aViewer) {
		super("Expand All");
		this.setToolTipText("Expand All");
		this.setActionDefinitionId("org.eclipse.ui.navigate.expandAll"); 
		commonViewer = aViewer;
		}

	public void run() {
		// A null viewer is accepted by the constructor, and running then does nothing.
		if(commonViewer!=null) {
			commonViewer.expandAll();
		}		
		}
	}
