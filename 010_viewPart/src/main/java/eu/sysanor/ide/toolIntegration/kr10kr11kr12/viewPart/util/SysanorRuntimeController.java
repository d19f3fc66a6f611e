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

/**
 * Client-side view of one runtime controller, configured from the KR10 preferences. Its
 * deployments are cached in a TreeMap keyed by deployment ID.
 */
public class SysanorRuntimeController
{
	private String protocol;
	private String host;
	private String port;
	public static String DEPLOYMENTS_PATH = "deployments";
	
	private TreeMap<String, SysanorDeployment> rpcDeployments;
	private Boolean isConnected;

	
	public SysanorRuntimeController(){
		setProtocol(ToolCustomizationUtils.getPreference(getClass(), "KR10.protocol"));
		setHost(ToolCustomizationUtils.getPreference(getClass(), "KR10.host"));
		setPort(ToolCustomizationUtils.getPreference(getClass(), "KR10.port"));
		
		setDeployments(new TreeMap<String, SysanorDeployment>());
		
		// Construction blocks on network calls: a connection probe, then the deployment listing.
		reloadContent(); // IMPORTANT: it loads the SysanorDeployments retrieved from KR10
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
		return rpcDeployments;
	}

	public void setDeployments(TreeMap<String, SysanorDeployment> rpcDeployments) {
		this.rpcDeployments = rpcDeployments;
	}


	@Override
	public String toString(){
		return "SYSANOR Runtime Controller";
	}
	

	
	
	/**
	 * Ask the RPC the deployments present in it, and store them
	 */
	public void reloadContent(){
		// When the controller is unreachable, the previous deployments are kept rather than
		// cleared.
		if (! testConnection()){ 
			return;
		}
		// The map is replaced before the fetch, so a failed listing leaves it empty.
		setDeployments(new TreeMap<String, SysanorDeployment>());
		
		Protocol p = null;
		// testConnection has already rejected any other protocol, so p is always set here.
		if (getProtocol().equals("http")){
			p = Protocol.HTTP;
		}
		else if(getProtocol().equals("https")){
			p = Protocol.HTTPS;
		}
		
		JSONArray res = PRCClientUtil.retrieveAllDeploymentsGet(getSysanorRuntimeControllerURL(), p);
		if (res == null)
			return;
		for (int i = 0; i<res.length(); i++){
			try {
				JSONObject obj = res.getJSONObject(i);
				// Entries that are not objects or lack deploymentId are skipped; for a duplicate
				// ID the later entry replaces the earlier one.
				getDeployments().put(obj.getString("deploymentId"), new SysanorDeployment(obj.getString("deploymentId")));
			} catch (JSONException e) {
				e.printStackTrace();
			}				
		}
	}
	/**
	 * 
	 * @return The URL of the sysanor RPC to request actions
	 */
	public String getSysanorRuntimeControllerURL(){
		String c1 = "://";
		String res = this.getProtocol() + c1 + this.getHost() + ":" + this.getPort() +  "/";
		return res;
	}

	/**
	 * It returns true if it the repository is able to receive requests, false in other case
	 */
	public boolean testConnection(){
		Protocol p = null;
		if (getProtocol().equals("http")){
			p = Protocol.HTTP;
		}
		else if(getProtocol().equals("https")){
			p = Protocol.HTTPS;
		}
		if (p == null)
			return false;
		
		Client client = new Client(new Context(), p);
		ClientResource service = new ClientResource(getSysanorRuntimeControllerURL());
		service.setNext(client); 
		ClientResource resource;
		// Since the base path is "/", "/deployments" and "deployments" resolve to the same URL.
		resource = service.getChild("/" + DEPLOYMENTS_PATH);
		
		
		try {
			resource.get().getText(); // Performs the GET request
			Status s = resource.getStatus();
			// Only exactly 200 counts as reachable; any other 2xx status fails the probe.
			if (s.getCode() != 200)
				return false;
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	public boolean isConnected(){
		// The probe result is cached on the first call and never refreshed. The probe inside
		// reloadContent does not update it.
		if (isConnected == null){
			isConnected = testConnection();
		}
		return isConnected; 
	}
	
}
