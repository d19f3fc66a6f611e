package eu.sysanor.ide.toolIntegration.kr08.viewPart.util;

/**
 * A deployment of the canary sandbox environment provisioner: the id the provisioner gave it and
 * its name.
 */
public class CSEDeployment {

	/**
	 * Both fields are final, so a deployment's ID and name never change after construction.
	 */
	private final String deploymentID;
	private final String deploymentName;

	public CSEDeployment(String deploymentID, String deploymentName) {
		this.deploymentID = deploymentID;
		this.deploymentName = deploymentName;
	}

	public String getDeploymentID() {
		return deploymentID;
	}

	public String getDeploymentName() {
		return deploymentName;
	}
}
