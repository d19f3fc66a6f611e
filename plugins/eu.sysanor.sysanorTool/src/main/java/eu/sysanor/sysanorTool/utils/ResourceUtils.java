/*
 * Creates and saves EMF resources stored as XML: createResource ties the given extensions to the
 * XML resource factory in the resource set before making the resource, and saveResource writes a
 * resource with cached save options.
 */
package eu.sysanor.sysanorTool.utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceFactoryImpl;

public class ResourceUtils {

	public static Resource createResource(String outputFileURI, String[] fileExtensions, ResourceSet rs) {
		for (String fileExt : fileExtensions) {
			// The mapping is made in this resource set only, and it replaces any factory already
			// mapped to the same extension.
			rs.getResourceFactoryRegistry().getExtensionToFactoryMap().put(fileExt, new XMLResourceFactoryImpl());
		}

		URI uri = URI.createFileURI(outputFileURI);
		// The resource type comes from the factory mapped to the URI's extension; the intrinsic ID
		// map set next lets lookups by ID reuse objects already found.
		Resource resource = rs.createResource(uri);
		((ResourceImpl) resource).setIntrinsicIDToEObjectMap(new Hashtable<>());

		return resource;
	}

	public static void saveResource(Resource resource) {
		// The options go into the resource's own default save options, so they also stay in place
		// for later saves.
		Map<Object, Object> saveOptions = ((XMLResource) resource).getDefaultSaveOptions();
		// Enable the configuration cache and the cached lookup table options
		saveOptions.put(XMLResource.OPTION_CONFIGURATION_CACHE, Boolean.TRUE);
		// This option takes a list in which the saver keeps its lookup tables between saves.
		saveOptions.put(XMLResource.OPTION_USE_CACHED_LOOKUP_TABLE, new ArrayList<>());

		// Save the resource
		try {
			resource.save(saveOptions);
		} catch (IOException e) {
			e.printStackTrace();
			// Rethrown unchecked so a failed save stops the caller instead of passing unnoticed.
			throw new RuntimeException(e);
		}
	}
}
