package eu.sysanor.ide.toolIntegration.kriec.util;

import eu.sysanor.domlizer.models.CatalogueElement;

/**
 * A catalogue service of the class Database.
 */
public class IECDatabase extends IECService {

	/**
	 * All state comes from IECService. Nothing database-specific is added.
	 */
	public IECDatabase(CatalogueElement element) {
		super(element);
	}
}
