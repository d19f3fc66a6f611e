package eu.sysanor.sysanorTool.utils;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;

/**
 * Static helpers; each call builds its own ResourceSet, so loaded models are never shared between
 * calls.
 */
public class ModelUtils {
	
	
	/**
	 * Loads an EMF model instance (e.g. a tosca::ServiceTemplate model file)
	 * from a workspace file and returns its root object.
	 * 
	 * @param modelFile the file defining the input EMF model instance
	 * @return the root object of the loaded model
	 */
	public static EObject loadEMFModelRoot(IFile modelFile) {
		// retrieve the path of the model input file
		final String workspaceLocation = ResourcesPlugin.getWorkspace().getRoot().getLocation().toString();
		// getFullPath starts with "/project", so appending it to the workspace location gives an
		// absolute file system path.
		final String inputModelPath = workspaceLocation + modelFile.getFullPath().toString();
		return loadEMFModelRoot(inputModelPath);
	}

	/**
	 * Loads an EMF model instance (e.g. a tosca::ServiceTemplate model file)
	 * as XMI from a file system path or a platform plugin path and returns its root object.
	 * 
	 * @param modelPath the path of a file defining the input EMF model instance
	 * @return the root object of the loaded model
	 */
	public static EObject loadEMFModelRoot(String modelPath) {
		final XMIResourceFactoryImpl xmiFactory  = new XMIResourceFactoryImpl();
	    final ResourceSet resourceSet = new ResourceSetImpl();
	    // The "*" key makes every extension parse as XMI, so files ending in .tosca or similar
	    // load without a registered factory for that extension.
	    resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("*", xmiFactory);
	    URI uri = null;
	    if (modelPath.startsWith("platform:/plugin")) {
	    	// Removing the "platform:/plugin" prefix leaves "/bundle.id/path", the form
	    	// createPlatformPluginURI expects; false keeps the path unencoded.
	    	uri = URI.createPlatformPluginURI(modelPath.replace("platform:/plugin", ""), false);
	    }else {
	    	uri = URI.createFileURI(modelPath);
	    }
	    final Resource resource = resourceSet.getResource(uri, true);
	    // Only the first root is returned; an empty resource makes get(0) throw
	    // IndexOutOfBoundsException.
	    return resource.getContents().get(0);
	}

	/**
	 * Creates a file named newModelFileName with the given extension in the given
	 * container and saves the model root (e.g. tosca::ServiceTemplate) into it.
	 * 
	 * @param newModelFileName the name of the OutputFile
	 * @param newModelFileContainer the folder that shall contain OutputFile
	 * @param modelRoot The model Root that should be saved
	 * @param extension The extension of the model file
	 */
	public static void setupAndSaveEMFInstanceResource(String newModelFileName, IContainer newModelFileContainer, EObject modelRoot, String extension) {
		IFile file = FileUtils.createFile(newModelFileName + "." + extension, newModelFileContainer);
		ResourceSet resourceSet = new ResourceSetImpl();
		// The extension and "xml" are passed so ResourceUtils can register a factory for both.
		Resource resource= ResourceUtils.createResource(file.getLocation().toString(), new String[]{extension,"xml"}, resourceSet);
		// Adding modelRoot to this resource detaches it from any resource that contained it
		// before.
		resource.getContents().add(modelRoot);
		ResourceUtils.saveResource(resource);
	}
	

}
