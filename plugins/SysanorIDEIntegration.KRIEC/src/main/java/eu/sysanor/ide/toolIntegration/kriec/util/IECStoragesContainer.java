package eu.sysanor.ide.toolIntegration.kriec.util;

import java.util.LinkedHashMap;

/**
 * The storages of the catalogue, by ID in the backend's order.
 */
public class IECStoragesContainer {

	/**
	 * Filled in place by IECCatalog. The getter returns this same map.
	 */
	private final LinkedHashMap<Integer, IECStorage> entries = new LinkedHashMap<>();

	public LinkedHashMap<Integer, IECStorage> getCatalogStorages() {
		return entries;
	}
}
