package eu.sysanor.domlizer.models;

/**
 * The class of a catalogue entry, e.g. "Virtual Machine", "Storage" or "Database".
 */
public class ServiceClass {

	/**
	 * Nothing in this class assigns the name, so a new instance returns null.
	 */
	private String serviceClassName;

	public String getServiceClassName() {
		return serviceClassName;
	}
}
