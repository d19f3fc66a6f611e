/*
 * Plain data holder for one catalogue service: its id, name, deletion date, service class and
 * attribute values. Each field has a getter and setter, and the class has no logic of its own.
 */
package eu.sysanor.domlizer.models;

import java.util.Date;
import java.util.List;

public class CatalogueElement {

	private int id;
	private String serviceName;
	private Date deletedDate;
	private ServiceClass serviceClass;
	/**
	 * Each entry pairs a value and its unit with the attribute type that describes it.
	 */
	private List<ServiceAttribute> serviceAttributeValues;
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public Date getDeletedDate() {
		return deletedDate;
	}

	public void setDeletedDate(Date deletedDate) {
		this.deletedDate = deletedDate;
	}

	public ServiceClass getServiceClass() {
		return serviceClass;
	}

	public void setServiceClass(ServiceClass serviceClass) {
		this.serviceClass = serviceClass;
	}

	public List<ServiceAttribute> getServiceAttributeValues() {
		return serviceAttributeValues;
	}

	public void setServiceAttributeValues(List<ServiceAttribute> serviceAttributeValues) {
		this.serviceAttributeValues = serviceAttributeValues;
	}

}
