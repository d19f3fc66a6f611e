package eu.sysanor.ide.toolIntegration.kriec.util;

import eu.sysanor.domlizer.Domlizer;
import eu.sysanor.domlizer.models.CatalogueElement;
import eu.sysanor.domlizer.models.ExistingResourceElement;
import eu.sysanor.domlizer.models.ImageElement;

import java.io.IOException;

/**
 * The infrastructure elements catalogue the view shows, loaded from the catalogue backend through
 * Domlizer: databases, storages, virtual machines, images and existing resources.
 */
public class IECCatalog {

	/**
	 * The container instances never change. Reloads refill their maps in place, so anything
	 * holding a container sees the new entries.
	 */
	private final IECDatabasesContainer databases = new IECDatabasesContainer();
	private final IECStoragesContainer storages = new IECStoragesContainer();
	private final IECVirtualMachinesContainer virtualMachines = new IECVirtualMachinesContainer();
	private final IECImagesContainer images = new IECImagesContainer();
	private final IECExistingResourcesContainer existingResources = new IECExistingResourcesContainer();

	/**
	 * Always this fixed order of five containers. The array is new on each call, but the
	 * containers are the same objects.
	 */
	public Object[] getContainers() {
		return new Object[] { databases, storages, virtualMachines, images, existingResources };
	}

	/**
	 * Fills the containers from the backend; services of other classes are not shown. A backend
	 * that cannot be reached leaves them as they were.
	 */
	public void reloadContent() {
		try {
			// The catalogue is fetched before anything is cleared. An IOException here leaves
			// every container as it was, but a runtime exception after the clears leaves them
			// partly filled.
			java.util.List<CatalogueElement> elements = Domlizer.instance.getCatalogue().getElements();
			databases.getCatalogDatabases().clear();
			storages.getCatalogStorages().clear();
			virtualMachines.getCatalogVirtualMachines().clear();
			for (CatalogueElement el : elements) {
				// Service class names must match exactly. Other classes are dropped, and a
				// repeated ID keeps the last element.
				switch (el.getServiceClass().getServiceClassName()) {
				case "Database":
					databases.getCatalogDatabases().put(el.getId(), new IECDatabase(el));
					break;
				case "Storage":
					storages.getCatalogStorages().put(el.getId(), new IECStorage(el));
					break;
				case "Virtual Machine":
					virtualMachines.getCatalogVirtualMachines().put(el.getId(), new IECVirtualMachine(el));
					break;
				}
			}
			images.getCatalogImages().clear();
			// These lists were filled by the getCatalogue call above. They are only read here.
			for (ImageElement image : Domlizer.instance.getImages()) {
				images.getCatalogImages().put(image.getId(), new IECImage(image));
			}
			existingResources.getCatalogExistingResources().clear();
			for (ExistingResourceElement res : Domlizer.instance.getExistingResources()) {
				existingResources.getCatalogExistingResources().put(res.getId(), new IECExistingResource(res));
			}
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
		}
	}
}
