package com.torravio.common.helper;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;

/**
 * Date formats of the versioned tables.
 */
public final class FormatDates {

	private FormatDates() {
	}

	/**
	 * 2999-12-31 00:00:00, the "current row" mark of every versioned table.
	 */
	public static Timestamp getDefaultExpiryTimestamp() {
		return Timestamp.valueOf("2999-12-31 00:00:00");
	}

	/**
	 * The partition of a row: "yyyyMM" of its timestamp.
	 */
	public static String formatFPartition(Timestamp pTimestamp) {
		return new SimpleDateFormat("yyyyMM").format(pTimestamp);
	}
}
