package eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.actions.old;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.action.Action;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.ContainerSelectionDialog;

public class DownloadModelAction extends Action {

	@Override
	public void run() {
		super.run();
	}

	/**
	 * Create a local file with the given content, creating its parent
	 * directories if needed.
	 * 
	 * @param fileURI The path of the file to be written
	 * @param fileContent The content of the file
	 * 
	 * @throws IOException
	 */
	private void createFile(String fileURI, String fileContent)
			throws IOException {
		File f = new File(fileURI);
		// fileURI must include a parent directory, because getParentFile returns null for a bare
		// file name.
		f.getParentFile().mkdirs();
		if (!f.exists()) {
			f.createNewFile();
		}
		// FileWriter truncates existing content, so the file ends up holding only fileContent,
		// written in the platform default encoding.
		FileWriter fw = new FileWriter(f);
		fw.write(fileContent);
		fw.flush();
		fw.close();
	}

	/**
	 * This method returns the same model but changing the reference of the
	 * previous CM file to the new one.
	 * 
	 * @param scmAsString
	 *            The model content containing the CM reference
	 * @param cmFileName
	 *            The new CM file name
	 * @return The model content with the new CM reference
	 */
	private String changeReference(String scmAsString, String cmFileName) {
		// We are assuming that href is the first attribute in the
		// componentsModel tag
		String toReplace = scmAsString.split("<componentsModel href=\"")[1]
				.split("#")[0];
		// For href="a.cm#//root", toReplace is "a.cm", and only the href is changed, not other
		// occurrences of "a.cm" in the model.
		String replaced = scmAsString.replace("<componentsModel href=\"" + toReplace + "#", "<componentsModel href=\"" + cmFileName + "#");

		return replaced;
	}

	/**
	 * 
	 * @return the path of the folder selected by the user in the dialog.
	 *         Returns null if the container was not selected.
	 */
	private String getDestDirectory() {
		ContainerSelectionDialog csd = new ContainerSelectionDialog(
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
				ResourcesPlugin.getWorkspace().getRoot(), true,
				"Select the destination directory");
		String dir = null;
		// Cancelling the dialog returns null.
		if (csd.open() == ContainerSelectionDialog.OK) {
			Object[] result = csd.getResult();

			// Only a single selected container yields a directory; any other result returns null.
			if (result.length == 1) {

				/*
				 * Add the workspace path to the resulted path.
				 */
				dir = ((Path) result[0]).toOSString();
				// The root location as a file-system path, decoded. For example, "/ws" plus
				// "/proj/out" gives "/ws/proj/out".
				String s = ResourcesPlugin.getWorkspace().getRoot()
						.getLocation().toOSString();
				return s + dir;
			}
		}
		return dir == null ? null : dir;
	}

}
