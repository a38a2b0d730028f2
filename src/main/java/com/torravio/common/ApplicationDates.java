package com.torravio.common;

import com.torravio.common.helper.FormatDates;

import java.sql.Date;
import java.sql.Timestamp;

/**
 * Dates that every versioned row uses: the default expiry that marks the current row, and now.
 */
public final class ApplicationDates {

	public static final Timestamp DEFAULT_EXPIRY_TIMESTAMP = FormatDates.getDefaultExpiryTimestamp();

	public static final Date DEFAULT_EXPIRY_DATE = new Date(DEFAULT_EXPIRY_TIMESTAMP.getTime());

	private ApplicationDates() {
	}

	public static Timestamp getDefaultExpiryTimestamp() {
		return FormatDates.getDefaultExpiryTimestamp();
	}

	public static Timestamp getDBTimestamp() {
		return new Timestamp(System.currentTimeMillis());
	}
}
