/*
 * Copies a backend service attribute into an adaptable object for the workbench UI.
 */
package eu.sysanor.ide.toolIntegration.kriec.util;

import eu.sysanor.domlizer.models.ServiceAttribute;
import eu.sysanor.domlizer.models.ServiceAttributeType;
import eu.sysanor.ide.toolIntegration.kriec.viewPart.properties.IECServiceAttributePropertySource;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.ui.views.properties.IPropertySource;

/**
 * An attribute of a catalogue service; the Properties view shows it through
 * IECServiceAttributePropertySource.
 */
public class IECServiceAttribute extends ServiceAttribute implements IAdaptable {

	/**
	 * Takes the ID, value, unit and type from the given attribute, one field at a time.
	 */
	public IECServiceAttribute(ServiceAttribute attribute) {
		setId(attribute.getId());
		setServiceAttributeValue(attribute.getServiceAttributeValue());
		setUnitValue(attribute.getUnitValue());
		setServiceAttributeType(attribute.getServiceAttributeType());
	}

	public ServiceAttributeType getType() {
		return getServiceAttributeType();
	}

	@Override
	public <T> T getAdapter(Class<T> adapter) {
		// Each request for IPropertySource builds a new property source around this attribute;
		// every other adapter type gives null.
		return adapter == IPropertySource.class ? adapter.cast(new IECServiceAttributePropertySource(this)) : null;
	}
}
