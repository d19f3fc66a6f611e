package eu.sysanor.ide.toolIntegration.kriec.util;

import eu.sysanor.domlizer.models.CatalogueElement;

/**
 * A catalogue service of the class Storage.
 */
public class IECStorage extends IECService {

	/**
	 * All state comes from IECService. Nothing storage-specific is added.
	 */
	public IECStorage(CatalogueElement element) {
		super(element);
	}
}
