/*
 * STAND-IN: GEF is not served by any registry reachable here. Only the member that
 * ToolCustomizationUtils.getEObjectFromDiagramSelection calls.
 */
package org.eclipse.gef;

public interface EditPart {

	Object getModel();
}
