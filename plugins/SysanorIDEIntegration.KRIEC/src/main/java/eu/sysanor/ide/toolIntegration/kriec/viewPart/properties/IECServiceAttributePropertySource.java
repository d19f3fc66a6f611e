/*
 * Exposes one service attribute as thirteen read-only entries in the Eclipse Properties view.
 * getPropertyDescriptors lists the ids and labels, and getPropertyValue maps each id to a getter
 * on the attribute or on its type. The set and reset methods do nothing, and isPropertySet always
 * reports false.
 */
package eu.sysanor.ide.toolIntegration.kriec.viewPart.properties;

import eu.sysanor.ide.toolIntegration.kriec.util.IECServiceAttribute;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;

public class IECServiceAttributePropertySource implements IPropertySource {

	private final IECServiceAttribute serviceAttribute;

	public IECServiceAttributePropertySource(
			final IECServiceAttribute serviceAttribute) {
		this.serviceAttribute = serviceAttribute;
	}

	public boolean isPropertySet(final Object id) {
		return false;
	}

	public Object getEditableValue() {
		// The source itself, not the wrapped attribute, is handed back as the editable value.
		return this;
	}

	/**
	 * Plain PropertyDescriptor entries have no cell editor, so the view shows these values without
	 * letting them be edited; a new array is built on every call.
	 */
	public IPropertyDescriptor[] getPropertyDescriptors() {
		return new IPropertyDescriptor[] {
				new PropertyDescriptor("id", "ID"),
				new PropertyDescriptor("name", "Name"),
				new PropertyDescriptor("value", "Value"),
				new PropertyDescriptor("unitValue", "Unit Value"),
				new PropertyDescriptor("evalRule", "Eval Rule"),
				new PropertyDescriptor("nfrName", "NFR Name"),
				new PropertyDescriptor("unitFactor", "Unit Factor"),
				new PropertyDescriptor("unitRule", "Unit Rule"),
				new PropertyDescriptor("units", "Units"),
				new PropertyDescriptor("isCommon", "Is Common"),
				new PropertyDescriptor("isEnumeration", "Is Enumeration"),
				new PropertyDescriptor("isForm", "Is Form"),
				new PropertyDescriptor("isFunctionalRequirement",
						"Is Functional Requirement") };
	}

	/**
	 * Ids are compared with equals in the same order as the descriptors. All ids except id, value
	 * and unitValue are read from getType(). An unknown id yields null, and a null id throws
	 * NullPointerException at the first comparison.
	 */
	public Object getPropertyValue(Object id) {
		if (id.equals("id")) {
			return serviceAttribute.getId();
		}
		if (id.equals("name")) {
			return serviceAttribute.getType().getName();
		}
		if (id.equals("value")) {
			return serviceAttribute.getServiceAttributeValue();
		}
		if (id.equals("unitValue")) {
			return serviceAttribute.getUnitValue();
		}
		if (id.equals("evalRule")) {
			return serviceAttribute.getType().getEvalRule();
		}
		if (id.equals("nfrName")) {
			return serviceAttribute.getType().getNfrName();
		}
		if (id.equals("unitFactor")) {
			return serviceAttribute.getType().getUnitFactor();
		}
		if (id.equals("unitRule")) {
			return serviceAttribute.getType().getUnitRule();
		}
		if (id.equals("units")) {
			return serviceAttribute.getType().getUnits();
		}
		if (id.equals("isCommon")) {
			return serviceAttribute.getType().isCommon();
		}
		if (id.equals("isEnumeration")) {
			return serviceAttribute.getType().isEnumeration();
		}
		if (id.equals("isForm")) {
			return serviceAttribute.getType().isForm();
		}
		if (id.equals("isFunctionalRequirement")) {
			return serviceAttribute.getType().isFunctionalRequirement();
		}
		return null;
	}

	public void resetPropertyValue(Object id) {
	}

	/**
	 * Nothing is stored because the descriptors offer no editor that could supply a value.
	 */
	public void setPropertyValue(Object id, Object value) {
	}
}
