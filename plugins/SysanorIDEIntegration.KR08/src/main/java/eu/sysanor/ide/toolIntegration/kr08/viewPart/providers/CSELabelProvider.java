/*
 * Labels each deployment with its name followed by its ID in parentheses, so name web and ID d1
 * read "web (d1)", and gives every deployment one shared icon. Other elements get LabelProvider's
 * defaults.
 */
package eu.sysanor.ide.toolIntegration.kr08.viewPart.providers;

import eu.sysanor.ide.toolIntegration.kr08.viewPart.util.CSEDeployment;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Labels of the canary sandbox view: a deployment shows its name and provisioner ID.
 */
public class CSELabelProvider extends LabelProvider {

	private Image deploymentImage;

	@Override
	public String getText(Object element) {
		if (element instanceof CSEDeployment) {
			CSEDeployment deployment = (CSEDeployment) element;
			return deployment.getDeploymentName() + " (" + deployment.getDeploymentID() + ")";
		}
		return super.getText(element);
	}

	@Override
	public Image getImage(Object element) {
		if (element instanceof CSEDeployment) {
			// Built on first use and then reused for every deployment, so dispose has only one
			// image to release.
			if (deploymentImage == null) {
				deploymentImage = AbstractUIPlugin.imageDescriptorFromPlugin("SysanorIDEIntegration.KR08", "icons/repository.png").createImage();
			}
			return deploymentImage;
		}
		return super.getImage(element);
	}

	@Override
	public void dispose() {
		// The image holds a system resource that is freed only here.
		if (deploymentImage != null) {
			deploymentImage.dispose();
		}
		super.dispose();
	}
}
