/*
 * STAND-IN: GMF is not served by any registry reachable here. A diagram's edit part holding its
 * model, as ToolCustomizationUtils.getEObjectFromDiagramSelection reads it.
 */
package org.eclipse.gmf.runtime.diagram.ui.editparts;

import org.eclipse.gef.EditPart;

public class DiagramEditPart implements EditPart {

	private final Object model;

	public DiagramEditPart(Object model) {
		this.model = model;
	}

	@Override
	public Object getModel() {
		return model;
	}
}
