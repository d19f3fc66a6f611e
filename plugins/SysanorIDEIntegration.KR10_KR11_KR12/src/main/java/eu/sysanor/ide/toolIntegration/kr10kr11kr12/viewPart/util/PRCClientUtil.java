/*
 * Client calls to a deployment REST service rooted at a caller-given URL: list all deployments,
 * fetch one, create one, undeploy and redeploy. Each method builds its own Restlet client for the
 * given protocol and resolves a child path under the base URL. It copies the JVM's HTTP proxy
 * settings onto the client when both host and port are set. Creation first asks the user for a
 * credentials JSON file and then a ZIP bundle through two workspace file dialogs, and sends
 * nothing if either is cancelled. Failures are printed and become null, but POSTs the server
 * rejects still return their response.
 */
package eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.util;

import eu.sysanor.sysanorTool.utils.FileExtensionFilter;
import eu.sysanor.sysanorTool.utils.FileUtils;
import eu.sysanor.sysanorTool.utils.ToolCustomizationUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.dialogs.ElementTreeSelectionDialog;
import org.eclipse.ui.model.BaseWorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.restlet.Client;
import org.restlet.Context;
import org.restlet.Response;
import org.restlet.data.MediaType;
import org.restlet.data.Protocol;
import org.restlet.representation.EmptyRepresentation;
import org.restlet.resource.ClientResource;
import org.restlet.resource.ResourceException;

public class PRCClientUtil {

	/**
	 * Retrieve the list of deployments
	 */
	public static JSONArray retrieveAllDeploymentsGet (String getURL, Protocol proto) {
		
	    /** Initial local Restlet Client */
        Client client = new Client(new Context(), proto);

        String proxyHost = System.getProperty("http.proxyHost");
        String proxyPort = System.getProperty("http.proxyPort");
        if ((proxyHost != null)&&(proxyPort != null)) {
        	client.getContext().getParameters().add("proxyHost", proxyHost);
            client.getContext().getParameters().add("proxyPort", proxyPort);
        }

        ClientResource service = new ClientResource(getURL);
        service.setNext(client);

        ClientResource resource = service.getChild("deployments");
        String respuesta = "";
        try {
        	respuesta = resource.get().getText();
        	// An empty list returns a new empty array, so callers can tell no deployments (empty)
        	// from a failed request or an unparsable body (null).
        	if (respuesta.equals("[]"))
        		return new JSONArray();
        	JSONArray arreglo = new JSONArray(respuesta);
        	return arreglo;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}


	}
	
	public static JSONObject retrieveDeploymentGet(String getURL, Protocol proto, SysanorDeployment deployment) {
		
		/** Initial local Restlet Client */
        Client client = new Client(new Context(), proto);

        String proxyHost = System.getProperty("http.proxyHost");
        String proxyPort = System.getProperty("http.proxyPort");
        if ((proxyHost != null)&&(proxyPort != null)) {
        	client.getContext().getParameters().add("proxyHost", proxyHost);
            client.getContext().getParameters().add("proxyPort", proxyPort);
        }

        ClientResource service = new ClientResource(getURL);
        service.setNext(client);

        // The single deployment lives at deployments/<deployment ID> under the base URL. The body
        // must be one JSON object; anything else throws a JSONException, which is caught and
        // turned into null.
        ClientResource resource = service.getChild("deployments/" + deployment.getDeploymentID());
        String respuesta = "";
        try {
        	respuesta = resource.get().getText();
        	JSONObject json = new JSONObject(respuesta);
        	return json;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
	}
	
	public static Response createDeploymentPOST(String postURL, Protocol proto, String deploymentID) {
		
		/** Initial local Restlet Client */
        Client client = new Client(new Context(), proto);

        String proxyHost = System.getProperty("http.proxyHost");
        String proxyPort = System.getProperty("http.proxyPort");
        if ((proxyHost != null)&&(proxyPort != null)) {
        	client.getContext().getParameters().add("proxyHost", proxyHost);
            client.getContext().getParameters().add("proxyPort", proxyPort);
        }

        ClientResource service = new ClientResource(postURL);
        service.setNext(client);

        try {

            ClientResource resource = service.getChild("deployments");
            // The posted body takes the shape {"deployment_id": ..., "credentials": {...},
            // "deployment_bundle": {"base64": ...}}.
            JSONObject objectToPost = new JSONObject();
            objectToPost.put("deployment_id", deploymentID);
            // Credentials are asked for before the ZIP. A cancel or an unreadable file at either
            // step returns null before any request is sent.
            JSONObject credentialsObject = askForCredentials();
            if (credentialsObject == null)
            	return null;
            objectToPost.put("credentials", credentialsObject);
            String base64ZIP = askForICGZip();
            if (base64ZIP == null)
            	return null;
            objectToPost.put("deployment_bundle", new JSONObject());
            objectToPost.getJSONObject("deployment_bundle").put("base64", base64ZIP);
            try {
                resource.post(resource.toRepresentation((objectToPost.toString()), MediaType.APPLICATION_JSON));
            } catch (ResourceException rejected) {
                // An error status throws, but its response still carries the status and body.
            }
            // Callers get the server's response whatever its status, so they must check it. Null
            // means the request was never made or failed before a response arrived.
            return resource.getResponse();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}


	/**
	 * Lets the user pick one .zip file from the workspace and returns its whole content
	 * Base64-encoded, or null on cancel or any read error. Encoding grows the data by a third:
	 * every 3 bytes become 4 characters, so a 300 KB bundle becomes about 400 KB of text in
	 * memory.
	 */
	private static String askForICGZip() {
		ElementTreeSelectionDialog dialog = new ElementTreeSelectionDialog(ToolCustomizationUtils.getActiveShell(), 
				new WorkbenchLabelProvider(), 
				new BaseWorkbenchContentProvider());

		dialog.setTitle("Provide the ICG ZIP");       
		dialog.addFilter(new FileExtensionFilter("zip"));        
		dialog.setMessage("Select the element from the tree:");    
		dialog.setInput(ResourcesPlugin.getWorkspace().getRoot());       
		dialog.setAllowMultiple(false);     
		dialog.setDoubleClickSelects(true); 

		if (dialog.open() == Window.OK) {     
			try {
				// Selecting a folder instead of a file fails this cast, and the catch below turns
				// that into null.
				IFile el = (IFile)dialog.getFirstResult();
				// A location that is not a file: URI makes the File constructor throw, which the
				// catch also turns into null.
				File f = new File(el.getLocationURI());
				byte[] fileContent = Files.readAllBytes(f.toPath());
		        return Base64.getEncoder().encodeToString(fileContent);
		    } catch (Exception e) {            
		        return null;
		    }
		}
		return null;
	}

	/**
	 * Lets the user pick one .json file from the workspace and returns only the object under its
	 * top-level "credentials" key, so a file like {"credentials": {...}} gives the inner object.
	 * Cancel, invalid JSON or a missing key all give null.
	 */
	private static JSONObject askForCredentials() {
		ElementTreeSelectionDialog dialog = new ElementTreeSelectionDialog(ToolCustomizationUtils.getActiveShell(), 
				new WorkbenchLabelProvider(), 
				new BaseWorkbenchContentProvider());

		dialog.setTitle("Provide the Credentials");       
		dialog.addFilter(new FileExtensionFilter("json"));        
		dialog.setMessage("Select the elements from the tree:");    
		dialog.setInput(ResourcesPlugin.getWorkspace().getRoot());       
		dialog.setAllowMultiple(false);     
		dialog.setDoubleClickSelects(true); 
		
		if (dialog.open() == Window.OK) {   		 
			// This cast sits outside a try, unlike the one in askForICGZip. A non-file selection
			// therefore throws up to createDeploymentPOST, whose catch prints it and returns null.
			IFile el = (IFile)dialog.getFirstResult();
			String fc = FileUtils.getIFileContents(el);
			try {
				JSONObject fcJson = new JSONObject(fc);
				return fcJson.getJSONObject("credentials");
			} catch (JSONException e) {
				return null;
			}
			
		}
		
		return null;
	}

	/**
	 * Posts an empty body to deployments/<deployment ID>/undeploy. It returns the response on
	 * success or on an error status, and null only when the request could not be built or sent.
	 */
	public static Response finishDeploymentPOST(String postURL, Protocol proto, SysanorDeployment deployment) {
		/** Initial local Restlet Client */
        Client client = new Client(new Context(), proto);

        String proxyHost = System.getProperty("http.proxyHost");
        String proxyPort = System.getProperty("http.proxyPort");
        if ((proxyHost != null)&&(proxyPort != null)) {
        	client.getContext().getParameters().add("proxyHost", proxyHost);
            client.getContext().getParameters().add("proxyPort", proxyPort);
        }

        ClientResource service = new ClientResource(postURL);
        service.setNext(client);

        ClientResource resource;
		try {
			resource = service.getChild("deployments/" + deployment.getDeploymentID() + "/undeploy");


			try {
				resource.post(new EmptyRepresentation());
			} catch (ResourceException rejected) {
				// An error status throws, but its response still carries the status and body.
			}
			
			return resource.getResponse();

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Same flow as finishDeploymentPOST, but against deployments/<deployment ID>/redeploy.
	 */
	public static Response redeployDeploymentPOST(String postURL, Protocol proto, SysanorDeployment deployment) {
		/** Initial local Restlet Client */
        Client client = new Client(new Context(), proto);

        String proxyHost = System.getProperty("http.proxyHost");
        String proxyPort = System.getProperty("http.proxyPort");
        if ((proxyHost != null)&&(proxyPort != null)) {
        	client.getContext().getParameters().add("proxyHost", proxyHost);
            client.getContext().getParameters().add("proxyPort", proxyPort);
        }

        ClientResource service = new ClientResource(postURL);
        service.setNext(client);

        ClientResource resource;
		try {
			resource = service.getChild("deployments/" + deployment.getDeploymentID() + "/redeploy");


			try {
				resource.post(new EmptyRepresentation());
			} catch (ResourceException rejected) {
				// An error status throws, but its response still carries the status and body.
			}
			
			return resource.getResponse();

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}

	

}
