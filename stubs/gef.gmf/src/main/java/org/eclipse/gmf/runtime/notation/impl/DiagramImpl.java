/*
 * STAND-IN: GMF notation is not served by any registry reachable here. The diagram view, whose
 * element is the diagram's semantic root.
 */
package org.eclipse.gmf.runtime.notation.impl;

import org.eclipse.emf.ecore.EObject;

public class DiagramImpl extends ViewImpl {

	public DiagramImpl(EObject element) {
		super(element);
	}
}
