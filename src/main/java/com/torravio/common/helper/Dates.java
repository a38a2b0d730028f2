package com.torravio.common.helper;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A date under a calculation base: the base decides how days between two dates are counted and
 * how a period is stepped.
 */
public class Dates {

	private final Calendar calendar = new GregorianCalendar();

	private CalculationBase base;

	public Dates(java.util.Date pDate, CalculationBase pBase) {
		this.calendar.clear();
		Calendar source = new GregorianCalendar();
		source.setTime(pDate);
		this.calendar.set(source.get(Calendar.YEAR), source.get(Calendar.MONTH), source.get(Calendar.DAY_OF_MONTH));
		this.base = pBase;
	}

	public Dates(java.util.Date pDate) {
		this(pDate, CalculationBase.B365365);
	}

	public java.sql.Date getDate() {
		return new java.sql.Date(this.calendar.getTimeInMillis());
	}

	public int compareTo(Dates pDates) {
		return this.calendar.compareTo(pDates.calendar);
	}

	/**
	 * Days from pFrom to this date, counted in this date's base; in a 30-day-month base day 31
	 * counts as 30.
	 */
	public int substract(Dates pFrom) {
		if (this.base.isCommercial()) {
			return (this.field(Calendar.YEAR) - pFrom.field(Calendar.YEAR)) * 360
					+ (this.field(Calendar.MONTH) - pFrom.field(Calendar.MONTH)) * 30
					+ Math.min(this.field(Calendar.DAY_OF_MONTH), 30) - Math.min(pFrom.field(Calendar.DAY_OF_MONTH), 30);
		}
		return (int) Math.round((this.calendar.getTimeInMillis() - pFrom.calendar.getTimeInMillis()) / 86400000D);
	}

	public void addField(int pField, int pValue) {
		this.calendar.add(pField, pValue);
	}

	/**
	 * Sets a calendar field; a day of month past the month's end gives the month's last day.
	 */
	public void setField(int pField, int pValue) {
		int value = pValue;
		if (pField == Calendar.DAY_OF_MONTH) {
			value = Math.min(pValue, this.calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		}
		this.calendar.set(pField, value);
	}

	/**
	 * Steps one period of pDays (back when negative). A 30-day-month base moves whole months and
	 * then the rest in days, and puts the date on pPayday when one is given; otherwise calendar days
	 * are added.
	 */
	public void addDaysBased(int pDays, Integer pPayday) {
		if (!this.base.isCommercial()) {
			this.calendar.add(Calendar.DAY_OF_MONTH, pDays);
			return;
		}
		this.calendar.add(Calendar.MONTH, pDays / 30);
		this.calendar.add(Calendar.DAY_OF_MONTH, pDays % 30);
		if (pPayday != null && pPayday > 0) {
			this.setField(Calendar.DAY_OF_MONTH, pPayday);
		}
	}

	public void setBase(CalculationBase pBase) {
		this.base = pBase;
	}

	public void setLastDateOfMonth() {
		this.calendar.set(Calendar.DAY_OF_MONTH, this.calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	private int field(int pField) {
		return this.calendar.get(pField);
	}
}
