package eu.sysanor.ide.toolIntegration.kriec.viewPart.providers;

import eu.sysanor.ide.toolIntegration.kriec.util.IECDatabase;
import eu.sysanor.ide.toolIntegration.kriec.util.IECDatabasesContainer;
import eu.sysanor.ide.toolIntegration.kriec.util.IECServiceAttribute;
import eu.sysanor.ide.toolIntegration.kriec.util.IECStorage;
import eu.sysanor.ide.toolIntegration.kriec.util.IECStoragesContainer;
import eu.sysanor.ide.toolIntegration.kriec.util.IECVirtualMachine;
import eu.sysanor.ide.toolIntegration.kriec.util.IECVirtualMachinesContainer;

import java.io.IOException;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * Supplies the names and icons for the catalog tree built by IECContentProvider.
 */
public class IECLabelProvider extends LabelProvider {

	@Override
	public String getText(Object element) {
		
		if (element instanceof IECDatabasesContainer) {
			return "Databases";
		}
		else if (element instanceof IECStoragesContainer) {
			return "Storages";
		}
		else if (element instanceof IECVirtualMachinesContainer) {
			return "Virtual Machines";
		}
		else if (element instanceof IECDatabase) {
			return ((IECDatabase) element).getServiceName();
		}
		else if (element instanceof IECStorage) {
			return ((IECStorage) element).getServiceName();
		}
		else if (element instanceof IECVirtualMachine) {
			return ((IECVirtualMachine) element).getServiceName();
		}
		else if (element instanceof IECServiceAttribute) {
			// Shows an attribute as "type: value"; a null type makes this throw.
			return ((IECServiceAttribute) element).getType().getName()+": "+((IECServiceAttribute) element).getServiceAttributeValue();
		}
		else {
			return super.getText(element);
		}
		
	}
	
	@Override
	public Image getImage(Object element) {
		// Every call resolves the bundle's icons folder to a file path again and allocates a new
		// Image, which holds a native resource until it is disposed.
		try {
			// toFileURL may unpack the bundle to a file to give a usable filesystem path; this
			// throws IOException if it cannot.
			String currentPath = FileLocator
					.toFileURL(Platform.getBundle("SysanorIDEIntegration.KRIEC")
					.getResource("icons/")).getPath();
			
			if (element instanceof IECDatabasesContainer) {
				// Display.getCurrent() is null off the UI thread, so this is only valid when
				// called by the viewer on that thread.
				return new Image(Display.getCurrent(), currentPath+"bundle.png");
			}
			else if (element instanceof IECStoragesContainer) {
				return new Image(Display.getCurrent(), 
					currentPath+"bundle.png");
			}
			else if (element instanceof IECVirtualMachinesContainer) {
				return new Image(Display.getCurrent(), currentPath+"bundle.png");
			}
			else if (element instanceof IECDatabase) {
				return new Image(Display.getCurrent(), currentPath+"repository.png");
			}
			else if (element instanceof IECStorage) {
				return new Image(Display.getCurrent(), currentPath+"jar.png");
			}
			else if (element instanceof IECVirtualMachine) {
				return new Image(Display.getCurrent(), currentPath+"ref.png");
			}
			else if (element instanceof IECServiceAttribute) {
				return new Image(Display.getCurrent(), currentPath+"Task.gif");
			}

		} catch (IOException e) {
			// If the icons cannot be located, the element is shown with no image instead of the
			// call failing.
			return null;
		}
		
		return super.getImage(element);
	}
}
