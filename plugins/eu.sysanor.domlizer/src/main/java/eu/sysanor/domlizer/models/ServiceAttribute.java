/*
 * Data holder for one attribute value of a service. The value and unit are kept as strings, and
 * the linked ServiceAttributeType carries the attribute's names, flags, units and rule strings.
 */
package eu.sysanor.domlizer.models;

public class ServiceAttribute {

	private int id;
	/**
	 * Kept as plain text whatever the attribute's type; nothing here parses or checks it.
	 */
	private String serviceAttributeValue;
	private String unitValue;
	private ServiceAttributeType serviceAttributeType;
	
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}

	public String getServiceAttributeValue() {
		return serviceAttributeValue;
	}

	public void setServiceAttributeValue(String serviceAttributeValue) {
		this.serviceAttributeValue = serviceAttributeValue;
	}

	public String getUnitValue() {
		return unitValue;
	}

	public void setUnitValue(String unitValue) {
		this.unitValue = unitValue;
	}
	
	public ServiceAttributeType getServiceAttributeType() {
		return serviceAttributeType;
	}

	public void setServiceAttributeType(ServiceAttributeType serviceAttributeType) {
		this.serviceAttributeType = serviceAttributeType;
	}
	
}
