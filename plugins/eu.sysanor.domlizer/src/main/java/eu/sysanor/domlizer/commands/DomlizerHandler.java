/*
 * Adds a catalogue service to the DOML model open in the active editor. The handler takes the
 * first selected element and reads its service ID and name reflectively. It saves the editor if
 * needed, then loads the editor's file into a new EMF resource set. Depending on the element's
 * type, the shared Domlizer instance adds it as an image, an existing resource or a catalogue
 * element, and the file is saved again.
 */
package eu.sysanor.domlizer.commands;

import eu.sysanor.doml.doml.commons.DOMLModel;
import eu.sysanor.domlizer.Domlizer;
import eu.sysanor.domlizer.models.ExistingResourceElement;
import eu.sysanor.domlizer.models.ImageElement;
import eu.sysanor.sysanorTool.utils.ToolCustomizationUtils;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;

public class DomlizerHandler extends AbstractHandler {

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		IStructuredSelection sel = (IStructuredSelection) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getSelection();
		if (sel == null || sel.isEmpty()) {
			return null;
		}
		// Only the first element is used; any further selected elements are ignored.
		Object selected = sel.getFirstElement();
		// Every failure below is printed and shown in an error dialog, and the command still returns
		// null. This includes a selected object lacking either getter, or an empty model file.
		try {
			// The selected service element is accessed reflectively, its type is not known here
			int serviceId = (int) selected.getClass().getMethod("getServiceID").invoke(selected);
			String serviceName = (String) selected.getClass().getMethod("getServiceName").invoke(selected);
			System.out.println("DOMLizing service: " + serviceId + " '" + serviceName + "' of class " + selected.getClass().getName());
			IEditorPart editor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
			// The model is read from the file on disk, so unsaved editor changes must be written
			// first or they would be missing from the loaded copy; declining the prompt ends the
			// command with nothing changed.
			if (editor.isDirty()) {
				if(!MessageDialog.openConfirm(editor.getEditorSite().getShell(), "Save current model", "To import an IEC the model needs to be saved. Continue?")) {
					return null;
				}
				editor.doSave(new NullProgressMonitor());
			}
			IEditorInput ei = editor.getEditorInput();
			// The editor input's type is not fixed here, so getFile is looked up reflectively; an
			// input without it throws and ends in the error dialog.
			IFile file = (IFile) ei.getClass().getMethod("getFile").invoke(ei);
		    ResourceSet rs = new ResourceSetImpl();
		    // A new resource set loads a separate copy of the model from the file's location,
		    // apart from the editor's in-memory objects.
		    Resource r = rs.getResource(URI.createURI(file.getLocationURI().toString()), true);
		    r.load(null);
		    // The first root object of the resource is taken to be the DOML model; any other type
		    // fails the cast.
		    DOMLModel model = (DOMLModel) r.getContents().get(0);
		    // Images and existing resources have additions of their own; every other entry is a
		    // catalogue element.
		    if (selected instanceof ImageElement) {
		    	Domlizer.instance.addImageToDOML(model, serviceId);
		    } else if (selected instanceof ExistingResourceElement) {
		    	Domlizer.instance.addExistingResourceToDOML(model, serviceId);
		    } else {
		    	Domlizer.instance.addElementToDOML(model, serviceId);
		    }
		    // Saving writes the added elements back to the same file the editor was showing.
		    r.save(null);
		} catch (Exception e) {
			e.printStackTrace();
			ToolCustomizationUtils.showErrorDialog("DOMLize", "The service could not be added to the model:\n\n" + e.getMessage());
		}
		return null;
	}
	
}
