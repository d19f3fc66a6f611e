package eu.sysanor.sysanorTool.utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.io.IOUtils;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;

/**
 * The Class FileUtils can be used to perform several operations on files.
 */
public final class FileUtils {

	/**
	 * Gets the current timestamp.
	 *
	 * @return the timestamp
	 */
	public static String getTimestamp() {
		// Yields 15 characters (8 date digits, underscore, 6 time digits) in the default time
		// zone, so the strings sort in time order.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
		return sdf.format(new Date());
	}

	/**
	 * Returns the contents of an IFile.
	 *
	 * @param theFileToRead      IFile to read contents from.
	 * @return a String containing the contents of the provided IFile, or null if it could not be read.
	 */
	public static String getIFileContents(IFile theFileToRead) {
		// Stays null when reading fails, so callers must check the result for null.
		String content = null;
		try (InputStream in = theFileToRead.getContents()) {
			content = IOUtils.toString(in, theFileToRead.getCharset());
		} catch (IOException | CoreException e) {
			e.printStackTrace();
		}
		return content;
	}

	/**
	 * This method is used to implement the file export, keeping the indentation straight, for better readability
	 *
	 * @param codeString				String with the contents of the file to be analyzed and corrected.
	 * @return a formatted version of the file text.
	 */
	public static String autoIndentFileContent(String codeString) {
		// Splits on "\n" only; split drops trailing empty lines, and every output line ends with
		// "\n".
		String[] lines = codeString.split("\n");

		StringBuilder res = new StringBuilder();
		int indentation = 0;
		for (int i = 0; i < lines.length; i++) {
			// A line containing "}" is dedented before it is printed, so "} else {" sits at the
			// outer level and then re-indents. Counting is per line, not per brace: "{{" raises
			// the level by one only. Existing leading whitespace is kept.
			if (lines[i].contains("}")) {
				indentation--;
			}
			// If the level goes negative after unbalanced braces, no tabs are added.
			for (int j = 0; j < indentation; j++) {
				res.append("\t");
			}
			res.append(lines[i]);
			res.append("\n");
			if (lines[i].contains("{")) {
				indentation++;
			}
		}
		return res.toString();
	}

	/**
	 * Creates the empty file represented by name in the container, creating missing parent folders.
	 *
	 * @param name             path and name of the file, separated by slashes.
	 * @param container        the base container that will contain the file specified in path.
	 * @return The newly generated/updated file.
	 */
	public static IFile createFile(String name, IContainer container) {
		// Progress is discarded; the file is created empty or emptied if it exists.
		return createFile(name, container, new NullProgressMonitor());
	}

	/**
	 * Creates an empty file in the specified container, reporting progress to the given monitor.
	 *
	 * @param name             the name and path of the file to be created, separated by slashes.
	 * @param container        the container in which the file will be created
	 * @param progressMonitor  the monitor to report progress to
	 * @return 	the created file
	 *
	 */
	public static IFile createFile(String name, IContainer container, IProgressMonitor progressMonitor) {
		// Empty content: an existing file is truncated, not left alone.
		return createFile(name, container, "", progressMonitor);
	}
	
	/**
	 * Creates an empty file in the specified container, reporting progress to the monitor of the given dialog.
	 *
	 * @param name                   the name and path of the file to be created, separated by slashes.
	 * @param container              the container in which the file will be created
	 * @param progressMonitorDialog  an existing dialog that is currently showing progress
	 * @return the newly generated file
	 */
	public static IFile createFile(String name, IContainer container, ProgressMonitorDialog progressMonitorDialog) {
		return createFile(name, container, "", progressMonitorDialog.getProgressMonitor());
	}

	/**
	 * Creates or updates a file with the given content, reporting progress to the monitor of the given dialog.
	 * Same as {@link FileUtils#createFile(String, IContainer, String, IProgressMonitor)}.
	 *
	 * @param name                   the name and path of the file to be created, separated by slashes.
	 * @param container              the container in which the file will be created
	 * @param content                the new content of the file
	 * @param progressMonitorDialog  an existing dialog that is currently showing progress
	 * @return the newly generated file
	 */
	public static IFile createFile(String name, IContainer container, String content, ProgressMonitorDialog progressMonitorDialog) {
		return createFile(name, container, content, progressMonitorDialog.getProgressMonitor());
	}

	/**
	 * Creates the file with the given content, or replaces the content if the file already exists.
	 * Missing parent folders are created.
	 *
	 * @param name             the name and path of the file to be created, separated by slashes.
	 * @param container        the container in which the file will be created
	 * @param content          the new contents of the file specified by path
	 * @param progressMonitor  the monitor to report progress to
	 * @return the newly generated file
	 * @throws IllegalStateException if the file cannot be created or written
	 */
	public static IFile createFile(String name, IContainer container, String content, IProgressMonitor progressMonitor) {
		// The name may hold slashes; it is resolved relative to the container.
		IFile file = container.getFile(new Path(name));
		// Parent folders must exist before create or setContents can succeed.
		assertExist(file.getParent(), progressMonitor);
		try {
			// Encoded with the charset the workspace reports for the file, so getIFileContents
			// decodes it with the same charset.
			InputStream stream = new ByteArrayInputStream(content.getBytes(file.getCharset()));
			// An existing file is overwritten with force and local history kept; otherwise it is
			// created with force.
			if (file.exists()) {
				file.setContents(stream, true, true, progressMonitor);
			} else {
				file.create(stream, true, progressMonitor);
			}
			stream.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Callers must not go on with a file that was not written.
			throw new IllegalStateException("Cannot write " + file.getFullPath() + ": " + e.getMessage(), e);
		}
		// One unit of work is reported per written file.
		progressMonitor.worked(1);

		return file;
	}

	/**
	 * Helper function to create folders automatically.
	 *
	 * @param c the container that must exist
	 * @param progressMonitor  the monitor to report progress to
	 */
	public static void assertExist(IContainer c, IProgressMonitor progressMonitor) {
		// Recurses so ancestors are created before their children. Only folders are created; a
		// missing project is left missing.
		if (!c.exists()) {
			if (!c.getParent().exists()) {
				assertExist(c.getParent(), progressMonitor);
			}
			if (c instanceof IFolder) {
				try {
					((IFolder) c).create(false, true, progressMonitor);
				} catch (CoreException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
