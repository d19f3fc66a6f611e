package eu.sysanor.domlizer.models;

/**
 * The class of a catalogue entry, e.g. "Virtual Machine", "Storage" or "Database".
 */
public class ServiceClass {

	private int id;
	private String serviceClassName;

	public int getId() {
		return id;
	}

	public String getServiceClassName() {
		return serviceClassName;
	}
}
