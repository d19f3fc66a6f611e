/*
 * Supplies the tree structure for a catalog view of databases, storages, virtual machines, images
 * and existing resources on top of the EMF adapter-factory content provider. A catalog expands
 * into its container objects, each container into the values of its backing map, and each service
 * or resource into the values of its attribute or property map, so the view has three levels below
 * the catalog. getElements and getChildren walk the same type checks to the same results, and
 * hasChildren answers from the size of the same maps, so the three must be changed together or the
 * view will show expand arrows that open to nothing.
 */
package eu.sysanor.ide.toolIntegration.kriec.viewPart.providers;

import eu.sysanor.ide.toolIntegration.kriec.util.IECCatalog;
import eu.sysanor.ide.toolIntegration.kriec.util.IECDatabase;
import eu.sysanor.ide.toolIntegration.kriec.util.IECDatabasesContainer;
import eu.sysanor.ide.toolIntegration.kriec.util.IECExistingResource;
import eu.sysanor.ide.toolIntegration.kriec.util.IECExistingResourcesContainer;
import eu.sysanor.ide.toolIntegration.kriec.util.IECImage;
import eu.sysanor.ide.toolIntegration.kriec.util.IECImagesContainer;
import eu.sysanor.ide.toolIntegration.kriec.util.IECServiceAttribute;
import eu.sysanor.ide.toolIntegration.kriec.util.IECStorage;
import eu.sysanor.ide.toolIntegration.kriec.util.IECStoragesContainer;
import eu.sysanor.ide.toolIntegration.kriec.util.IECVirtualMachine;
import eu.sysanor.ide.toolIntegration.kriec.util.IECVirtualMachinesContainer;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;

/**
 * Only the catalog's own types are handled here, and anything else is passed to the EMF
 * superclass, which resolves content through the adapter factory given at construction.
 */
public class IECContentProvider extends AdapterFactoryContentProvider {

	public IECContentProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}


	/**
	 * Returns the top-level rows for a given input; for a catalog input the rows are its
	 * containers, and for any other catalog type the same children getChildren would return.
	 */
	public Object[] getElements(Object object) {
		if (object instanceof IECCatalog) {
			// The containers array is returned as it comes from the catalog, while every other
			// branch builds a fresh array from a map's values.
			return ((IECCatalog) object).getContainers();
		} else if (object instanceof IECDatabasesContainer) {
			return ((IECDatabasesContainer)object).getCatalogDatabases().values().toArray();			
		}else if (object instanceof IECStoragesContainer) {
			return ((IECStoragesContainer)object).getCatalogStorages().values().toArray();			
		}else if (object instanceof IECVirtualMachinesContainer) {
			return ((IECVirtualMachinesContainer)object).getCatalogVirtualMachines().values().toArray();			
		}else if (object instanceof IECImagesContainer) {
			return ((IECImagesContainer)object).getCatalogImages().values().toArray();			
		}else if (object instanceof IECExistingResourcesContainer) {
			return ((IECExistingResourcesContainer)object).getCatalogExistingResources().values().toArray();			
		
		}else if (object instanceof IECDatabase) {
			return ((IECDatabase)object).getAttributes().values().toArray();	
		}else if (object instanceof IECStorage) {
			return ((IECStorage)object).getAttributes().values().toArray();	
		}else if (object instanceof IECVirtualMachine) {
			return ((IECVirtualMachine)object).getAttributes().values().toArray();	
		}else if (object instanceof IECImage) {
			return ((IECImage)object).getProperties().values().toArray();	
		}else if (object instanceof IECExistingResource) {
			return ((IECExistingResource)object).getProperties().values().toArray();	
		}
		// Inputs of other types, such as EMF objects, fall through to the adapter factory.
		return super.getElements(object);
	}


	/**
	 * Decides whether the view shows an expand arrow, by testing the same maps getChildren reads
	 * without building the array.
	 */
	public boolean hasChildren(Object object) {
		if (object instanceof IECCatalog) {
			// A catalog reports children without checking how many containers it holds.
			return true;
		}else if (object instanceof IECDatabasesContainer) {
			// A container with an empty map, for example no databases in the catalog, yields false
			// and is shown as a leaf.
			if(((IECDatabasesContainer)object).getCatalogDatabases().values().size()>0){
				return true;
			}else{
				return false;
			}		
		}else if (object instanceof IECStoragesContainer) {
			if(((IECStoragesContainer)object).getCatalogStorages().values().size()>0){
				return true;
			}else{
				return false;
			}		
		}else if (object instanceof IECVirtualMachinesContainer) {
			if(((IECVirtualMachinesContainer)object).getCatalogVirtualMachines().values().size()>0){
				return true;
			}else{
				return false;
			}				
		}else if (object instanceof IECImagesContainer) {
			if(((IECImagesContainer)object).getCatalogImages().values().size()>0){
				return true;
			}else{
				return false;
			}				
		}else if (object instanceof IECExistingResourcesContainer) {
			if(((IECExistingResourcesContainer)object).getCatalogExistingResources().values().size()>0){
				return true;
			}else{
				return false;
			}				
		
		}else if (object instanceof IECDatabase) {
			// Element maps are tested with size() directly, which counts the same entries as
			// values().size() used for containers.
			if(((IECDatabase)object).getAttributes().size()>0){
				return true;
			}else{
				return false;
			}				
		}else if (object instanceof IECStorage) {
			if(((IECStorage)object).getAttributes().size()>0){
				return true;
			}else{
				return false;
			}				
		}else if (object instanceof IECVirtualMachine) {
			if(((IECVirtualMachine)object).getAttributes().size() > 0){
				return true;
			}else{
				return false;
			}				
		}else if (object instanceof IECImage) {
			if(((IECImage)object).getProperties().size() > 0){
				return true;
			}else{
				return false;
			}				
		}else if (object instanceof IECExistingResource) {
			if(((IECExistingResource)object).getProperties().size() > 0){
				return true;
			}else{
				return false;
			}				
		}else if (object instanceof IECServiceAttribute) {
			// Attributes are always leaves; other types not listed, including element properties,
			// are decided by the superclass.
			return false;
		}
		return super.hasChildren(object);
	}


	/**
	 * Mirrors getElements branch for branch, so a node's children match what it shows when it is
	 * the input.
	 */
	public Object[] getChildren(Object object) {
	
		if (object instanceof IECCatalog) {
			return ((IECCatalog) object).getContainers();
		}else if (object instanceof IECDatabasesContainer) {
			return ((IECDatabasesContainer)object).getCatalogDatabases().values().toArray();			
		}else if (object instanceof IECStoragesContainer) {
			return ((IECStoragesContainer)object).getCatalogStorages().values().toArray();			
		}else if (object instanceof IECVirtualMachinesContainer) {
			return ((IECVirtualMachinesContainer)object).getCatalogVirtualMachines().values().toArray();			
		}else if (object instanceof IECImagesContainer) {
			return ((IECImagesContainer)object).getCatalogImages().values().toArray();			
		}else if (object instanceof IECExistingResourcesContainer) {
			return ((IECExistingResourcesContainer)object).getCatalogExistingResources().values().toArray();						
		}else if (object instanceof IECDatabase) {
			return ((IECDatabase)object).getAttributes().values().toArray();	
		}else if (object instanceof IECStorage) {
			return ((IECStorage)object).getAttributes().values().toArray();	
		}else if (object instanceof IECVirtualMachine) {
			return ((IECVirtualMachine)object).getAttributes().values().toArray();	
		}else if (object instanceof IECImage) {
			return ((IECImage)object).getProperties().values().toArray();	
		}else if (object instanceof IECExistingResource) {
			return ((IECExistingResource)object).getProperties().values().toArray();	
		}
		// Any type not checked above yields null, without consulting the adapter factory.
		return null;
	}
}
