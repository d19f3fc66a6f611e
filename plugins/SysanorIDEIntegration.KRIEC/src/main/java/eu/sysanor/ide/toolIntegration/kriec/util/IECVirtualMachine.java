package eu.sysanor.ide.toolIntegration.kriec.util;

import eu.sysanor.domlizer.models.CatalogueElement;

/**
 * A catalogue service of the class Virtual Machine.
 */
public class IECVirtualMachine extends IECService {

	/**
	 * All state comes from IECService. Nothing VM-specific is added.
	 */
	public IECVirtualMachine(CatalogueElement element) {
		super(element);
	}
}
