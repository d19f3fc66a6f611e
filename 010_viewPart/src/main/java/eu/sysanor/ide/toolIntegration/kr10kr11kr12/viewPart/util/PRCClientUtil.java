package eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.util;

import org.json.JSONArray;
import org.json.JSONObject;
import org.restlet.Client;
import org.restlet.Context;
import org.restlet.data.MediaType;
import org.restlet.data.Protocol;
import org.restlet.representation.EmptyRepresentation;
import org.restlet.resource.ClientResource;

/**
 * Stateless REST helpers for the runtime controller. Each call builds its own Restlet client, and
 * failures are printed and mapped to null or false.
 */
public class PRCClientUtil {
	/*
	 * GET functions 
	 */
	
	public static JSONArray retrieveAllDeploymentsGet(String getURL, Protocol proto){
		// getURL should end with "/", as getSysanorRuntimeControllerURL builds it, so that
		// "deployments" is appended rather than replacing the last path segment. Returns null on
		// any failure.
		Client client = new Client(new Context(), proto);
		ClientResource service = new ClientResource(getURL);
		
		service.setNext(client); 
		ClientResource resource;

		resource = service.getChild("deployments");
		String respuesta = "";
		try {
			respuesta = resource.get().getText();
			if (respuesta.equals("[]"))
				return new JSONArray(); 
			return new JSONArray(respuesta);
			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}		
		
	}
	
	/**
	 * Returns the deployment's JSON, or null if the request or the parsing fails.
	 */
	public static JSONObject retrieveDeploymentGet(String getURL, Protocol proto, SysanorDeployment deployment){
		Client client = new Client(new Context(), proto);
		ClientResource service = new ClientResource(getURL);
		
		service.setNext(client); 
		ClientResource resource;

		resource = service.getChild("deployments/" + deployment.getDeploymentID());
		String respuesta = "";
		try {
			respuesta = resource.get().getText();
			return new JSONObject(respuesta); 
			
			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}		
		
	}
	
	/*
	 * POST FUNCTIONS
	 */
	public static boolean createDeploymentPOST(String postURL, Protocol proto, String repositoryURL, String deploymentID){
		// Posts {"repository_url": ..., "deployment_id": ...} as JSON to deployments; returns true
		// only on a 2xx status.
		Client client = new Client(new Context(), proto);
		ClientResource service = new ClientResource(postURL);
		
		service.setNext(client); 
		ClientResource resource;
		
		try {
			resource = service.getChild("deployments");
			JSONObject objectToPost = new JSONObject();
			objectToPost.put("repository_url", repositoryURL);
			objectToPost.put("deployment_id", deploymentID);
			
			resource.post(resource.toRepresentation(objectToPost.toString(), MediaType.APPLICATION_JSON));
			// Integer division groups status codes: 201 / 100 = 2 counts as success, while 404 /
			// 100 = 4 does not.
			if ((resource.getResponse().getStatus().getCode() / 100) == 2) // 2XX responses are OK responses!
				return true;
			else
				return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	public static boolean finishDeploymentPOST(String postURL, Protocol proto, SysanorDeployment deployment){
		Client client = new Client(new Context(), proto);
		ClientResource service = new ClientResource(postURL);
		
		service.setNext(client); 
		ClientResource resource;
		
		try {
			// The finish request carries an empty body.
			resource = service.getChild("deployments/" + deployment.getDeploymentID() + "/finish");
			
			resource.post(new EmptyRepresentation());
			if ((resource.getResponse().getStatus().getCode() / 100) == 2) // 2XX responses are OK responses!
				return true;
			else
				return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
}
