/*
 * Data holder for an attribute type: an id, two names, four boolean flags, and unit and rule
 * settings stored as raw strings. Each field has one getter and one setter, which store and return
 * values as they are, nulls included.
 */
package eu.sysanor.domlizer.models;

public class ServiceAttributeType {

	private int id;
	private String name;
	private String nfrName;
	/**
	 * Bean accessors for these flags drop the field's prefix, as in isEnumeration() and
	 * setEnumeration(), so bean-based tools see the properties as enumeration, form, common and
	 * functionalRequirement.
	 */
	private boolean isEnumeration;
	private boolean isForm;
	private boolean isCommon;
	private boolean isFunctionalRequirement;
	private String units;
	/**
	 * The factor is a string, not a number; no conversion happens in this class.
	 */
	private String unitFactor;
	/**
	 * Both rules are stored unparsed; nothing here evaluates them.
	 */
	private String unitRule;
	private String evalRule;
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNfrName() {
		return nfrName;
	}

	public void setNfrName(String nfrName) {
		this.nfrName = nfrName;
	}

	public boolean isEnumeration() {
		return isEnumeration;
	}

	public void setEnumeration(boolean isEnumeration) {
		this.isEnumeration = isEnumeration;
	}

	public boolean isForm() {
		return isForm;
	}

	public void setForm(boolean isForm) {
		this.isForm = isForm;
	}

	public boolean isCommon() {
		return isCommon;
	}

	public void setCommon(boolean isCommon) {
		this.isCommon = isCommon;
	}

	public boolean isFunctionalRequirement() {
		return isFunctionalRequirement;
	}

	public void setFunctionalRequirement(boolean isFunctionalRequirement) {
		this.isFunctionalRequirement = isFunctionalRequirement;
	}

	public String getUnits() {
		return units;
	}

	public void setUnits(String units) {
		this.units = units;
	}

	public String getUnitFactor() {
		return unitFactor;
	}

	public void setUnitFactor(String unitFactor) {
		this.unitFactor = unitFactor;
	}

	public String getUnitRule() {
		return unitRule;
	}

	public void setUnitRule(String unitRule) {
		this.unitRule = unitRule;
	}

	public String getEvalRule() {
		return evalRule;
	}

	public void setEvalRule(String evalRule) {
		this.evalRule = evalRule;
	}

}
