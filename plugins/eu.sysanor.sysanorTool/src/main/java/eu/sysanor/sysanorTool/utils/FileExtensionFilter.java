package eu.sysanor.sysanorTool.utils;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * Keeps containers and the files with the given extension, so a workspace picker shows only the
 * files it can take and the folders that lead to them.
 */
public class FileExtensionFilter extends ViewerFilter {

	private final String extension;

	public FileExtensionFilter(String extension) {
		this.extension = extension;
	}

	@Override
	public boolean select(Viewer viewer, Object parentElement, Object element) {
		if (element instanceof IContainer) {
			return true;
		}
		// Compared ignoring case, so "DOML" matches "doml". The extension is given without a dot,
		// and a file without one is hidden.
		return element instanceof IFile && extension.equalsIgnoreCase(((IFile) element).getFileExtension());
	}
}
