package eu.sysanor.domlizer.models;

import java.util.Map;

/**
 * An existing resource of the catalogue backend: its id, name, and properties by name.
 */
public class ExistingResourceElement {

	/**
	 * With no setters, these fields change only through copy; otherwise they stay 0 or null.
	 */
	private int id;
	private String name;
	private Map<String, String> properties;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Map<String, String> getPropertyValues() {
		return properties;
	}

	/** Copies another resource's fields, so a subclass can wrap one. */
	protected void copy(ExistingResourceElement other) {
		this.id = other.id;
		this.name = other.name;
		// The map is shared with the other resource, not duplicated.
		this.properties = other.properties;
	}
}
