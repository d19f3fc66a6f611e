package eu.sysanor.ide.toolIntegration.kriec.util;

import eu.sysanor.domlizer.models.ImageElement;

import java.util.LinkedHashMap;

/**
 * A VM image of the catalogue as the catalog view shows it.
 */
public class IECImage extends ImageElement {

	private final LinkedHashMap<String, IECElementProperty> properties;

	public IECImage(ImageElement image) {
		// copy must run first so that getName and getId read the copied values.
		copy(image);
		properties = IECElementProperty.of(image.getPropertyValues());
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
