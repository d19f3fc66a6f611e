/*
 * A JFace action whose run only defers to the inherited Action behaviour.
 */
package eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.actions.old;

import org.eclipse.jface.action.Action;

public class DeleteModelAction extends Action {

	@Override
	public void run() {
		super.run();
	}

}
