/*
 * Handles a command on a selected workbench file: it loads the file through EMF, takes its first
 * root object as a DOMLModel and writes a copy to a sibling file named with a user-supplied model
 * name plus ".domlx". execute loads the model and hands it to save, passing the same ResourceSet
 * so the new resource sits beside the source one. save asks before replacing an existing target,
 * shows a progress dialog while saving, and reports the outcome in a dialog. On success it
 * refreshes the parent container so the workspace sees the new file.
 */
package eu.sysanor.sysanorTool.commandHandlers;

import eu.sysanor.doml.doml.commons.DOMLModel;
import eu.sysanor.sysanorTool.utils.ToolCustomizationUtils;

import java.io.IOException;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.handlers.HandlerUtil;

public class GenerateDOMLXfromDOMLCommandHandler extends AbstractHandler {

    public Object execute(ExecutionEvent event) throws ExecutionException {
        DOMLModel  theDOMLModel;
        String domlModelName;
        ToolCustomizationUtils.saveWorkbench();
        ISelection selection = HandlerUtil.getCurrentSelection(event);
        // If the first selected element is not a file, the command does nothing and returns null.
        // An empty selection has a null first element, so it also does nothing.
        if(selection instanceof StructuredSelection && ((StructuredSelection) selection).getFirstElement() instanceof IFile){
            IFile modelFile = (IFile) ((StructuredSelection) selection).getFirstElement();
            ResourceSet resourceSet = new ResourceSetImpl();
            // The file's absolute location URI is used, so EMF reads from the disk path. The true
            // flag makes getResource load the content on demand.
            Resource resource = resourceSet.getResource(URI.createURI(modelFile.getLocationURI().toString()), true);
            try {
                resource.load(null);
            } catch (IOException e) {
                // A load failure is only printed, and execution carries on to read the contents.
                e.printStackTrace();
            }
            // The first root element must be a DOMLModel; any other root type throws
            // ClassCastException, and an empty resource throws IndexOutOfBoundsException.
            theDOMLModel = (DOMLModel) resource.getContents().get(0);
            // The output name comes from the utility class, not from the selected file's name.
            domlModelName = ToolCustomizationUtils.getDOMLModelName();
            try {
                save(theDOMLModel, domlModelName, resourceSet, modelFile);
            } catch (IOException | CoreException e) {
                // This catch covers a CoreException from deleting an existing target, because that
                // step runs before save's own try block.
                e.printStackTrace();
            }
        }

        return null;
    }

    private void save(DOMLModel theDOMLModel, String domlModelName, ResourceSet rs, IFile modelFile) throws IOException, CoreException {
        IContainer project = modelFile.getParent();
        // findMember searches the workspace tree, so a file that exists on disk but was never
        // refreshed into the workspace is not found here.
        if(project.findMember(domlModelName+".domlx")!=null){
            boolean overwrite = ToolCustomizationUtils.showQuestionDialog("Overwrite", "\""+domlModelName+"\" DOML Model already exists.\nDou you want to overwrite it?");
            if(overwrite){
                //remove existing files
                project.getFile(new org.eclipse.core.runtime.Path(domlModelName+".domlx")).delete(true, null);
            }else {
                // Declining the overwrite leaves the existing file untouched and writes nothing.
                return;
            }
        }
		// Progress Dialog
		ProgressMonitorDialog progressDialog = new ProgressMonitorDialog(ToolCustomizationUtils.getActiveShell());
		try {
			progressDialog.open();
			IFile target = project.getFile(new org.eclipse.core.runtime.Path(domlModelName+".domlx"));
			Resource targetRes = rs.createResource(URI.createURI(target.getLocationURI().toString()));
			// A deep copy is added because an EObject belongs to only one resource, and adding the
			// original would take it out of the source resource.
			targetRes.getContents().add(EcoreUtil.copy(theDOMLModel));
			targetRes.save(null);
			// The progress dialog is closed on both the success and the error path before any
			// message dialog is shown.
			progressDialog.close();
			ToolCustomizationUtils.showInformationDialog("Generator Result", "Your \""+domlModelName+"\" DOML Model has been generated succesfully.");
			// EMF wrote straight to the file-system URI, so the workspace only learns of the new
			// file through this refresh.
			project.refreshLocal(IResource.DEPTH_INFINITE, null);
        }catch (Exception e) {
			progressDialog.close();
			ToolCustomizationUtils.showErrorDialog("Error Generating DOMLX Model", "There was an error generating the DOMLX model:\n\n"+e.getMessage());
			e.printStackTrace();
		}
    }
}
