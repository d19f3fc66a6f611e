package eu.sysanor.ide.toolIntegration.kriec.util;

import eu.sysanor.domlizer.models.CatalogueElement;
import eu.sysanor.domlizer.models.ServiceAttribute;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * A service of the catalogue as the catalog view shows it: the catalogue element and its
 * attributes in the backend's order.
 */
public abstract class IECService extends CatalogueElement {

	private final LinkedHashMap<Integer, IECServiceAttribute> attributes = new LinkedHashMap<>();

	protected IECService(CatalogueElement element) {
		setId(element.getId());
		setServiceName(element.getServiceName());
		setDeletedDate(element.getDeletedDate());
		setServiceClass(element.getServiceClass());
		// A null attribute list becomes an empty one, so the loop below and later callers can
		// iterate it. A repeated attribute ID keeps the last.
		setServiceAttributeValues(element.getServiceAttributeValues() == null ? new ArrayList<>() : element.getServiceAttributeValues());
		for (ServiceAttribute attribute : getServiceAttributeValues()) {
			attributes.put(attribute.getId(), new IECServiceAttribute(attribute));
		}
	}

	/** The ID DomlizerHandler adds to the model. */
	public int getServiceID() {
		return getId();
	}

	public LinkedHashMap<Integer, IECServiceAttribute> getAttributes() {
		return attributes;
	}
}
