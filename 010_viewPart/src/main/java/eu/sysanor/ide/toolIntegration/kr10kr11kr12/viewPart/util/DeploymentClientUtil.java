package eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.util;

import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.SysanorRuntimeControllerViewPart;
import eu.sysanor.sysanorTool.utils.ToolCustomizationUtils;

import org.eclipse.ui.IViewPart;
import org.eclipse.ui.PlatformUI;
import org.json.JSONObject;
import org.restlet.Client;
import org.restlet.Context;
import org.restlet.data.Protocol;
import org.restlet.resource.ClientResource;

public class DeploymentClientUtil {
	
	
	
	/**
	 * Asks the performance monitoring service, configured by the KR11_12 preferences, for a
	 * deployment's dashboard URL. Returns null on a non-200 status, a missing field or any
	 * exception.
	 */
	public static String getPerformanceMonitoringURL(SysanorDeployment deployment){
		String protocol =  ToolCustomizationUtils.getPreference(DeploymentClientUtil.class, "KR11_12.protocol");
		String host =  ToolCustomizationUtils.getPreference(DeploymentClientUtil.class, "KR11_12.host");
		String port =  ToolCustomizationUtils.getPreference(DeploymentClientUtil.class, "KR11_12.port");
		
		String epURL = protocol + "://" + host + ":" + port + "/";
		Protocol p = null;
		// Any protocol other than exactly "http" is treated as HTTPS.
		if (protocol.equals("http")){
			p = Protocol.HTTP;
		}
		else{
			p = Protocol.HTTPS;
		}
		
		Client client = new Client(new Context(), p);
		ClientResource service = new ClientResource(epURL);
		
		service.setNext(client); 
		ClientResource resource;
		
		try {
			resource = service.getChild("pmc/api/v1/deployments/" + deployment.getDeploymentID());
			if (resource.getStatus().getCode() != 200){
				return null;
			}
			JSONObject respuesta = new JSONObject(resource.get().getText());
			if (! respuesta.has("dashboard_url")){
				return null;
			}
			
			return respuesta.getString("dashboard_url");
			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}		
		
	}
	
	public static boolean testConnection(SysanorRuntimeController prc, boolean showErrors)
	{
		// Reads the controller's cached state, so only the first call probes the network.
		return prc.isConnected();
	}
	
	/**
	 * Return the SYSANOR Runtime Controller view part.
	 * 
	 * @return the view if it is open in the active page, or null
	 *         otherwise
	 */
	public static SysanorRuntimeControllerViewPart getRuntimeControllerView() {
		try {
			// Any failure, such as no active window or page, gives null.
			IViewPart viewPart = PlatformUI.getWorkbench()
					.getActiveWorkbenchWindow().getActivePage()
					.findView("SysanorIDEIntegration.KR10KR11KR12.SysanorRuntimeControllerViewPart");

			if (viewPart instanceof SysanorRuntimeControllerViewPart)
				return (SysanorRuntimeControllerViewPart) viewPart;
			return null;
		} catch (Exception ex) {
			return null;
		}
	}
	
}
