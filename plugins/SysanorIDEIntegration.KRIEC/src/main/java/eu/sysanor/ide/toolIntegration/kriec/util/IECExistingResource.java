package eu.sysanor.ide.toolIntegration.kriec.util;

import eu.sysanor.domlizer.models.ExistingResourceElement;

import java.util.LinkedHashMap;

/**
 * An existing resource of the catalogue as the catalog view shows it.
 */
public class IECExistingResource extends ExistingResourceElement {

	private final LinkedHashMap<String, IECElementProperty> properties;

	public IECExistingResource(ExistingResourceElement resource) {
		// copy must run first so that getName and getId read the copied values. The properties are
		// read from the argument.
		copy(resource);
		properties = IECElementProperty.of(resource.getPropertyValues());
	}

	public String getServiceName() {
		return getName();
	}

	/** The ID DomlizerHandler adds to the model. */
	public int getServiceID() {
		return getId();
	}

	public LinkedHashMap<String, IECElementProperty> getProperties() {
		return properties;
	}
}
