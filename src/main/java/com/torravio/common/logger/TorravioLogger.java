/*
 * Gives the module one shared log4j logger named "com.torravio", so its output follows that
 * category's configuration.
 */
package com.torravio.common.logger;

import org.apache.log4j.Logger;

/**
 * The module's log4j logger.
 */
public final class TorravioLogger {

	private static final Logger LOGGER = Logger.getLogger("com.torravio");

	private TorravioLogger() {
	}

	public static Logger getLogger() {
		return LOGGER;
	}
}
