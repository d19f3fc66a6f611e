/*
 * STAND-IN: GMF notation is not served by any registry reachable here. A notation view that
 * points at the semantic element it shows.
 */
package org.eclipse.gmf.runtime.notation.impl;

import org.eclipse.emf.ecore.EObject;

public class ViewImpl {

	private final EObject element;

	public ViewImpl(EObject element) {
		this.element = element;
	}

	public EObject getElement() {
		return element;
	}
}
