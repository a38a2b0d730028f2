/*
 * A mutable name-value pair: the name is fixed, while the value may be replaced and may be null.
 */
package com.torravio.dto.management;

/**
 * A named value of a record.
 */
public class Field {

	private final String name;

	private Object value;

	public Field(String pName, Object pValue) {
		this.name = pName;
		this.value = pValue;
	}

	public String getName() {
		return this.name;
	}

	public Object getValue() {
		return this.value;
	}

	public void setValue(Object pValue) {
		this.value = pValue;
	}

	/**
	 * Null stays null instead of becoming the text "null".
	 */
	public String getStringValue() {
		return this.value == null ? null : this.value.toString();
	}
}
