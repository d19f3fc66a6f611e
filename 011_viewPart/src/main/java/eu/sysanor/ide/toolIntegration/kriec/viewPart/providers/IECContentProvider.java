package eu.sysanor.ide.toolIntegration.kriec.viewPart.providers;

import eu.sysanor.ide.toolIntegration.kriec.util.IECCatalog;
import eu.sysanor.ide.toolIntegration.kriec.util.IECDatabase;
import eu.sysanor.ide.toolIntegration.kriec.util.IECDatabasesContainer;
import eu.sysanor.ide.toolIntegration.kriec.util.IECServiceAttribute;
import eu.sysanor.ide.toolIntegration.kriec.util.IECStorage;
import eu.sysanor.ide.toolIntegration.kriec.util.IECStoragesContainer;
import eu.sysanor.ide.toolIntegration.kriec.util.IECVirtualMachine;
import eu.sysanor.ide.toolIntegration.kriec.util.IECVirtualMachinesContainer;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;

/**
 * Tree content provider for the catalog view: a catalog holds containers, containers hold
 * services, and services hold their attributes as leaves. Types it does not know fall back to the
 * EMF adapter factory.
 */
public class IECContentProvider extends AdapterFactoryContentProvider {

	public IECContentProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}
	
	@Override
    public Object[] getElements(Object object) {
		// Roots and children are resolved the same way, so any IEC object can be the viewer input
		// and its first level matches what getChildren would return.
		if (object instanceof IECCatalog) {
			return ((IECCatalog) object).getContainers();
		}
		else if (object instanceof IECDatabasesContainer) {
			return ((IECDatabasesContainer) object).getCatalogDatabases().values().toArray();
		}
		else if (object instanceof IECStoragesContainer) {
			return ((IECStoragesContainer) object).getCatalogStorages().values().toArray();
		}
		else if (object instanceof IECVirtualMachinesContainer) {
			return ((IECVirtualMachinesContainer) object).getCatalogVirtualMachines().values().toArray();
		}
		else if (object instanceof IECDatabase) {
			return ((IECDatabase) object).getAttributes().values().toArray();
		}
		else if (object instanceof IECStorage) {
			return ((IECStorage) object).getAttributes().values().toArray();
		}
		else if (object instanceof IECVirtualMachine) {
			return ((IECVirtualMachine) object).getAttributes().values().toArray();
		}
		
        // Only non-IEC inputs reach the adapter factory.
        return super.getElements(object);
    }
	
	@Override
	public boolean hasChildren(Object object) {
		// A catalog always reports children, even when its containers are empty, so it stays
		// expandable.
		if (object instanceof IECCatalog) {
			return true;
		}
		else if (object instanceof IECDatabasesContainer) {
			// Checks the map's values without copying them, so it must stay consistent with the
			// arrays getChildren builds from the same maps.
			if(((IECDatabasesContainer) object).getCatalogDatabases().values().size()>0) {
				return true;
			}
			else {
				return false;
			}
		}
		else if (object instanceof IECStoragesContainer) {
			if(((IECStoragesContainer) object).getCatalogStorages().values().size()>0) {
				return true;
			}
			else {
				return false;
			}
		}
		else if (object instanceof IECVirtualMachinesContainer) {
			if(((IECVirtualMachinesContainer) object).getCatalogVirtualMachines().values().size()>0) {
				return true;
			}
			else {
				return false;
			}
		}
		else if (object instanceof IECDatabase) {
			if(((IECDatabase) object).getAttributes().size()>0) {
				return true;
			}
			else {
				return false;
			}
		}
		else if (object instanceof IECStorage) {
			if(((IECStorage) object).getAttributes().size()>0) {
				return true;
			}
			else {
				return false;
			}
		}
		else if (object instanceof IECVirtualMachine) {
			if(((IECVirtualMachine) object).getAttributes().size()>0) {
				return true;
			}
			else {
				return false;
			}
		}
		else if (object instanceof IECServiceAttribute) {
			return false;
		}
		return super.hasChildren(object);
	}
	
	@Override
	public Object[] getChildren(Object object) {
		if (object instanceof IECCatalog) {
			return ((IECCatalog) object).getContainers();
		}
		else if (object instanceof IECDatabasesContainer) {
			return ((IECDatabasesContainer) object).getCatalogDatabases().values().toArray();
		}
		else if (object instanceof IECStoragesContainer) {
			return ((IECStoragesContainer) object).getCatalogStorages().values().toArray();
		}
		else if (object instanceof IECVirtualMachinesContainer) {
			return ((IECVirtualMachinesContainer) object).getCatalogVirtualMachines().values().toArray();
		}
		else if (object instanceof IECDatabase) {
			return ((IECDatabase) object).getAttributes().values().toArray();
		}
		else if (object instanceof IECStorage) {
			return ((IECStorage) object).getAttributes().values().toArray();
		}
		else if (object instanceof IECVirtualMachine) {
			return ((IECVirtualMachine) object).getAttributes().values().toArray();
		}
		// Anything else, attributes included, yields null rather than an empty array or a call to
		// super, unlike getElements.
		return null;
	}
}
