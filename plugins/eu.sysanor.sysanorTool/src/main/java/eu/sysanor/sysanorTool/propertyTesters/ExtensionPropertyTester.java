package eu.sysanor.sysanorTool.propertyTesters;

import org.eclipse.core.expressions.PropertyTester;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;
import org.eclipse.jface.viewers.StructuredSelection;

public class ExtensionPropertyTester extends PropertyTester {

	@Override
	public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {
		// Only a structured selection whose first element is an XMI resource is tested; anything
		// else yields false.
		if ((receiver instanceof StructuredSelection) && (((StructuredSelection) receiver).getFirstElement() instanceof XMIResourceImpl)) {
			// The URI's file extension must equal the expected value exactly, case included; a URI
			// without one matches nothing.
			return expectedValue.toString().equals(((XMIResourceImpl)((StructuredSelection) receiver).getFirstElement()).getURI().fileExtension());
		}
		return false;
	}

}
