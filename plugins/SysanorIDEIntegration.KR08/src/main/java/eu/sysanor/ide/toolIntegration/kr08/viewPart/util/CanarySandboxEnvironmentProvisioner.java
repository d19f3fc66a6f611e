package eu.sysanor.ide.toolIntegration.kr08.viewPart.util;

import eu.sysanor.sysanorTool.utils.ToolCustomizationUtils;

import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.restlet.data.Protocol;

/**
 * The canary sandbox environment provisioner of the KR08.* preferences and the deployments it
 * listed last, keyed and so sorted by deployment ID.
 */
public class CanarySandboxEnvironmentProvisioner {

	private TreeMap<String, CSEDeployment> deployments = new TreeMap<String, CSEDeployment>();

	public CanarySandboxEnvironmentProvisioner() {
		reloadContent();
	}

	public TreeMap<String, CSEDeployment> getDeployments() {
		return deployments;
	}

	/**
	 * Lists the provisioner's deployments again. A provisioner that cannot be reached leaves the
	 * deployments already loaded in place.
	 */
	public void reloadContent() {
		String protocol = ToolCustomizationUtils.getPreference(getClass(), "KR08.protocol");
		// An unrecognised protocol returns early and keeps the deployments already loaded.
		Protocol p = protocol.equals("http") ? Protocol.HTTP : protocol.equals("https") ? Protocol.HTTPS : null;
		if (p == null)
			return;
		String url = protocol + "://" + ToolCustomizationUtils.getPreference(getClass(), "KR08.host") + ":"
				+ ToolCustomizationUtils.getPreference(getClass(), "KR08.port") + "/";
		JSONArray res = CSEDeploymentClientUtil.retrieveAllDeploymentsGet(url, p);
		if (res == null)
			return;
		TreeMap<String, CSEDeployment> loaded = new TreeMap<String, CSEDeployment>();
		for (int i = 0; i < res.length(); i++) {
			try {
				JSONObject obj = res.getJSONObject(i);
				// A duplicate ID keeps the later entry. An element without "id" or "name" is
				// skipped, with its error printed.
				loaded.put(obj.getString("id"), new CSEDeployment(obj.getString("id"), obj.getString("name")));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The new map is swapped in only when complete, so the field never holds a half-filled
		// map. An empty reply clears every deployment.
		deployments = loaded;
	}
}
