package eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.ui.navigator.CommonViewer;

/**
 * Collapses the whole tree. If the viewer is null, run does nothing.
 */
public class CollapseAllAction extends Action implements IAction {

	private final CommonViewer commonViewer;
	
	public CollapseAllAction(CommonViewer aViewer) {
		super("Collapse All");
		this.setToolTipText("Collapse All");
		// Binds the action to the workbench's standard collapse-all command, so that command's key
		// binding triggers it.
		this.setActionDefinitionId("org.eclipse.ui.navigate.collapseAll"); 
		commonViewer = aViewer;
		}

	public void run() {
		if(commonViewer!=null) {
			commonViewer.collapseAll();
		}		
		}
	}
