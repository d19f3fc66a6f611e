/*
 * Loads a service catalogue, VM images and existing resources as JSON from a REST backend, keeps
 * them in one shared instance, and turns chosen entries into DOML model elements. Each add method
 * looks an entry up by id, which reloads all three lists when the catalogue is absent or no longer
 * valid. It then finds or creates the concrete and abstract infrastructure layers and the runtime
 * provider the entry names. Finally it maps the entry's attributes, matched by lowercased name,
 * onto fields of the new elements or onto annotations of the concrete one.
 */
package eu.sysanor.domlizer;

import com.google.gson.Gson;

import eu.sysanor.doml.doml.commons.CommonsFactory;
import eu.sysanor.doml.doml.commons.DOMLModel;
import eu.sysanor.doml.doml.commons.FProperty;
import eu.sysanor.doml.doml.commons.SProperty;
import eu.sysanor.doml.doml.concrete.ConcreteElement;
import eu.sysanor.doml.doml.concrete.ConcreteFactory;
import eu.sysanor.doml.doml.concrete.ConcreteInfrastructure;
import eu.sysanor.doml.doml.concrete.GenericResource;
import eu.sysanor.doml.doml.concrete.RuntimeProvider;
import eu.sysanor.doml.doml.infrastructure.ComputingNode;
import eu.sysanor.doml.doml.infrastructure.InfrastructureElement;
import eu.sysanor.doml.doml.infrastructure.InfrastructureFactory;
import eu.sysanor.doml.doml.infrastructure.InfrastructureLayer;
import eu.sysanor.doml.doml.infrastructure.Location;
import eu.sysanor.doml.doml.infrastructure.Storage;
import eu.sysanor.doml.doml.infrastructure.VMImage;
import eu.sysanor.doml.doml.infrastructure.VirtualMachine;
import eu.sysanor.domlizer.models.Catalogue;
import eu.sysanor.domlizer.models.CatalogueElement;
import eu.sysanor.domlizer.models.ExistingResourceElement;
import eu.sysanor.domlizer.models.ImageElement;
import eu.sysanor.domlizer.models.ServiceAttribute;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.Platform;

public class Domlizer {
	public static final String URL = "https://backend.example/services/iecbackend/api/";
	public static final String CATALOGUE_URL = "root-services/catalogue";
	public static final String VM_IMAGES_URL = "images";
	public static final String EXISTING_RESOURCES_URL = "existing-resources";
	public static long CACHE_VALIDITY_MINUTES = 30;
	
	/**
	 * The constructor is private, so this field is the only instance; the cached catalogue, images
	 * and resources below are therefore shared by every caller.
	 */
	public static Domlizer instance = new Domlizer(); 
	
	private Domlizer() {
		// cannot instantiate
	}
	
	/**
	 * Null until the first complete load; every lookup treats null or an invalid catalogue as a
	 * reason to call getCatalogue again.
	 */
	private Catalogue cat = null;
	/**
	 * Refilled in place by getCatalogue rather than replaced, so a list already handed out by
	 * getImages or getExistingResources shows the new contents.
	 */
	private List<ImageElement> images = new ArrayList<>();
	private List<ExistingResourceElement> existingResources = new ArrayList<>();
	
	/**
	 * Issues three GET requests in a fixed order: catalogue, images, then existing resources. Any
	 * failure throws IOException and leaves cat unchanged. If the resources request fails after
	 * the images were reloaded, the images are already the new ones while cat still holds the old
	 * catalogue.
	 */
	public Catalogue getCatalogue() throws IOException {
		if (cat != null && cat.isValid()) {
			return cat;
		}
		
		System.out.println("Loading...");
		
		// Load catalogue
		BufferedReader br = getCallResponse(CATALOGUE_URL);
		Gson gson = new Gson();
		CatalogueElement[] elems = gson.fromJson(br, CatalogueElement[].class);
		
		// Kept as the cache only once the images and existing resources have loaded too.
		Catalogue loaded = new Catalogue();
		// Arrays.asList gives a fixed-size list backed by the parsed array, so the catalogue's
		// element list cannot grow or shrink.
		loaded.setElements(Arrays.asList(elems));
		
		// Load images
		br = getCallResponse(VM_IMAGES_URL);
		// Clearing before adding keeps this same list object while replacing its contents instead
		// of appending to the previous load.
		images.clear();
		images.addAll(Arrays.asList(gson.fromJson(br, ImageElement[].class)));
		
		// Load existing resources
		br = getCallResponse(EXISTING_RESOURCES_URL);
		existingResources.clear();
		existingResources.addAll(Arrays.asList(gson.fromJson(br, ExistingResourceElement[].class)));
		
		// Assigned only here, after all three responses have parsed, so getCatalogue never caches
		// a catalogue whose images or resources failed to load.
		cat = loaded;
		return cat;
	}

	/**
	 * The catalogue backend's base URL: the IEC.url preference of this bundle, URL by default.
	 */
	public static String getBackendURL() {
		// A null context list means the service's default scope order. The endpoint names are
		// appended directly, so the configured base must end with a slash, as in ".../api/" +
		// "images".
		return Platform.getPreferencesService().getString("eu.sysanor.domlizer", "IEC.url", URL, null);
	}

	/**
	 * Opens a GET connection asking for JSON and returns a reader over the body. The reader uses
	 * the platform default charset, because no charset is given to InputStreamReader.
	 */
	private BufferedReader getCallResponse(String endpoint) throws IOException {
		URL url = new URL(getBackendURL() + endpoint);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("GET");
		conn.setRequestProperty("Accept", "application/json");

		// Any status other than 200 fails the load.
		if (conn.getResponseCode() != 200) {
			throw new IOException("The catalogue backend answered HTTP " + conn.getResponseCode() + " for " + url);
		}
		
		return new BufferedReader(new InputStreamReader(conn.getInputStream()));
	}
	
	///
	//// Getters
	///
	
	public CatalogueElement getElement(int id) throws IOException {
		if (cat == null || !cat.isValid()) {
			getCatalogue();
		}
		return cat.getElements().stream().filter(el -> el.getId() == id).findFirst().orElse(null);
	}
	
	public ImageElement getImage(int id) throws IOException {
		// Images carry no validity of their own; they are reloaded together with the catalogue, so
		// the catalogue's state decides.
		if (cat == null || !cat.isValid()) {
			getCatalogue();
		}
		return images.stream().filter(el -> el.getId() == id).findFirst().orElse(null);
	}
	
	/**
	 * Does not trigger a load, so this is empty until some call has run getCatalogue.
	 */
	public List<ImageElement> getImages() {
		return images;
	}

	public List<ExistingResourceElement> getExistingResources() {
		return existingResources;
	}

	/**
	 * Same reload rule and first-match search as getImage, over the existing resources.
	 */
	public ExistingResourceElement getExistingElem(int id) throws IOException {
		if (cat == null || !cat.isValid()) {
			getCatalogue();
		}
		return existingResources.stream().filter(el -> el.getId() == id).findFirst().orElse(null);
	}
	
	///
	//// DOML manipulations
	///
	
	/**
	 * Adds the image as an abstract VM image and a concrete one mapped to it, under the provider
	 * its "provider" property names. Its other properties become annotations of the concrete image.
	 */
	public void addImageToDOML(DOMLModel model, int imageId) {
		ImageElement image = null;
		try {
			// The checked IOException is wrapped in an unchecked one, and a missing id gets its
			// own message below, so callers can tell a failed load from an unknown id.
			image = getImage(imageId);
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException("Failed to add image. Cannot load the catalogue: " + e.getMessage(), e);
		}
		if (image == null) {
			throw new RuntimeException("Failed to add image. Cannot find the image ID #" + imageId);
		}
		// For a name such as "Disk 1.0" this gives "Disk_1_0"; the abstract image is then named
		// "absDisk_1_0".
		String sanitizedName = sanitize(image.getName());
		VMImage abstractImage = InfrastructureFactory.eINSTANCE.createVMImage();
		abstractImage.setName("abs" + sanitizedName);
		getAbstractInfrastructure(model).getGenerators().add(abstractImage);
		eu.sysanor.doml.doml.concrete.VMImage concreteImage = ConcreteFactory.eINSTANCE.createVMImage();
		concreteImage.setName(sanitizedName);
		concreteImage.setMaps(abstractImage);
		addProperties(image.getPropertyValues(), concreteImage);
		// The provider lookup throws when the entry has no provider property, and by then the
		// abstract image has already been added to the model.
		getRuntimeProvider(image.getPropertyValues(), getConcreteInfrastructure(model)).getVmImages().add(concreteImage);
	}
	
	/**
	 * Adds the existing resource as a concrete generic resource under the provider its "provider"
	 * property names. Its other properties become annotations.
	 */
	public void addExistingResourceToDOML(DOMLModel model, int resId) {
		ExistingResourceElement res = null;
		try {
			res = getExistingElem(resId);
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException("Failed to add existing resource. Cannot load the catalogue: " + e.getMessage(), e);
		}
		if (res == null) {
			throw new RuntimeException("Failed to add existing resource. Cannot find the resource ID #" + resId);
		}
		GenericResource resource = ConcreteFactory.eINSTANCE.createGenericResource();
		// The identifier is sanitized, while resourceName keeps the catalogue's raw name.
		resource.setName(sanitize(res.getName()));
		resource.setResourceName(res.getName());
		addProperties(res.getPropertyValues(), resource);
		getRuntimeProvider(res.getPropertyValues(), getConcreteInfrastructure(model)).getResources().add(resource);
	}

	/**
	 * Every entry except one whose key equals "provider" ignoring case becomes a string
	 * annotation; the key is sanitized and the value is kept as is. Annotations are added in the
	 * map's iteration order.
	 */
	private void addProperties(Map<String, String> properties, ConcreteElement element) {
		properties.forEach((name, value) -> {
			if (!name.equalsIgnoreCase("provider")) {
				SProperty av = CommonsFactory.eINSTANCE.createSProperty();
				av.setKey(sanitize(name));
				av.setValue(value);
				element.getAnnotations().add(av);
			}
		});
	}

	private RuntimeProvider getRuntimeProvider(Map<String, String> properties, ConcreteInfrastructure ci) {
		// Keys are compared ignoring case. If several keys differ only by case, which one is taken
		// depends on the map's iteration order.
		String provider = properties.entrySet().stream().filter(p -> p.getKey().equalsIgnoreCase("provider")).map(Map.Entry::getValue)
				.findFirst().orElseThrow(() -> new RuntimeException("The catalogue entry names no provider"));
		return getRuntimeProvider(provider, ci);
	}
	
	public void addElementToDOML(DOMLModel model, int elemId) {
		// Passing null makes the next overload create a fresh abstract element instead of mapping
		// onto an existing one.
		addElementToDOML(model, null, elemId);
	}
	
	/**
	 * mappedTo must be a Storage for "Storage" entries and a VirtualMachine for "Virtual Machine"
	 * and "Database" entries, or the cast throws ClassCastException.
	 */
	public void addElementToDOML(DOMLModel model, InfrastructureElement mappedTo, int elemId) {
		CatalogueElement el = null;
		try {
			el = getElement(elemId);
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException("Failed to add catalogue element. Cannot load the catalogue: " + e.getMessage(), e);
		}
		if (el == null) {
			throw new RuntimeException("Failed to add catalogue element. Cannot find the element ID #" + elemId);
		}
		
		// Both layers are created here when absent, before the service class is checked, so an
		// unsupported entry may still leave newly created empty layers in the model.
		ConcreteInfrastructure ci = getConcreteInfrastructure(model);
		InfrastructureLayer ai = getAbstractInfrastructure(model);
		String sanitizedName = sanitize(el.getServiceName());
		
		// The service class name is matched exactly and case-sensitively, unlike the attribute
		// names, which are lowercased first.
		switch (el.getServiceClass().getServiceClassName()) {
			case "Storage": 
				// This case has no braces, so rp, declared below, stays in scope for the later
				// cases, which only assign it.
				Storage abstractSto = (Storage) mappedTo;
				if (abstractSto == null) {
					abstractSto = InfrastructureFactory.eINSTANCE.createStorage();
					abstractSto.setName("abs" + sanitizedName);
					ai.getStorages().add(abstractSto);
				}
				eu.sysanor.doml.doml.concrete.Storage concreteSto = ConcreteFactory.eINSTANCE.createStorage();
				concreteSto.setName(sanitizedName);
				RuntimeProvider rp = getRuntimeProvider(el, ci);
				rp.getStorages().add(concreteSto);
				concreteSto.setMaps(abstractSto);
				// The lambda needs an effectively final variable, and abstractSto may have been
				// reassigned above.
				final Storage as = abstractSto;
				el.getServiceAttributeValues().forEach(attr -> {
					// Unlisted attribute names are ignored. Storage entries are not passed through
					// processCommonParams, so their cost, availability and location are never
					// read.
					switch (attr.getServiceAttributeType().getName().toLowerCase()) {
						case "storage capacity" :
							// Parsed as an integer, so a value like "10.5" or an empty string
							// throws NumberFormatException.
							as.setSize_gb(Integer.parseInt(attr.getServiceAttributeValue()));
							break;
						case "storage data redundancy" :
							SProperty av = CommonsFactory.eINSTANCE.createSProperty();
							av.setKey("redundancy");
							av.setValue(attr.getServiceAttributeValue());
							concreteSto.getAnnotations().add(av);
							break;
						case "storage type" :
							av = CommonsFactory.eINSTANCE.createSProperty();
							av.setKey("type");
							av.setValue(attr.getServiceAttributeValue());
							concreteSto.getAnnotations().add(av);
							break;
						case "storage subtype" :
							av = CommonsFactory.eINSTANCE.createSProperty();
							av.setKey("subtype");
							av.setValue(attr.getServiceAttributeValue());
							concreteSto.getAnnotations().add(av);
							break;
					}
				});
				break;
				
			// Braces scope abstractVM, concreteVM and avm to this case, so the database case can
			// declare its own.
			case "Virtual Machine": {
				VirtualMachine abstractVM = (VirtualMachine) mappedTo;
				if (abstractVM == null) {
					abstractVM = InfrastructureFactory.eINSTANCE.createVirtualMachine();
					abstractVM.setName("abs" + sanitizedName);
					ai.getNodes().add(abstractVM);
				}
				eu.sysanor.doml.doml.concrete.VirtualMachine concreteVM = ConcreteFactory.eINSTANCE.createVirtualMachine();
				concreteVM.setName(sanitizedName);
				rp = getRuntimeProvider(el, ci);
				rp.getVms().add(concreteVM);
				concreteVM.setMaps(abstractVM);
				// Sets cost, availability and location from the shared attributes before the
				// VM-specific ones below.
				processCommonParams(el, abstractVM, concreteVM);
				final VirtualMachine avm = abstractVM; 
				
				el.getServiceAttributeValues().forEach(attr -> {
					switch (attr.getServiceAttributeType().getName().toLowerCase()) {
						case "optimized for" :
							// TODO skip?
							break;
						case "virtual cpu cores" : 
							// An empty or missing value leaves the field at whatever it already
							// holds.
							if (attr.getServiceAttributeValue() == null || attr.getServiceAttributeValue().length() <= 0) {
								break;
							}
							avm.setCpu_count(Integer.parseInt(attr.getServiceAttributeValue()));
							break;
						case "memory" :
							if (attr.getServiceAttributeValue() == null || attr.getServiceAttributeValue().length() <= 0) {
								break;
							}
							// Memory is converted to megabytes: "8" with unit "GB" gives 8 × 1024
							// = 8192, "TB" multiplies by 1048576, and any other unit is taken as
							// megabytes already. The unit must not be null here.
							Float val = Float.parseFloat(attr.getServiceAttributeValue());
							if (attr.getUnitValue().toLowerCase().equals("gb")) {
								val *= 1024;
							} else if (attr.getUnitValue().toLowerCase().equals("tb")) {
								val *= 1024 * 1024;
							}
							avm.setMemory_mb(val);
							break;
						case "instance storage" : 
							if (attr.getServiceAttributeValue() == null || attr.getServiceAttributeValue().length() <= 0) {
								break;
							}
							// Same unit conversion as memory, with the same non-null unit
							// requirement.
							val = Float.parseFloat(attr.getServiceAttributeValue());
							if (attr.getUnitValue().toLowerCase().equals("gb")) {
								val *= 1024;
							} else if (attr.getUnitValue().toLowerCase().equals("tb")) {
								val *= 1024 * 1024;
							}
							// Stored as text, so 100 GB becomes the string "102400.0" through
							// float-to-string conversion.
							avm.setStorage(val + "");
							break;
						case "public ip" : 
							// TODO skip?
							break;
						case "frequency per core" : 
							// TODO skip?
							break;
						case "underpinning technology" : 
							// TODO skip?
							break;
						case "response time: virtual machine performance" : 
							// No empty check here, so an empty value throws NumberFormatException.
							FProperty av = CommonsFactory.eINSTANCE.createFProperty();
							av.setKey("performance");
							av.setValue(Float.parseFloat(attr.getServiceAttributeValue()));
							concreteVM.getAnnotations().add(av);
							break;
					}
				});
				
				break;
			}
			case "Database": {
				// Databases are modelled as virtual machines, built the same way as the case
				// above.
				VirtualMachine abstractVM = (VirtualMachine) mappedTo;
				if (abstractVM == null) {
					abstractVM = InfrastructureFactory.eINSTANCE.createVirtualMachine();
					abstractVM.setName("abs" + sanitizedName);
					ai.getNodes().add(abstractVM);
				}
				eu.sysanor.doml.doml.concrete.VirtualMachine concreteVM = ConcreteFactory.eINSTANCE.createVirtualMachine();
				concreteVM.setName(sanitizedName);
				rp = getRuntimeProvider(el, ci);
				rp.getVms().add(concreteVM);
				concreteVM.setMaps(abstractVM);
				processCommonParams(el, abstractVM, concreteVM);
				final VirtualMachine avm = abstractVM; 
				
				el.getServiceAttributeValues().forEach(attr -> {
					switch (attr.getServiceAttributeType().getName().toLowerCase()) {
						case "virtual cpu cores" : 
							if (attr.getServiceAttributeValue() == null || attr.getServiceAttributeValue().length() <= 0) {
								break;
							}
							avm.setCpu_count(Integer.parseInt(attr.getServiceAttributeValue()));
							break;
						case "data transfer in" : 
							// Fall through
						case "data transfer out" : 
							FProperty av = CommonsFactory.eINSTANCE.createFProperty();
							// The key is derived from the attribute name, so "Data Transfer In"
							// becomes "data_transfer_in".
							av.setKey(attr.getServiceAttributeType().getName().toLowerCase().replace(" ", "_"));
							av.setValue(Float.parseFloat(attr.getServiceAttributeValue()));
							concreteVM.getAnnotations().add(av);
							break;
						case "database storage technology" : 
							// Text attributes become SProperty annotations, while numeric ones
							// such as capacity and performance become FProperty.
							SProperty sav = CommonsFactory.eINSTANCE.createSProperty();
							sav.setKey("technology");
							sav.setValue(attr.getServiceAttributeValue());
							concreteVM.getAnnotations().add(sav);
							break;
						case "database storage type" : 
							sav = CommonsFactory.eINSTANCE.createSProperty();
							sav.setKey("dbType");
							sav.setValue(attr.getServiceAttributeValue());
							concreteVM.getAnnotations().add(sav);
							break;
						case "database storage capacity" : 
							av = CommonsFactory.eINSTANCE.createFProperty();
							av.setKey("dbCapacity");
							av.setValue(Float.parseFloat(attr.getServiceAttributeValue()));
							concreteVM.getAnnotations().add(av);
							break;
						case "transaction unit (dtu): database performance" : 
							av = CommonsFactory.eINSTANCE.createFProperty();
							av.setKey("performance");
							av.setValue(Float.parseFloat(attr.getServiceAttributeValue()));
							concreteVM.getAnnotations().add(av);
							break;
					}
				});
				
				break;
			}
			default: 
				// Reached for any other service class, after the layers above were already
				// ensured.
				throw new RuntimeException("Unsupported catalogue element type: " + el.getServiceClass().getServiceClassName()) ;
		}
	}
	
	/**
	 * Prefers the active infrastructure. Without one it uses the first concretization, first
	 * creating "concrete_infra" when the list is empty; the created one is not set as active.
	 */
	private ConcreteInfrastructure getConcreteInfrastructure(DOMLModel model) {
		ConcreteInfrastructure ci = model.getActiveInfrastructure();
		if (ci == null) {
			if (model.getConcretizations().isEmpty()) {
				ci = ConcreteFactory.eINSTANCE.createConcreteInfrastructure();
				ci.setName("concrete_infra");
				model.getConcretizations().add(ci);
			}
			ci = model.getConcretizations().get(0);
		}
		return ci;
	}

	/**
	 * Creates and sets "abstract_infra" only when the model has no infrastructure layer yet.
	 */
	private InfrastructureLayer getAbstractInfrastructure(DOMLModel model) {
		InfrastructureLayer ai = model.getInfrastructure();
		if (ai == null) {
			ai = InfrastructureFactory.eINSTANCE.createInfrastructureLayer();
			ai.setName("abstract_infra");
			model.setInfrastructure(ai);
		}
		return ai;
	}

	/**
	 * Dots and spaces become underscores, and a leading digit gets an underscore prefix: "2nd
	 * disk.v1" becomes "_2nd_disk_v1". An empty name makes charAt(0) throw
	 * StringIndexOutOfBoundsException.
	 */
	private static String sanitize(String name) {
		String sanitizedName = name.replace(".", "_").replace(" ", "_");
		if (Character.isDigit(sanitizedName.charAt(0))) {
			sanitizedName = "_" + sanitizedName;
		}
		return sanitizedName;
	}

	private RuntimeProvider getRuntimeProvider(CatalogueElement el, ConcreteInfrastructure ci) {
		// Like the other attribute lookups, the name is compared ignoring case. An entry without
		// one cannot be placed under a provider, so it is refused.
		ServiceAttribute providerAttribute = el.getServiceAttributeValues().stream().filter(attr -> attr.getServiceAttributeType().getName().equalsIgnoreCase("Provider")).findFirst().orElse(null);
		if (providerAttribute == null) {
			throw new RuntimeException("The catalogue entry names no provider");
		}
		// The provider's raw value, not a sanitized one, is used for matching and as the name of
		// any new provider.
		return getRuntimeProvider(providerAttribute.getServiceAttributeValue(), ci);
	}

	private RuntimeProvider getRuntimeProvider(String providerName, ConcreteInfrastructure ci) {
		// Matches when the existing provider's name contains the requested one, ignoring case, so
		// an existing "AWS Frankfurt" matches "aws". When several match, any of them may be
		// returned.
		RuntimeProvider rp = ci.getProviders().stream().filter(p -> p.getName().toLowerCase().contains(providerName.toLowerCase())).findAny().orElse(null);
		if (rp == null) {
			rp = ConcreteFactory.eINSTANCE.createRuntimeProvider();
			// A new provider is created and added only when none matches, so later entries naming
			// the same provider reuse it.
			rp.setName(providerName);
			ci.getProviders().add(rp);
		}
		return rp;
	}
	
	private void processCommonParams(CatalogueElement el, InfrastructureElement abstractVM, ConcreteElement concreteVM) {
		// Cost goes to the abstract element only when it is a ComputingNode or a Storage, and
		// empty cost values are skipped. Availability has no empty check, so an empty value throws
		// NumberFormatException.
		el.getServiceAttributeValues().forEach(attr -> {
			switch (attr.getServiceAttributeType().getName().toLowerCase()) {
				case "cost/currency" :
					if (attr.getServiceAttributeValue() == null || attr.getServiceAttributeValue().length() <= 0) {
						break;
					}
					if (abstractVM instanceof ComputingNode) {
						((ComputingNode) abstractVM).setCost(Float.parseFloat(attr.getServiceAttributeValue()));
					} else if (abstractVM instanceof Storage) {
						((Storage) abstractVM).setCost(Float.parseFloat(attr.getServiceAttributeValue()));
					}
					
					break;
				case "legal level/accreditations" : 
					// Skip for now
					break;
				case "availability" : 
					FProperty av = CommonsFactory.eINSTANCE.createFProperty();
					av.setKey("availability");
					av.setValue(Float.parseFloat(attr.getServiceAttributeValue()));
					concreteVM.getAnnotations().add(av);
					break;
			}
		});
		
		// Process Location
		if (abstractVM instanceof ComputingNode) {
			// Each attribute takes the first one whose lowercased name is exactly "region" or
			// "zone"; any later duplicates are ignored.
			ServiceAttribute region = el.getServiceAttributeValues().stream()
					.filter(attr -> attr.getServiceAttributeType().getName().toLowerCase().equals("region"))
					.findFirst().orElse(null); 
			ServiceAttribute zone = el.getServiceAttributeValues().stream()
					.filter(attr -> attr.getServiceAttributeType().getName().toLowerCase().equals("zone"))
					.findFirst().orElse(null); 
			
			Location loc = InfrastructureFactory.eINSTANCE.createLocation();
			if (region != null) {
				loc.setRegion(region.getServiceAttributeValue());
			}
			if (zone != null) {
				loc.setZone(zone.getServiceAttributeValue());
			}
			((ComputingNode) abstractVM).setLocation(loc);
		}
	}
}
