package eu.sysanor.ide.toolIntegration.kriec.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A name/value property of a catalogue image or existing resource.
 */
public class IECElementProperty {

	private final String propertyName;
	private final String propertyValue;

	public IECElementProperty(String propertyName, String propertyValue) {
		this.propertyName = propertyName;
		this.propertyValue = propertyValue;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public String getPropertyValue() {
		return propertyValue;
	}

	/** The properties of a backend entry, by name, in the backend's order. */
	static LinkedHashMap<String, IECElementProperty> of(Map<String, String> properties) {
		LinkedHashMap<String, IECElementProperty> out = new LinkedHashMap<>();
		if (properties != null) {
			// A null map yields an empty result. A name seen twice keeps its last value.
			properties.forEach((name, value) -> out.put(name, new IECElementProperty(name, value)));
		}
		return out;
	}
}
