/*
 * A JFace label provider for a viewer that shows runtime controllers and their deployments. A
 * controller is labelled with its base URL, and a deployment is labelled with its ID. Only
 * deployments get an icon, loaded from the bundle's icons folder. That image is created on first
 * use, shared by every deployment row and released in dispose.
 */
package eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.providers;

import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.util.SysanorDeployment;
import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.util.SysanorRuntimeController;

import java.io.IOException;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class PRCLabelProvider extends LabelProvider {

	private Image deploymentImage;

	@Override
	public String getText(Object element) {
		
		// Any other element type falls through to the base LabelProvider text.
		if (element instanceof SysanorRuntimeController) 
			return getSysanorRuntimeControllerLabel((SysanorRuntimeController) element);
		else if (element instanceof SysanorDeployment) 
			return "Deployment ID: " + ((SysanorDeployment) element).getDeploymentID();

		return super.getText(element);
	}

	@Override
	public Image getImage(Object element) {
		String imagePath = "";
		try {
			// The icons folder is resolved to a file path on every call, even for elements that
			// get no image. If the lookup throws IOException, no element gets an image, including
			// the deployment icon cached earlier.
			imagePath = FileLocator.toFileURL(Platform.getBundle("SysanorIDEIntegration.KR10_KR11_KR12").getResource("icons/")).getPath();
		} catch (IOException e) {
			return null;
		}
		if (element instanceof SysanorDeployment) {
			// Display.getCurrent() returns null off the UI thread, so this relies on being called
			// from it. The image is made once and disposed with the provider.
			if (deploymentImage == null) {
				Device d = Display.getCurrent();
				deploymentImage = new Image(d, imagePath + "repository.png");
			}
			return deploymentImage;
		}
		
		return super.getImage(element);
	}
	
	@Override
	public void dispose() {
		// The image exists only if a deployment was ever drawn, so a provider that never showed
		// one has nothing to release.
		if (deploymentImage != null) {
			deploymentImage.dispose();
		}
		super.dispose();
	}

	private String getSysanorRuntimeControllerLabel(SysanorRuntimeController prc) {
		
		return prc.getSysanorRuntimeControllerURL();
	}

}
