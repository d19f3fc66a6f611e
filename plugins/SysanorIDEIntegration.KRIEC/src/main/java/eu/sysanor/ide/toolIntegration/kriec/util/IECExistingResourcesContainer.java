package eu.sysanor.ide.toolIntegration.kriec.util;

import java.util.LinkedHashMap;

/**
 * The existing resources of the catalogue, by ID in the backend's order.
 */
public class IECExistingResourcesContainer {

	private final LinkedHashMap<Integer, IECExistingResource> entries = new LinkedHashMap<>();

	/**
	 * Filled in place by IECCatalog. The getter returns this same map.
	 */
	public LinkedHashMap<Integer, IECExistingResource> getCatalogExistingResources() {
		return entries;
	}
}
