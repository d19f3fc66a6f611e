package eu.sysanor.sysanorTool.sysanorProject;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectNature;

/**
 * The nature NewSysanorProjectWizard gives a Sysanor project (id eu.sysanor.sysanorProjectNature.id).
 * It marks the project only: no builder is configured.
 */
public class SysanorProjectNature implements IProjectNature {

	private IProject project;

	/**
	 * Both are empty, so adding or removing the nature changes only the project's list of nature
	 * ids.
	 */
	@Override
	public void configure() {
	}

	@Override
	public void deconfigure() {
	}

	@Override
	public IProject getProject() {
		return project;
	}

	@Override
	public void setProject(IProject project) {
		this.project = project;
	}
}
