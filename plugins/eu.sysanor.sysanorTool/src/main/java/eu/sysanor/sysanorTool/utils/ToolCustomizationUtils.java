package eu.sysanor.sysanorTool.utils;

import java.util.ArrayList;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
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

public class ToolCustomizationUtils {

	public static HttpClient getHTTPClient(String prefProtocol) {
		HttpClientBuilder httpClientBuilder = HttpClientBuilder.create();

		HttpClient httpClient = null;

		// prefProtocol is the prefix of the standard proxy system properties, such as "http" or
		// "https". A proxy is set only when both host and port exist.
		String proxyHost = System.getProperty(prefProtocol + ".proxyHost");
		String proxyPort = System.getProperty(prefProtocol + ".proxyPort");

		if (proxyHost != null && proxyPort != null) {
			// A non-numeric port throws NumberFormatException. The proxy is always reached with
			// the "http" scheme.
			HttpHost proxy = new HttpHost(proxyHost, Integer.parseInt(proxyPort), "http");
			httpClient = httpClientBuilder.setProxy(proxy).build();
		} else {
			httpClient = httpClientBuilder.build();
		}
		return httpClient;
	}

	public static String getPreference(Class<?> theClass, String preferenceID) {
		// The value is read from configuration scope under the symbolic name of theClass's bundle.
		// A missing key yields an empty string.
		ScopedPreferenceStore scopedPreferenceStore = new ScopedPreferenceStore(ConfigurationScope.INSTANCE,
				FrameworkUtil.getBundle(theClass).getSymbolicName());

		return scopedPreferenceStore.getString(preferenceID);

	}

	protected static Logger logger = LogManager.getLogger(ToolCustomizationUtils.class);

	/**
	 * Convert a platform resource or file URI to a file system path
	 * 
	 * @param uri
	 * @return
	 */
	public static Path getFullPath(URI uri) {
		// Workspace URIs are resolved against the workspace root location, and file URIs only lose
		// their scheme, so "file:/tmp/a%20b.doml" becomes "/tmp/a b.doml": escapes are decoded.
		// Any other scheme returns null.
		if (uri.toString().startsWith("platform:/resource")) {
			return new Path(ResourcesPlugin.getWorkspace().getRoot().getLocation().toString() + uri.toPlatformString(true));
		} else if (uri.toString().startsWith("file:")) {
			return new Path(uri.toFileString());
		}

		return null;
	}

	public static void saveWorkbench() {

		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		if (page != null) {
			IEditorPart editor = page.getActiveEditor();
			if (editor != null) {
				// Passing true asks the user to confirm before the editor is saved.
				page.saveEditor(editor, true);
			}
		}
	}


	public static EObject getRootEObjectFromResource(ISelection selection) {
		// This assumes the first selected element is an XMIResource, otherwise it throws
		// ClassCastException.
		return ToolCustomizationUtils.getRootEObjectFromResource((XMIResource) ((StructuredSelection) selection).getFirstElement());
	}

	/**
	 *  Extract the root of a provided resource
	 * 
	 * @param resource
	 * @return
	 */
	public static EObject getRootEObjectFromResource(XMIResource resource) {
		return resource.getContents().get(0);
	}

	/**
	 * Extract the eObject from a Gmf diagram
	 * 
	 * @param selection
	 * @return
	 */
	public static EObject getEObjectFromDiagramSelection(ISelection selection) {
		// The diagram's root edit part holds a Diagram, and every other edit part is cast to View.
		// getElement gives the semantic EObject behind it.
		Object selectedElem = ((StructuredSelection) selection).getFirstElement();
		if(selectedElem instanceof DiagramEditPart)
			return ((DiagramImpl)((DiagramEditPart) selectedElem).getModel()).getElement();

		return ((ViewImpl)((EditPart) selectedElem).getModel()).getElement();
	}

	/**
	 * Extract the model path from the selected textual element
	 * 
	 * @param selection
	 * @return
	 */
	public static String getInputModelPathFromSelection(ISelection selection) {
		return ResourcesPlugin.getWorkspace().getRoot().getLocation().toString() + ((IFile)((StructuredSelection) selection).getFirstElement()).getFullPath().toString();
	}

	/**
	 * Extract the model path from a provided TreePath
	 * 
	 * @param path
	 * @return
	 */
	public static String getInputModelPathFromTreePath(TreePath path) {
		// The last tree segment must be an IFile.
		return ResourcesPlugin.getWorkspace().getRoot().getLocation().toString() + ((IFile)path.getSegment(path.getSegmentCount()-1)).getFullPath().toString();
	}

	/**
	 * Show the specified errors in the validation result
	 *  
	 * @param modelType
	 * @param validationResults
	 */
	public static void showErrors(String modelType, ArrayList<String> validationResults) {
		// Each error is both added to the dialog text and logged. An empty list still opens the
		// dialog with only the header.
		String errors = "There are ERRORS in your " + modelType + ":\n\n";
		for (String error : validationResults) {
			errors += "\t- " + error + "\n";
			logger.error("\t- " + error);
		}
		showErrorDialog("Validation Result", errors);
	}


	/**
	 * Show a dialog question to the user
	 * 
	 * @param title
	 * @param questionText
	 * @return
	 */
	public static String doDialogAsk(String title, String questionText, String providedExample) {
		String answer = doDialogAskWithoutPostProcess(title, questionText, providedExample);
		// For example, "My model." becomes "My_model". Only one trailing dot is removed. Cancel or
		// empty input gives null.
		if (answer != null && answer.length() > 0) {
			if (answer.endsWith(".")) {
				answer = answer.substring(0, answer.length() - 1);
			}
			return answer.replace(" ", "_");
		}
		return null;
	}

	public static String doDialogAskWithoutPostProcess(String title, String questionText, String providedExample) {
		// providedExample is the prefilled value. There is no validator, and a colon is appended
		// to the prompt.
		InputDialog dialogAsk = new InputDialog(getActiveShell(), title, questionText + ":", providedExample, null);
		if (dialogAsk.open() == Window.OK) {
			return dialogAsk.getValue();
		}
		return null;
	}

	// Method for retrieving an active shell.
	public static Shell getActiveShell()
	{
		// Get the default display.
		Display display = Display.getDefault();
		// When no shell is active, the last shell without child shells is chosen. The result is
		// still null if every shell has children or there are none.
		Shell result = display.getActiveShell();
		// if there is no active shell, take any shell to display the dialog.
		if(result == null)
		{
			// get all shells and take the last one without child shells.
			Shell[] shells = display.getShells();
			for (Shell shell : shells) 
			{
				if(shell.getShells().length == 0)
				{
					result = shell;
				}
			}
			return result;
		}
		return result;
	}

	/**
	 * Show an error dialog to the user
	 * 
	 * @param title
	 * @param message
	 */
	public static void showErrorDialog(String title, String message) {
		MessageDialog.openError(getActiveShell(), title, message);
	}

	/**
	 * Show a question to the user
	 * 
	 * @param title
	 * @param message
	 * @return
	 */
	public static boolean showQuestionDialog(String title, String message) {
		return MessageDialog.openQuestion(getActiveShell(), title, message);
	}

	/**
	 * Show an informational dialog to the user
	 * 
	 * @param title
	 * @param message
	 */
	public static void showInformationDialog(String title, String message) {
		MessageDialog.openInformation(getActiveShell(), title, message);
	}

	/**
	 * Ask to the user for a DOML Model name. A trailing dot is removed and spaces are replaced by underscores.
	 * 
	 * @return
	 */
	public static String getDOMLModelName() {
		// The result is null when the user cancels or leaves the field empty.
		return doDialogAsk("DOML Model Name", "Enter the DOML Model Name", "GeneratedDOML");
	}



}
