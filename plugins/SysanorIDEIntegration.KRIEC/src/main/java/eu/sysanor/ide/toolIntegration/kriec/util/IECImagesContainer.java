package eu.sysanor.ide.toolIntegration.kriec.util;

import java.util.LinkedHashMap;

/**
 * The images of the catalogue, by ID in the backend's order.
 */
public class IECImagesContainer {

	/**
	 * Filled in place by IECCatalog. The getter returns this same map.
	 */
	private final LinkedHashMap<Integer, IECImage> entries = new LinkedHashMap<>();

	public LinkedHashMap<Integer, IECImage> getCatalogImages() {
		return entries;
	}
}
