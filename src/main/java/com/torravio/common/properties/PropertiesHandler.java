/*
 * Caches Apache Commons configurations by name, loading "name.properties" on the first request and
 * returning the same instance afterwards.
 */
package com.torravio.common.properties;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;

/**
 * Configurations by name, each loaded once from "name.properties" on the classpath.
 */
public final class PropertiesHandler {

	private static final Map<String, Configuration> CONFIGS = new HashMap<String, Configuration>();

	private PropertiesHandler() {
	}

	/**
	 * Synchronized so that concurrent first calls for one name neither load the file twice nor
	 * corrupt the HashMap.
	 */
	public static synchronized Configuration getConfig(String pName) throws ConfigurationException {
		Configuration config = CONFIGS.get(pName);
		if (config == null) {
			// If loading throws ConfigurationException, nothing is cached and the next call tries
			// again.
			config = new PropertiesConfiguration(pName + ".properties");
			CONFIGS.put(pName, config);
		}
		return config;
	}
}
