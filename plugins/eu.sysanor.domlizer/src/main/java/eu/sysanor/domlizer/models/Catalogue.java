/*
 * Holds a list of catalogue elements together with the moment the object was created, so callers
 * can check whether the list is still within Domlizer.CACHE_VALIDITY_MINUTES.
 */
package eu.sysanor.domlizer.models;

import eu.sysanor.domlizer.Domlizer;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Catalogue {

	private Date creationTime = new Date();
	private List<CatalogueElement> elements;
	
	public List<CatalogueElement> getElements() {
		return this.elements;
	}
	
	public void setElements(List<CatalogueElement> elements) {
		this.elements = elements;
	}

	public boolean isValid() {
		Date now = new Date();
		// The age is cut down to whole minutes. With a limit of 5, an age of 359000 ms gives 5 and
		// still counts as valid.
		long diff = TimeUnit.MILLISECONDS.toMinutes(now.getTime() - this.creationTime.getTime());
		if (Domlizer.CACHE_VALIDITY_MINUTES >= diff) {
			return true;
		} else {
			return false;
		}
	}
	
}
