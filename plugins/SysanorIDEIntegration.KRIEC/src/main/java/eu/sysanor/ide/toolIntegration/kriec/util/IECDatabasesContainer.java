package eu.sysanor.ide.toolIntegration.kriec.util;

import java.util.LinkedHashMap;

/**
 * The databases of the catalogue, by ID in the backend's order.
 */
public class IECDatabasesContainer {

	/**
	 * Filled in place by IECCatalog. The getter returns this same map, not a copy.
	 */
	private final LinkedHashMap<Integer, IECDatabase> entries = new LinkedHashMap<>();

	public LinkedHashMap<Integer, IECDatabase> getCatalogDatabases() {
		return entries;
	}
}
