package com.torravio.dto.management;

/**
 * A query condition of a table: a name and its value.
 */
public class Criterion {

	private final String name;

	private final Object value;

	public Criterion(String pName, Object pValue) {
		this.name = pName;
		this.value = pValue;
	}

	public String getName() {
		return this.name;
	}

	public Object getValue() {
		return this.value;
	}
}
