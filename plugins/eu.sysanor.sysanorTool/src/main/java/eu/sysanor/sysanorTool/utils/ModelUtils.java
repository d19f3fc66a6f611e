/*
 * Loads EMF models from workspace files or plugin paths, saves a model root into a new file with a
 * given extension, and converts a textual DOML file into its XMI text. The conversion copies the
 * DOML root into a randomly named temporary file in the same project, saves it, and reads the
 * saved text back. It then deletes that file and refreshes the project. Loading maps the default
 * extension to the XMI factory, so a file with any extension is parsed as XMI.
 */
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
import org.eclipse.emf.common.util.EList;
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
	 * Extract the root EObject given a Model File
	 * 
	 * @param modelFile
	 * @return
	 */
	public static EObject loadEMFModelRoot(IFile modelFile) {
		// The workspace root location plus the file's full path gives an absolute path, e.g. "/ws"
		// + "/proj/m.doml" becomes "/ws/proj/m.doml".
		String workspaceLocation = ResourcesPlugin.getWorkspace().getRoot().getLocation().toString();
		String inputModelPath = workspaceLocation + modelFile.getFullPath().toString();
		return loadEMFModelRoot(inputModelPath);
	}

	/**
	 *  Extract the root EObject given a Model String Path
	 * 
	 * @param modelPath
	 * @return
	 */
	public static EObject loadEMFModelRoot(String modelPath) {

		XMIResourceFactoryImpl xmiFactory = new XMIResourceFactoryImpl();

		// Create a resource set to hold the resources.
		//
		ResourceSet resourceSet = new ResourceSetImpl();

		// Register the appropriate resource factory to handle all file extensions.
		//
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put(Resource.Factory.Registry.DEFAULT_EXTENSION, xmiFactory);

		URI uri = null;

		// A path starting with "platform:/plugin" loses that prefix and becomes a plugin URI, so
		// "platform:/plugin/b/m.xmi" turns into "/b/m.xmi". Any other string is treated as a file
		// system path.
		if (modelPath.startsWith("platform:/plugin"))
			uri = URI.createPlatformPluginURI(modelPath.replace("platform:/plugin", ""), false);
		else
			uri = URI.createFileURI(modelPath);

		Resource resource = resourceSet.getResource(uri, true);

		// Only the first root is returned; a resource with no contents throws here.
		return resource.getContents().get(0);
	}

	/** 
	 * This methods creates a file given a name, container and model root
	 * @param newModelFileName
	 * @param newModelFileContainer
	 * @param modelRoot
	 * @param extension
	 */
	public static void setupAndSaveEMFInstanceResource(String newModelFileName, IContainer newModelFileContainer, EObject modelRoot, String extension) {
		// The name and extension are joined with a dot, e.g. "m" and "domlx" give "m.domlx".
		IFile newFile = FileUtils.createFile(newModelFileName + "." + extension, newModelFileContainer);
		ResourceSet resourceSet = new ResourceSetImpl();
		Resource resource = ResourceUtils.createResource(newFile.getLocation().toString(), new String[] {extension, "xml"}, resourceSet);

		resource.getContents().add(modelRoot); 
		ResourceUtils.saveResource(resource);
	}


	/**
	 * Get the domlx text from a doml textual
	 * 
	 * @param thefile
	 * @return
	 */
	public static String getModelTextAsDOMLXFromDOML(IFile thefile) {

		ResourceSet resourceSet = new ResourceSetImpl();
		Resource resource = resourceSet.getResource(URI.createURI(thefile.getLocationURI().toString()), true);


		try {
			// An IOException on load is only printed, and processing continues with whatever
			// contents were loaded.
			resource.load(null);
		} catch (IOException e) {
			e.printStackTrace();
		}
		EList<EObject> contents = resource.getContents();
		// The first root is cast to DOMLModel.
		DOMLModel theDOMLModel = (DOMLModel) contents.get(0);

		ProgressMonitorDialog progressDialog = new ProgressMonitorDialog(ToolCustomizationUtils.getActiveShell());
		progressDialog.open();
		Resource targetRes = null;
		IFile target = null;
		// A random UUID name keeps the temporary file from clashing with existing files in the
		// project.
		String domlModelName = UUID.randomUUID().toString();
		try {
			target = thefile.getProject().getFile(new Path(domlModelName + ".domlx"));
			targetRes = resourceSet.createResource(URI.createURI(target.getLocationURI().toString()));
			// A copy is added because adding the original root would move it out of the source
			// resource.
			targetRes.getContents().add(EcoreUtil.copy(theDOMLModel));
		}catch (Exception e) {
			progressDialog.close();
			ToolCustomizationUtils.showErrorDialog("Error converting DOML", "The DOML you provided raises an error during the conversion process");
			return null;
		}

		progressDialog.close();
		try {
			targetRes.save(null);
			// The refresh makes the workspace aware of the saved file before its contents are
			// read.
			thefile.getProject().refreshLocal(IResource.DEPTH_INFINITE, null);

			String fileContent = FileUtils.getIFileContents(target);
			if(fileContent == null)
				return null;
			progressDialog.close();

			try {
				// If the delete fails, the text is still returned.
				target.delete(true, null);
				thefile.getProject().refreshLocal(IResource.DEPTH_INFINITE, null);
				return fileContent;
			} catch (CoreException e1) {
				e1.printStackTrace();
				return fileContent;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (CoreException e) {
			e.printStackTrace();
		}

		// Reached when saving or refreshing throws.
		return null;
	}

}
