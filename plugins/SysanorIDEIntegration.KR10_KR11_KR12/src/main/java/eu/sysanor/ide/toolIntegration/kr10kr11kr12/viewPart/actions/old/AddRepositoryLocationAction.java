/*
 * A JFace action whose run method does nothing when triggered.
 */
package eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.actions.old;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;

public class AddRepositoryLocationAction extends Action implements IAction {
	
	@Override
	public void run() {
	}
	
}
