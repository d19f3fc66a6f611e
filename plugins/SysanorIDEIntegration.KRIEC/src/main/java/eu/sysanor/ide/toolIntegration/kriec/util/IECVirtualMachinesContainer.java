package eu.sysanor.ide.toolIntegration.kriec.util;

import java.util.LinkedHashMap;

/**
 * The virtual machines of the catalogue, by ID in the backend's order.
 */
public class IECVirtualMachinesContainer {

	/**
	 * Filled in place by IECCatalog. The getter returns this same map, not a copy.
	 */
	private final LinkedHashMap<Integer, IECVirtualMachine> entries = new LinkedHashMap<>();

	public LinkedHashMap<Integer, IECVirtualMachine> getCatalogVirtualMachines() {
		return entries;
	}
}
