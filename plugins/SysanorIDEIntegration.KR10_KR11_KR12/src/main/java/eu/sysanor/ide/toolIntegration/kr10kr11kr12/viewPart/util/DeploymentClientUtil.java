/*
 * Looks up dashboard URLs for a deployment from a REST service whose protocol, host and port come
 * from tool preferences, and finds the runtime controller view in the active workbench page. Three
 * public getters fix the dashboard title and delegate to getDashboardURL. getDashboardURL builds a
 * fresh Restlet client on each call and returns null instead of throwing when the service fails or
 * has no URL.
 */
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
	
    public static String getDashboardURL(SysanorDeployment deployment, String dashboardTitle) {
        String protocol = ToolCustomizationUtils.getPreference(DeploymentClientUtil.class,"KR11_12.protocol");
        String host = ToolCustomizationUtils.getPreference(DeploymentClientUtil.class,"KR11_12.host");
        String port = ToolCustomizationUtils.getPreference(DeploymentClientUtil.class,"KR11_12.port");

        String epURL = protocol+"://" + host + ":" + port + "/";

        Protocol p = null;
        // Any preference value other than exactly "http" selects HTTPS, so "HTTP" or "https" both
        // give an HTTPS client.
        if (protocol.equals("http"))
            p = Protocol.HTTP;
        else
            p = Protocol.HTTPS;

        
        
        /** Initial local Restlet Client */
        Client client = new Client(new Context(), p);

        String proxyHost = System.getProperty("http.proxyHost");
        String proxyPort = System.getProperty("http.proxyPort");
        // The JVM's HTTP proxy settings reach the client only when both the host and the port
        // properties are set.
        if ((proxyHost != null)&&(proxyPort != null)) {
        	client.getContext().getParameters().add("proxyHost", proxyHost);
            client.getContext().getParameters().add("proxyPort", proxyPort);
        }

        ClientResource service = new ClientResource(epURL);
        service.setNext(client);
        try {
        	ClientResource resource = service.getChild("pmc/api/v1/deployments/" + deployment.getDeploymentID() + "/" + dashboardTitle);
        	if (resource.getStatus().getCode() != 200)
        		return null;
        	// A body without dashboard_url gives null, and a body that is not JSON throws into the
        	// catch below, which also gives null; callers read null as no known dashboard.
        	JSONObject respuesta = new JSONObject(resource.get().getText());
        	if (respuesta.has("dashboard_url"))
        		return respuesta.getString("dashboard_url");
        	else
        		return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
    	
    }
    
    public static String getSecurityMonitoringURL(SysanorDeployment sysanorDeployment) {
        return getDashboardURL(sysanorDeployment, "security");
    }
    
    public static String getSelfHealingURL(SysanorDeployment sysanorDeployment) {
        return getDashboardURL(sysanorDeployment, "self-healing");
    }
    
    
    public static String getSecuritySelfLearningMonitoringURL(SysanorDeployment sysanorDeployment) {
        return getDashboardURL(sysanorDeployment, "security-self-learning");
    }

    public static boolean testConnection(SysanorRuntimeController prc, boolean showErrors) {

        // The result comes only from the controller's own connection state; no request is sent
        // here.
        return prc.isConnected();
    }
    
    /**
     * Returns the PRC view
     */
    public static SysanorRuntimeControllerViewPart getRuntimeControllerView() {
    	try {

	    	IViewPart viewPart = PlatformUI.getWorkbench().getActiveWorkbenchWindow().
	    			getActivePage().findView("SysanorIDEIntegration.KR10KR11KR12.SysanorRuntimeControllerViewPart");
	    	
	    	// A view with this ID that is not open, or is not a SysanorRuntimeControllerViewPart,
	    	// gives null. A missing window or page makes the call chain throw, and the catch also
	    	// gives null.
	    	if ((viewPart!=null)&&(viewPart instanceof SysanorRuntimeControllerViewPart))
	    		return (SysanorRuntimeControllerViewPart) viewPart;
	    	else 
	    		return null;
	    	
    	}
	    	catch (Exception ex) {
	    		return null;
	    	}
    }
}
