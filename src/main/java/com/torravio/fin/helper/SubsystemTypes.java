package com.torravio.fin.helper;

/**
 * Subsystems of the banking system and their codes.
 */
public enum SubsystemTypes {
	TERM("04"), LOAN("06");

	private final String code;

	SubsystemTypes(String pCode) {
		this.code = pCode;
	}

	public String getCode() {
		return this.code;
	}
}
