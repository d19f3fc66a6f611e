/*
 * Supplies the text and icon for each node of the catalog tree. Containers get fixed plural
 * captions, services and resources show their service name, and attributes and properties show a
 * "name: value" pair. Icons are loaded from the plugin bundle's icons folder and kept in a map
 * keyed by full file path, so each distinct icon file becomes one SWT Image shared by every node
 * that uses it; dispose must run to release them.
 */
package eu.sysanor.ide.toolIntegration.kriec.viewPart.providers;

import eu.sysanor.ide.toolIntegration.kriec.util.IECDatabase;
import eu.sysanor.ide.toolIntegration.kriec.util.IECDatabasesContainer;
import eu.sysanor.ide.toolIntegration.kriec.util.IECElementProperty;
import eu.sysanor.ide.toolIntegration.kriec.util.IECExistingResource;
import eu.sysanor.ide.toolIntegration.kriec.util.IECExistingResourcesContainer;
import eu.sysanor.ide.toolIntegration.kriec.util.IECImage;
import eu.sysanor.ide.toolIntegration.kriec.util.IECImagesContainer;
import eu.sysanor.ide.toolIntegration.kriec.util.IECServiceAttribute;
import eu.sysanor.ide.toolIntegration.kriec.util.IECStorage;
import eu.sysanor.ide.toolIntegration.kriec.util.IECStoragesContainer;
import eu.sysanor.ide.toolIntegration.kriec.util.IECVirtualMachine;
import eu.sysanor.ide.toolIntegration.kriec.util.IECVirtualMachinesContainer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class IECLabelProvider extends LabelProvider {

	/**
	 * Owns every Image created by this provider; entries live until dispose.
	 */
	private final Map<String, Image> images = new HashMap<>();

	public String getText(Object element) {
		if (element instanceof IECDatabasesContainer) {
			return "Databases";
		}else if (element instanceof IECStoragesContainer) {
			return "Storages";
		}else if (element instanceof IECVirtualMachinesContainer) {
			return "Virtual Machines";
		}else if (element instanceof IECImagesContainer) {
			return "Images";
		}else if (element instanceof IECExistingResourcesContainer) {
			return "Existing Resources";	
		}else if (element instanceof IECDatabase) {
			return ((IECDatabase)element).getServiceName();
		}else if (element instanceof IECStorage) {
			return ((IECStorage)element).getServiceName();
		}else if (element instanceof IECVirtualMachine) {
			return ((IECVirtualMachine)element).getServiceName();
		}else if (element instanceof IECServiceAttribute) {
			// The caption joins the attribute type's name and the value, so a type named CPU with
			// value 4 reads "CPU: 4".
			return ((IECServiceAttribute) element).getType().getName() + ": " + ((IECServiceAttribute) element).getServiceAttributeValue();
		}else if (element instanceof IECImage) {
			return ((IECImage)element).getServiceName();
		}else if (element instanceof IECExistingResource) {
			return ((IECExistingResource)element).getServiceName();
		}else if (element instanceof IECElementProperty) {
			return ((IECElementProperty)element).getPropertyName() + ": " + ((IECElementProperty)element).getPropertyValue();
		}
		// Unknown elements get the default LabelProvider text, which is their toString or an empty
		// string for null.
		return super.getText(element);
	}

	public Image getImage(Object element) {
		try {
			// Resolved on every call, turning the bundle's icons folder into a local file path;
			// the concatenations below rely on this path ending in a separator, as the requested
			// "icons/" folder does.
			String iconsPath = FileLocator.toFileURL(Platform.getBundle("SysanorIDEIntegration.KRIEC").getResource("icons/")).getPath();
			
			if (element instanceof IECDatabasesContainer) {
				// All five container kinds share bundle.png, and because the cache key is the full
				// path they also share a single Image instance.
				return cachedImage(iconsPath + "bundle.png");
			}else if (element instanceof IECStoragesContainer) {
				return cachedImage(iconsPath + "bundle.png");
			}else if (element instanceof IECVirtualMachinesContainer) {
				return cachedImage(iconsPath + "bundle.png");
			}else if (element instanceof IECImagesContainer) {
				return cachedImage(iconsPath + "bundle.png");
			}else if (element instanceof IECExistingResourcesContainer) {
				return cachedImage(iconsPath + "bundle.png");
			}else if (element instanceof IECDatabase) {
				return cachedImage(iconsPath + "repository.png");
			}else if (element instanceof IECStorage) {
				return cachedImage(iconsPath + "jar.png");
			}else if (element instanceof IECVirtualMachine) {
				return cachedImage(iconsPath + "ref.png");
			}else if ((element instanceof IECServiceAttribute) || (element instanceof IECElementProperty)) {
				// Attributes and properties share one icon, since both are leaves holding a value.
				return cachedImage(iconsPath + "Task.gif");
			}else if (element instanceof IECImage) {
				return cachedImage(iconsPath + "cd.png");
			}else if (element instanceof IECExistingResource) {
				return cachedImage(iconsPath + "package.png");
			}
		} catch (IOException e) {
			// If the icons folder cannot be resolved to a file, the node is drawn without an icon.
			return null;
		}

		// Reached only for types not listed above; the base LabelProvider returns null here.
		return super.getImage(element);

	}

	/**
	 * Each icon file is loaded once and kept until the provider is disposed. Display.getCurrent()
	 * is only non-null on the UI thread, so this must be called from there.
	 */
	private Image cachedImage(String path) {
		return images.computeIfAbsent(path, p -> new Image(Display.getCurrent(), p));
	}

	@Override
	public void dispose() {
		// SWT images hold native resources that are not garbage collected, so each cached image is
		// disposed explicitly, and the map is cleared so no disposed image can be handed out
		// again.
		images.values().forEach(Image::dispose);
		images.clear();
		super.dispose();
	}
}
