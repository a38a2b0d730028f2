/*
 * Checks that installment generation moves due dates off a stored holiday and a weekend. Back
 * types move them earlier and forward types move them later. Each test then checks the shifted
 * dates and some amounts. The holiday is stored once for the class, and the fixture detail is
 * reset before each test.
 */
package com.torravio.installment;

import static com.torravio.Fixture.generate;
import static com.torravio.Fixture.solicitudeInstallment;
import static org.junit.Assert.assertEquals;

import com.torravio.Fixture;
import com.torravio.common.Helper;
import com.torravio.common.QuotaBean;
import com.torravio.hb.persistence.gene.Tholiday;
import com.torravio.hb.persistence.gene.TholidayKey;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The back and forward quota types move a due date off a weekend or a holiday of the office: 2027-03-01
 * is a holiday here (a Monday), 2027-05-01 a Saturday.
 */
public class WorkingDayQuotaTypesTest {

	@BeforeClass
	public static void storeHoliday() {
		// Stored before any test generates quotas, so every generation sees this holiday.
		Helper.saveOrUpdate(new Tholiday(new TholidayKey(Fixture.COMPANY, 1, 1, Date.valueOf("2027-03-01"))));
	}

	@Before
	public void setUp() {
		Fixture.detail();
	}

	private static List<QuotaBean> back(String pQuotaType) throws Exception {
		List<QuotaBean> quotas = generate(solicitudeInstallment(pQuotaType, "10000", "12", 12));
		// Quota 2 would fall on the Monday holiday, so it moves back past the weekend to Friday
		// 2027-02-26.
		assertEquals(Date.valueOf("2027-02-26"), quotas.get(2).getFvencimiento());
		assertEquals(Integer.valueOf(25), quotas.get(2).getNumerodiasprovision());
		// The Saturday due date moves back one day to Friday 2027-04-30.
		assertEquals(Date.valueOf("2027-04-30"), quotas.get(4).getFvencimiento());
		// Quota 5 keeps its regular date, so a shift does not carry into later quotas.
		assertEquals(Date.valueOf("2027-06-01"), quotas.get(5).getFvencimiento());
		return quotas;
	}

	private static List<QuotaBean> forward(String pQuotaType) throws Exception {
		List<QuotaBean> quotas = generate(solicitudeInstallment(pQuotaType, "10000", "12", 12));
		// The holiday moves forward to Tuesday 2027-03-02.
		assertEquals(Date.valueOf("2027-03-02"), quotas.get(2).getFvencimiento());
		// The Saturday moves forward past Sunday to Monday 2027-05-03.
		assertEquals(Date.valueOf("2027-05-03"), quotas.get(4).getFvencimiento());
		assertEquals(Integer.valueOf(32), quotas.get(4).getNumerodiasprovision());
		return quotas;
	}

	@Test
	public void backGradual() throws Exception {
		List<QuotaBean> quotas = back("BGR");
		assertEquals(new BigDecimal("888.49"), Fixture.total(quotas.get(4)));
		// The capital of all quotas still sums to the full 10000 despite the moved dates.
		assertEquals(new BigDecimal("10000.00"), Fixture.capital(quotas));
	}

	@Test
	public void backInterest() throws Exception {
		List<QuotaBean> quotas = back("BIN");
		assertEquals(BigDecimal.ZERO, quotas.get(10).getCapital());
		assertEquals(new BigDecimal("96.67"), quotas.get(4).getInteres());
	}

	@Test
	public void forewardGradual() throws Exception {
		List<QuotaBean> quotas = forward("FGR");
		// The forward quota total matches the back case's 888.49 despite the different dates.
		assertEquals(new BigDecimal("888.49"), Fixture.total(quotas.get(4)));
		assertEquals(new BigDecimal("10000.00"), Fixture.capital(quotas));
	}
}
