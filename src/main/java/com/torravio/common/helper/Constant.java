/*
 * BigDecimal and Integer constants that the schedule calculations share instead of building their
 * own.
 */
package com.torravio.common.helper;

import java.math.BigDecimal;

/**
 * Numeric constants shared by the schedule calculations.
 */
public final class Constant {

	public static final BigDecimal BD_ZERO = BigDecimal.ZERO;

	public static final BigDecimal BD_ONE = BigDecimal.ONE;

	public static final BigDecimal BD_ONE_HUNDRED = new BigDecimal(100);

	/**
	 * Built from a string, so the value is exactly 0.01 with scale 2.
	 */
	public static final BigDecimal BD_ONE_HUNDREDTH = new BigDecimal("0.01");

	public static final Integer BD_ZERO_INTEGER = 0;

	public static final Integer BD_ONE_INTEGER = 1;

	private Constant() {
	}
}
