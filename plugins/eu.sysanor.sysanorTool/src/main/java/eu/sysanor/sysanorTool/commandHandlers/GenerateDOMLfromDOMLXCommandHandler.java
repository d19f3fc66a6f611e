/*
 * Handles a command on a selected file. It loads the file through EMF as a DOMLModel and writes a
 * copy next to it as "<name>.doml", with the name taken from the utility class. The flow is the
 * same as the DOMLX generator above. execute does the loading and save does the writing, and both
 * share one ResourceSet. save prompts before replacing an existing target, shows a progress dialog
 * during the write and reports success or failure. It refreshes the container only after a
 * successful save.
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
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.handlers.HandlerUtil;

public class GenerateDOMLfromDOMLXCommandHandler extends AbstractHandler {

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
        DOMLModel  theDOMLModel;
        String domlModelName;
        ToolCustomizationUtils.saveWorkbench();
        ISelection selection = HandlerUtil.getCurrentSelection(event);
        // Only a file as the first selected element triggers generation; otherwise, and for an
        // empty selection, null is returned with no effect.
        if(selection instanceof StructuredSelection && ((StructuredSelection) selection).getFirstElement() instanceof IFile){
            IFile modelFile = (IFile) ((StructuredSelection) selection).getFirstElement();
            ResourceSet resourceSet = new ResourceSetImpl();
            // Passing true loads the resource on demand from the file's absolute location URI.
            Resource resource = resourceSet.getResource(URI.createURI(modelFile.getLocationURI().toString()), true);
            try {
                resource.load(null);
            } catch (IOException e) {
                // An IOException here is printed only, so the cast below runs on whatever contents
                // the resource holds.
                e.printStackTrace();
            }
            // The cast expects a DOMLModel as the first root; an empty resource gives
            // IndexOutOfBoundsException and another root type gives ClassCastException.
            theDOMLModel = (DOMLModel) resource.getContents().get(0);
            domlModelName = ToolCustomizationUtils.getDOMLModelName();
            try {
                save(theDOMLModel, domlModelName, resourceSet, modelFile);
            } catch (IOException | CoreException e) {
                // Reached by a CoreException from deleting an existing .doml file, since that
                // deletion happens outside save's try block.
                e.printStackTrace();
            }
        }

        return null;
	}

    private void save(DOMLModel theDOMLModel, String domlModelName, ResourceSet rs, IFile modelFile) throws IOException, CoreException {
        IContainer modelFileContainer = modelFile.getParent();
        // This is the same container as modelFileContainer. The lookup sees only resources known
        // to the workspace, not files added on disk without a refresh.
        if(modelFile.getParent().findMember(domlModelName+".doml")!=null){
            boolean overwrite = ToolCustomizationUtils.showQuestionDialog("Overwrite", "\""+domlModelName+"\" DOML Specification already exists.\nDou you want to overwrite it?");
            if(overwrite){
                //remove existing files
                modelFileContainer.getFile(new Path(domlModelName+".doml")).delete(true, null);
            }else {
                // If the user declines, the method returns before any progress dialog opens or
                // file is written.
                return;
            }
        }
		// Progress Dialog
        ProgressMonitorDialog progressDialog = new ProgressMonitorDialog(ToolCustomizationUtils.getActiveShell());
        try {
            progressDialog.open();
            IFile target = modelFileContainer.getFile(new Path(domlModelName+".doml"));
            Resource targetRes = rs.createResource(URI.createURI(target.getLocationURI().toString()));
            // EcoreUtil.copy leaves the loaded model in its source resource, because an EObject
            // cannot belong to two resources at once.
            targetRes.getContents().add(EcoreUtil.copy(theDOMLModel));
            targetRes.save(null);
            progressDialog.close();
            ToolCustomizationUtils.showInformationDialog("Generator Result", "Your \""+domlModelName+"\" DOML Specification has been generated succesfully.");
            // The save went through EMF to a file-system URI rather than the workspace API, so
            // this refresh is what makes the new .doml file appear in the workspace.
            modelFileContainer.refreshLocal(IResource.DEPTH_INFINITE, null);
        }catch (Exception e) {
            // Any exception in the write path closes the progress dialog first and then shows the
            // message in an error dialog.
            progressDialog.close();
            ToolCustomizationUtils.showErrorDialog("Error Generating DOML", "There was ana error generating the .doml file:\n\n"+e.getMessage());
            e.printStackTrace();
        }
    }
}
