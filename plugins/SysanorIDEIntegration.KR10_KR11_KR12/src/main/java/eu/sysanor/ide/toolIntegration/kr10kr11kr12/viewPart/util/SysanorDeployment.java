/*
 * Holds a deployment identifier, set by the constructor and changeable later through its setter.
 */
package eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.util;

public class SysanorDeployment {
	private String deploymentID;
	
	public SysanorDeployment(String id){
		setDeploymentID(id);
	}
	
	public String getDeploymentID() {
		return deploymentID;
	}
	
	public void setDeploymentID(String deploymentID) {
		this.deploymentID = deploymentID;
	}
}
