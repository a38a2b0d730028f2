package com.torravio.common.helper;

/**
 * Day-count bases "days counted/days of the year": a first number of 360 counts 30-day months, 365
 * counts calendar days.
 */
public enum CalculationBase {
	B360360("360/360", 360, 360), B365365("365/365", 365, 365);

	private final String code;

	private final int monthBase;

	private final int yearBase;

	CalculationBase(String pCode, int pMonthBase, int pYearBase) {
		this.code = pCode;
		this.monthBase = pMonthBase;
		this.yearBase = pYearBase;
	}

	/**
	 * Returns the base stored under the code, or null for an unknown code.
	 */
	public static CalculationBase getCalculationBase(String pCode) {
		for (CalculationBase base : values()) {
			if (base.code.equals(pCode)) {
				return base;
			}
		}
		return null;
	}

	public int getYearBase() {
		return this.yearBase;
	}

	/**
	 * True when days are counted as 30-day months.
	 */
	boolean isCommercial() {
		return this.monthBase == 360;
	}
}
