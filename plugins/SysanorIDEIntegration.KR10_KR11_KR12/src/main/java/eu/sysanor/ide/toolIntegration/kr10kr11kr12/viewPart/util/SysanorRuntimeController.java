/*
 * Holds the address of a runtime controller and a sorted map of its deployments. Protocol, host
 * and port are read from preferences. The constructor then calls reloadContent, which probes the
 * deployments endpoint through testConnection and asks PRCClientUtil for the deployment list.
 * Building an instance therefore makes network calls on the calling thread. isConnected runs the
 * probe once and keeps the result.
 */
package eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.util;

import eu.sysanor.sysanorTool.utils.ToolCustomizationUtils;

import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.restlet.Client;
import org.restlet.Context;
import org.restlet.data.Protocol;
import org.restlet.data.Status;
import org.restlet.resource.ClientResource;

public class SysanorRuntimeController {

	private String protocol;
	private String host;
	private String port;
	/**
	 * This segment is appended to the base URL to form the endpoint that testConnection probes.
	 */
	public static String DEPLOYMENTS_PATH = "deployments";
	
	/**
	 * Keyed by deployment ID, so iteration follows ascending string order. A repeated ID keeps
	 * only its last entry.
	 */
	private TreeMap<String, SysanorDeployment> deployments;
	/**
	 * Null means not yet tested. It is filled only by isConnected and is never reset.
	 */
	private Boolean isConnected;
	
	public SysanorRuntimeController() {

		setProtocol(ToolCustomizationUtils.getPreference(this.getClass(), "KR10.protocol"));
		setHost(ToolCustomizationUtils.getPreference(this.getClass(), "KR10.host"));
		setPort(ToolCustomizationUtils.getPreference(this.getClass(), "KR10.port"));
		
	
		setDeployments(new TreeMap<String, SysanorDeployment>());

		reloadContent();
	}
	

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public TreeMap<String, SysanorDeployment> getDeployments() {
		return deployments;
	}

	public void setDeployments(TreeMap<String, SysanorDeployment> deployments) {
		this.deployments = deployments;
	}


	@Override
	public String toString() {
		return "SYSANOR Runtime Controller";
	}


	public void reloadContent() {
		
		// When the probe fails, the current map is left untouched.
		if (!testConnection())
			return;
		
		// The old map is replaced before fetching, so a null response leaves the list empty rather
		// than stale.
		setDeployments(new TreeMap<String, SysanorDeployment>());

		Protocol p = null;
				
		// Only "http" and "https" reach this point, because testConnection returns false for any
		// other protocol.
		if (getProtocol().equals("http"))
			p = Protocol.HTTP;
		else if (getProtocol().equals("https"))
			p = Protocol.HTTPS;
		
		JSONArray res = PRCClientUtil.retrieveAllDeploymentsGet(this.getSysanorRuntimeControllerURL(), p);		
		if (res == null)
			return;
		
		/** Now I need to parse the list of deployments */
		for (int i = 0; i < res.length(); i++) {
			
			try {
				
				JSONObject obj = res.getJSONObject(i);
				
				// An entry without deployment_id throws, is printed and skipped, and the remaining
				// entries still load.
				this.getDeployments().put(obj.getString("deployment_id"), new SysanorDeployment(obj.getString("deployment_id")));
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
						
		}
	}


	/**
	 * Retrieves the URL of the SYSANOR Runtime Controller
	 */
	public String getSysanorRuntimeControllerURL() {
		
		return getProtocol() + "://" + getHost() + ":" + getPort() + "/";
		
	}
	
	/**
	 * Test if the connection to the SysanorRuntimeController URL is valid
	 */
    public boolean testConnection() { 
    	    	
        Protocol p = null;
        		
        if (getProtocol().equals("http"))
            p = Protocol.HTTP;
        else if (getProtocol().equals("https"))
            p = Protocol.HTTPS;
        
        
        // An unsupported protocol fails the test without any network call.
        if (p!=null) {
                
            /** Initial local Restlet Client */
            Client client = new Client(new Context(), p);
    
            String proxyHost = System.getProperty("http.proxyHost");
            String proxyPort = System.getProperty("http.proxyPort");
            // The JVM proxy settings are passed to the client only when both host and port are
            // set.
            if ((proxyHost != null)&&(proxyPort != null)) {
            	client.getContext().getParameters().add("proxyHost", proxyHost);
                client.getContext().getParameters().add("proxyPort", proxyPort);
            }
    
            ClientResource service = new ClientResource(getSysanorRuntimeControllerURL());
            service.setNext(client);
    
            ClientResource resource = service.getChild("/" + DEPLOYMENTS_PATH);
            try {
            	// Any exception during the request counts as a failure. Any status other than 200
            	// also counts as a failure, including other 2xx codes.
            	resource.get().getText();
            	Status s = resource.getStatus();
            	if (s.getCode() != 200)
            		return false;
			} catch (Exception e) {
				return false;
			}
            
        }
        else {
            return false;
        }
    
        return true;
    }


	public boolean isConnected() {
		
		// The first result is cached, so later calls to reloadContent do not change what this
		// method reports.
		if (isConnected==null)
			this.isConnected = testConnection();
		
		return isConnected;
	}

}
