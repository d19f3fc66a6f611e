package eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.providers;

import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.util.SysanorDeployment;
import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.util.SysanorRuntimeController;

import java.io.IOException;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class PRCLabelProvider extends LabelProvider
{
	@Override
	public String getText(Object element) {
		if (element instanceof SysanorRuntimeController)
		{
			return getSysanorRuntimeControllerLabel((SysanorRuntimeController)element);
		}
		if (element instanceof SysanorDeployment)
		{
			// Deployment rows show their ID; controllers show their base URL.
			return "Deployment ID: " + ((SysanorDeployment)element).getDeploymentID();
		}
		return super.getText(element);
	}
	
	@Override
	public Image getImage(Object element) {
		 String imagePath;
		try {
			// The icons folder is resolved through the bundle on every call, so the bundle name
			// must match this plug-in's symbolic name.
			imagePath = FileLocator.toFileURL(Platform.getBundle("SysanorIDEIntegration.KR10_KR11_KR12").getResource("icons/")).getPath();

			if (element instanceof SysanorDeployment)
	    	{
	    		Image image = new Image(Display.getCurrent(), imagePath + "repository.png");
	            return image;
	    	}
		} catch (IOException e) {
			
			// If the icons folder can't be resolved, no image is shown for any element.
			return null;
		}   
    	
		
		return super.getImage(element);
	}

	private String getSysanorRuntimeControllerLabel(SysanorRuntimeController prc){
		String res = prc.getSysanorRuntimeControllerURL();
		return res;
	}
}
