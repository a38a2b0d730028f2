/*
 * Reads boolean settings from the "financial" configuration through one shared instance, asking
 * PropertiesHandler anew on every call and passing its exceptions on.
 */
package com.torravio.fin.helper;

import com.torravio.common.properties.PropertiesHandler;

/**
 * The financial parameters, read from the "financial" configuration.
 */
public final class FinancialParameters {

	private static final FinancialParameters INSTANCE = new FinancialParameters();

	public static FinancialParameters getInstance() {
		return INSTANCE;
	}

	public boolean getBooleanValue(String pName) throws Exception {
		return PropertiesHandler.getConfig("financial").getBoolean(pName);
	}
}
