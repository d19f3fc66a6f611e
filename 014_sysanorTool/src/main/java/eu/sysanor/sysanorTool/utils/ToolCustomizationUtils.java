package eu.sysanor.sysanorTool.utils;

import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.preferences.ConfigurationScope;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.xmi.XMIResource;
import org.eclipse.gef.EditPart;
import org.eclipse.gmf.runtime.diagram.ui.editparts.DiagramEditPart;
import org.eclipse.gmf.runtime.notation.impl.DiagramImpl;
import org.eclipse.gmf.runtime.notation.impl.ViewImpl;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.preferences.ScopedPreferenceStore;
import org.osgi.framework.FrameworkUtil;

/**
 * This class can be used to customize some things of the tool.
 */
public class ToolCustomizationUtils {

	/**
	 * Reads the configuration scope under the symbolic name of the bundle that loaded theClass; a
	 * missing key gives an empty string.
	 */
	public static String getPreference(Class<?> theClass, String preferenceID) {
		ScopedPreferenceStore scopedPreferenceStore = new ScopedPreferenceStore(
			      ConfigurationScope.INSTANCE, FrameworkUtil.getBundle(theClass)
			      .getSymbolicName());
		return scopedPreferenceStore.getString(preferenceID);
	}
	
	protected static Logger logger = LogManager.getLogger(ToolCustomizationUtils.class);
	
	/**
	 * "platform:/resource/p/a.doml" maps to the workspace root location plus "/p/a.doml";
	 * "file:/tmp/a.doml" becomes "/tmp/a.doml". Any other scheme yields null.
	 */
	public static Path getFullPath(URI uri) {
		if (uri.toString().startsWith("platform:/resource"))
			return new Path(ResourcesPlugin.getWorkspace().getRoot().getLocation().toString()
				+ uri.toString().replace("platform:/resource", ""));
		else if (uri.toString().startsWith("file:")) {
			return new Path(uri.toString().replace("file:", ""));
		}
		return null;
	}
	
	/**
	 * Saves the active editor of the active workbench page, if there is one.
	 */
	public static void saveWorkbench() {
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		if (page != null) {
			IEditorPart editor = page.getActiveEditor();
			if (editor != null) {
				// The user is asked for confirmation before the editor is saved.
				page.saveEditor(editor, true);
			}
		}
	}
	
	public static EObject getRootEObjectFromResource(ISelection selection) {
		// The selection must be a StructuredSelection whose first element is an XMIResource, or
		// the cast throws.
		return ToolCustomizationUtils.getRootEObjectFromResource((XMIResource) ((StructuredSelection) selection).getFirstElement());
	}

	public static EObject getRootEObjectFromResource(XMIResource resource) {
		return resource.getContents().get(0);		
	}

	public static EObject getEObjectFromDiagramSelection(ISelection selection) {
		EditPart ep = (EditPart) ((StructuredSelection) selection).getFirstElement();
		// Diagram edit parts yield the diagram's element; every other edit part must have a
		// ViewImpl model.
		if (ep instanceof DiagramEditPart) 
			return ((DiagramImpl) ep.getModel()).getElement(); 
		else 	
			return ((ViewImpl) ep.getModel()).getElement();
	}

	public static String getInputModelPathFromSelection(ISelection selection) {
		return ResourcesPlugin.getWorkspace().getRoot().getLocation().toString() + ((IFile) ((StructuredSelection) selection).getFirstElement()).getFullPath().toString();
	}
	
	public static String getInputModelPathFromTreePath(TreePath path) {
		// The last segment of the tree path must be an IFile.
		return ResourcesPlugin.getWorkspace().getRoot().getLocation().toString() + ((IFile) path.getSegment(path.getSegmentCount() - 1)).getFullPath().toString();
	}

	public static void showErrors(String modelType, ArrayList<String> validationResults) {
		String errors = "There are ERRORS in your " + modelType +":\n\n";
		// Each error is both logged and listed as a tab-indented bullet in the dialog.
		for (String error : validationResults) { 
			errors += "\t- " + error + "\n";
			logger.error("\t- " + error);
		}
		ToolCustomizationUtils.showErrorDialog("Validation Result", errors);
	}

	public static String doDialogAsk(final String title, final String questionText, final String providedExample) {
		String s = doDialogAskWithoutPostProcess(title, questionText, providedExample);
		// "My model." becomes "My_model": one trailing dot is removed and spaces become
		// underscores. Cancel or empty input gives null.
		if (s != null && s.length() > 0) {
			if (s.endsWith(".")) {
				s = s.substring(0, s.length() - 1);
			}
			return s.replace(" ", "_");
		}
		
		return null;
	}

	public static String doDialogAskWithoutPostProcess(final String title, final String questionText, final String providedExample) {
		// A colon is appended to the question; input is not validated.
		InputDialog dialogAsk = new InputDialog(ToolCustomizationUtils.getActiveShell(), title, questionText + ":", providedExample, null);
		if (dialogAsk.open() == Window.OK) {
			return dialogAsk.getValue();
		}
		return null;
	}
	
	public static Shell getActiveShell() {
		Display display = Display.getDefault();
		Shell result = display.getActiveShell();
		// With no active shell, the last shell without child shells is used; the result is null if
		// there are no shells.
		if (result == null) {
			Shell[] shells = display.getShells();
			for (Shell shell : shells) {
				if (shell.getShells().length == 0)
					result = shell;
			}
			return result;
		} else {
			return result;
		}
	}
		
	public static void showErrorDialog(final String title, final String message) {
		MessageDialog.openError(getActiveShell(), title, message);
	}

	public static boolean showQuestionDialog(final String title, final String message) {
		return MessageDialog.openQuestion(ToolCustomizationUtils.getActiveShell(), title, message);
	}
	
	public static void showInformationDialog(final String title, final String message) {
		MessageDialog.openInformation(getActiveShell(), title, message);
	}
	
	public static String getDOMLModelName() {
		// The returned name has gone through doDialogAsk, so it has no spaces and may be null.
		return doDialogAsk("DOML Model Name", "Enter the DOML Model Name", "GeneratedDOML");
	}
}
