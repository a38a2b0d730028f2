package com.torravio.fin.helper;

import com.torravio.common.hb.UtilHB;
import com.torravio.common.helper.Dates;

import java.sql.Date;
import java.util.Calendar;

/**
 * The working day nearest to a date, before it (back) or after it.
 */
public class WorkableDate {

	private static final String HQL_HOLIDAY = "select count(*) from com.torravio.hb.persistence.gene.Tholiday h "
			+ "where h.pk.cpersona_compania = :company and h.pk.csucursal = :branch "
			+ "and h.pk.coficina = :office and h.pk.fferiado = :date";

	private final Date date;

	private final boolean back;

	public WorkableDate(Date pDate, boolean pBack) {
		this.date = pDate;
		this.back = pBack;
	}

	/**
	 * The date itself on a working day, else the previous (back) or next one; Saturdays, Sundays and
	 * the holidays of the company, branch and office are not working days.
	 */
	public Date getWorkableDate(Integer pCompany, Integer pBranch, Integer pOffice) {
		Dates dates = new Dates(this.date);
		while (!this.isWorkable(dates.getDate(), pCompany, pBranch, pOffice)) {
			dates.addField(Calendar.DAY_OF_MONTH, this.back ? -1 : 1);
		}
		return dates.getDate();
	}

	private boolean isWorkable(Date pDate, Integer pCompany, Integer pBranch, Integer pOffice) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(pDate);
		int day = calendar.get(Calendar.DAY_OF_WEEK);
		if (day == Calendar.SATURDAY || day == Calendar.SUNDAY) {
			return false;
		}
		UtilHB utilHB = new UtilHB(HQL_HOLIDAY);
		utilHB.setInteger("company", pCompany);
		utilHB.setInteger("branch", pBranch);
		utilHB.setInteger("office", pOffice);
		utilHB.setDate("date", pDate);
		return ((Long) utilHB.getObject()).longValue() == 0;
	}
}
