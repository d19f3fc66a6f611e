package eu.sysanor.sysanorTool.utils;

import eu.sysanor.doml.doml.commons.DOMLModel;

import java.io.IOException;
import java.util.UUID;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;

public class ModelUtils {
	
	/**
	 * Builds the on-disk path as workspace root location plus the file's workspace path.
	 */
	public static EObject loadEMFModelRoot(IFile modelFile) {
		String workspacePath = ResourcesPlugin.getWorkspace().getRoot().getLocation().toString();
		String inputModelPath = workspacePath + modelFile.getFullPath().toString();
		
		return  ModelUtils.loadEMFModelRoot(inputModelPath);
	}

	/**
	 * Every extension is mapped to the XMI parser. A "platform:/plugin" prefix is rebuilt as a
	 * plugin URI; anything else is taken as a file system path. Only the first root object is
	 * returned; an empty resource throws.
	 */
	public static EObject loadEMFModelRoot(String modelPath) {
		XMIResourceFactoryImpl xmiFactory = new XMIResourceFactoryImpl();

		ResourceSet rSet = new ResourceSetImpl();
		rSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("*", xmiFactory);
		URI uri = null;
		if (modelPath.startsWith("platform:/plugin")) {
			uri = URI.createPlatformPluginURI(modelPath.replace("platform:/plugin", ""), false);
		} else {
			uri = URI.createFileURI(modelPath);
		}
		Resource res = rSet.getResource(uri, true);
		return res.getContents().get(0);
	}
	
	/**
	 * Generic method to export a model instance to a model file.
	 *
	 * @param newModelFileName       Name for the resulting model instance file.
	 * @param newModelFileContainer  Container of the resulting model instance file.
	 * @param modelRoot              Root of the model instance.
	 * @param extension         	 File extension for the new model instance file.
	 *
	 */
	public static void setupAndSaveEMFInstanceResource(String newModelFileName, IContainer newModelFileContainer, EObject modelRoot, String extension) {
		// The empty file is created first so its parent folders exist; the EMF save then
		// overwrites it at the same location.
		IFile modelFile = FileUtils.createFile(newModelFileName + "." + extension, newModelFileContainer);

		ResourceSet rs = new ResourceSetImpl();
		Resource resource = ResourceUtils.createResource(modelFile.getLocation().toString(), new String[] { extension, "xml" }, rs);

		// Adding to a new resource moves the root out of any resource that held it before.
		resource.getContents().add(modelRoot);
		
		// Save the resulting resource model instance to file
		ResourceUtils.saveResource(resource);
	}
	
	/**
	 * Serialises the DOML model through a temporary .domlx file in the project root, returns its
	 * text and deletes the file. Returns null when saving or reading fails.
	 */
	public static String getModelTextAsDOMLXFromDOML(IFile thefile) {
		//	READING
		ResourceSet rs = new ResourceSetImpl();
		
		Resource domlResource = rs.getResource(URI.createURI(thefile.getLocationURI().toString()), true);
		
		try {
			domlResource.load(null);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// The first root object must be a DOMLModel, or the cast throws.
		DOMLModel theDOMLModel = (DOMLModel) domlResource.getContents().get(0);
		
		// WRITING
		// Open progress monitor
		ProgressMonitorDialog pd = new ProgressMonitorDialog(ToolCustomizationUtils.getActiveShell());
		pd.open();

		// Temporary target file with a random name
		String domlModelName = UUID.randomUUID().toString();
		// A random UUID name keeps the temporary file from clashing with existing project files.
		IFile target = thefile.getProject().getFile(new Path(domlModelName + ".domlx"));

		// Create the target resource holding a copy of the DOML model
		Resource targetRes = rs.createResource(URI.createURI(target.getLocationURI().toString()));

		// A copy is added so the loaded model stays in its own resource.
		targetRes.getContents().add(EcoreUtil.copy(theDOMLModel));

		// Close progress monitor
		pd.close();

		// Save the DOML Resource contents to a file, read it back and delete it
		try {
			targetRes.save(null);
			// EMF writes outside the workspace API; refreshing makes the new file visible before
			// its contents are read.
			thefile.getProject().refreshLocal(IResource.DEPTH_INFINITE, null);
			String fileContent = FileUtils.getIFileContents(target);
			if (fileContent == null) return null;
			pd.close();
			try {
				target.getProject().getFile(new Path(domlModelName + ".domlx")).delete(true, null);
				thefile.getProject().refreshLocal(IResource.DEPTH_INFINITE, null);
				return fileContent;
			} catch (CoreException e) {
				e.printStackTrace();
				return fileContent;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (CoreException e) {
			e.printStackTrace();
		}
		
		return null;
	}
}
