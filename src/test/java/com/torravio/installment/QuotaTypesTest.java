/*
 * Runs generate() for each quota type on a loan application and checks quota totals, capital,
 * interest, due dates and error codes. Schedules come from Fixture.solicitudeInstallment, called
 * with the type, amount and rate plus either a quota count or a term, quota count and capital and
 * interest frequencies. Tests set SolicitudeInstallment fields such as fixQuota, adjustemntQuota,
 * capitalGracePeriod, paymentDay, firstPaymentDate and mspecial before generating. assertError
 * expects a TorravioException with a given code from generate(). assertRebuiltAtTheAdjustedQuota
 * is shared by GRA and MAN. One test switches the financial nominalrate property and restores it
 * afterwards.
 */
package com.torravio.installment;

import static com.torravio.Fixture.generate;
import static com.torravio.Fixture.solicitudeInstallment;
import static com.torravio.Fixture.total;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.torravio.Fixture;
import com.torravio.common.Helper;
import com.torravio.common.QuotaBean;
import com.torravio.common.SolicitudeInstallment;
import com.torravio.common.exception.TorravioException;
import com.torravio.common.properties.PropertiesHandler;
import com.torravio.hb.persistence.quota.Tquotatypeid;
import com.torravio.hb.persistence.soli.Tsolicitude;
import com.torravio.hb.persistence.soli.Tsolicitudequotetable;
import com.torravio.hb.persistence.soli.TsolicitudequotetableKey;
import com.torravio.helper.InstallmentHelper;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * Each quota type of import.sql, run through InstallmentTable.generate on a loan application of
 * 10000 at 12 % (100.00 of interest a 30-day month) or as said.
 */
public class QuotaTypesTest {

	/**
	 * Capital totals come back at scale 2 and are compared with this value; a single quota holding
	 * all the capital is compared with 10000 at scale 0.
	 */
	private static final BigDecimal AMOUNT = new BigDecimal("10000.00");

	private static final int QUARTERLY = 6;

	@Before
	public void setUp() {
		Fixture.detail();
	}

	private static void assertError(String pCode, SolicitudeInstallment pInstallment) {
		// assertThrows runs generate(), and the thrown exception's code must equal pCode.
		assertEquals(pCode, assertThrows(TorravioException.class, pInstallment::generate).getCode());
	}

	/**
	 * An adjusted schedule paid on day 15 whose last quota is given as 1.00, less than its interest:
	 * the table rebuilt at the adjusted quota carries neither the interest that the first pass
	 * deferred nor its special last quota, so its first quota pays the adjusted quota.
	 */
	private static void assertRebuiltAtTheAdjustedQuota(String pQuotaType) throws Exception {
		Tsolicitude tsolicitude = Fixture.solicitude(new BigDecimal("12"));
		Long solicitude = tsolicitude.getPk().getCsolicitud();
		// The quote table row makes quota 12 a special quota of 1.00, due on day 15.
		Helper.saveOrUpdate(new Tsolicitudequotetable(new TsolicitudequotetableKey(solicitude, 12, Fixture.COMPANY),
				new BigDecimal("1.00"), Date.valueOf("2027-12-15")));
		SolicitudeInstallment installment = new SolicitudeInstallment(tsolicitude, Fixture.rates(tsolicitude), AMOUNT, 360,
				12, Fixture.MONTHLY, Fixture.MONTHLY, pQuotaType, "360/360", Fixture.ACCOUNTING_DATE);
		// The special quotas reach generate() through mspecial, filled from the stored quote
		// table.
		installment.mspecial = InstallmentHelper.getInstance().getSpecialValues(solicitude, Fixture.COMPANY);
		installment.adjustemntQuota = "1";
		installment.paymentDay = 15;
		List<QuotaBean> quotas = generate(installment);
		assertEquals(new BigDecimal("892.59"), installment.getInstallmentTable().getFixquota());
		assertEquals(new BigDecimal("892.59"), total(quotas.get(0)));
	}

	/**
	 * The adjusted quota of a monthly schedule of 10000 whose first quota falls due on
	 * pFirstPayment, pTerm days being the quotas' days.
	 */
	private static BigDecimal adjustedQuota(String pRate, int pTerm, int pQuotas, String pFirstPayment) throws Exception {
		SolicitudeInstallment installment = solicitudeInstallment("GRA", "10000", pRate, pTerm, pQuotas, Fixture.MONTHLY,
				Fixture.MONTHLY);
		// With firstPaymentDate set and adjustemntQuota "1", generate() searches for the quota
		// that fits the late first payment, and fixQuota holds what it found.
		installment.firstPaymentDate = Date.valueOf(pFirstPayment);
		installment.adjustemntQuota = "1";
		generate(installment);
		return installment.fixQuota;
	}

	@Test
	public void gradualPaysOneFixedQuota() throws Exception {
		List<QuotaBean> quotas = generate(solicitudeInstallment("GRA", "10000", "12", 12));
		// Quota 12 is not held to 888.49; only the capital total across all twelve is checked.
		for (QuotaBean quota : quotas.subList(0, 11)) {
			assertEquals(new BigDecimal("888.49"), total(quota));
		}
		assertEquals(AMOUNT, Fixture.capital(quotas));
	}

	@Test
	public void gradualAdjustsTheQuotaOnBothRateSettings() throws Exception {
		// Nominal rate: the quota is found again over the ten quotas after grace.
		SolicitudeInstallment installment = solicitudeInstallment("GRA", "10000", "12", 12);
		installment.capitalGracePeriod = 2;
		installment.adjustemntQuota = "1";
		List<QuotaBean> quotas = generate(installment);
		// 10000 × 0.01 / (1 − 1.01^−10) = 1055.82, because the grace quotas pay only interest and
		// leave the full 10000 for the ten quotas after them.
		assertEquals(new BigDecimal("1055.82"), installment.fixQuota);
		assertEquals(new BigDecimal("1055.82"), total(quotas.get(11)));
		// Effective rate: 10000 / the sum of 1.12^(-k/12), k = 1..12, which is 11.2915.
		PropertiesHandler.getConfig("financial").setProperty("nominalrate", false);
		try {
			installment = solicitudeInstallment("GRA", "10000", "12", 12);
			installment.adjustemntQuota = "1";
			generate(installment);
			// 10000 / 11.2915 = 885.62.
			assertEquals(new BigDecimal("885.62"), installment.fixQuota);
		} finally {
			PropertiesHandler.getConfig("financial").setProperty("nominalrate", true);
		}
		// Run for GRA after the property is restored.
		assertRebuiltAtTheAdjustedQuota("GRA");
		// A first quota after six months: the leading quotas do not cover their interest.
		assertEquals(new BigDecimal("672.75"), adjustedQuota("36", 870, 24, "2027-06-01"));
		// Both quotas short of it: the search passes the last quota and keeps the installment found.
		assertEquals(new BigDecimal("10500.00"), adjustedQuota("60", 660, 2, "2028-09-01"));
	}

	@Test
	public void gradualWithAGivenQuotaFindsTheNumberOfQuotas() throws Exception {
		SolicitudeInstallment installment = solicitudeInstallment("GRA", "10000", "12", 12);
		// With a given fixQuota, generate() works out the number of quotas instead.
		installment.fixQuota = new BigDecimal("1000");
		List<QuotaBean> quotas = generate(installment);
		// 1000 pays off 10000 at 1 % after ln(1 / 0.9) / ln(1.01) ≈ 10.59 quotas, which rounds up
		// to 11.
		assertEquals(Integer.valueOf(11), installment.getQuotasQuantity());
		assertEquals(new BigDecimal("1000.00"), total(quotas.get(9)));
		assertEquals(AMOUNT, Fixture.capital(quotas));
		// A quota no larger than a month's interest of 100.00 never pays capital.
		installment = solicitudeInstallment("GRA", "10000", "12", 12);
		installment.fixQuota = new BigDecimal("100");
		assertError("QUO013", installment);
	}

	@Test
	public void fixedPayDayPutsTheDueDatesOnIt() throws Exception {
		SolicitudeInstallment installment = solicitudeInstallment("GRA", "10000", "12", 12);
		// paymentDay moves every due date to day 15.
		installment.paymentDay = 15;
		List<QuotaBean> quotas = generate(installment);
		assertEquals(Date.valueOf("2027-01-15"), quotas.get(0).getFvencimiento());
		// 44 is the 30 days to the default first due date plus 14 more to day 15, under 360/360.
		assertEquals(Integer.valueOf(44), quotas.get(0).getNumerodiasprovision());
		assertEquals(Date.valueOf("2027-06-15"), quotas.get(5).getFvencimiento());
	}

	@Test
	public void manualTakesTheSpecialQuotasOfTheQuoteTable() throws Exception {
		Tsolicitude tsolicitude = Fixture.solicitude(new BigDecimal("12"));
		Long solicitude = tsolicitude.getPk().getCsolicitud();
		// Quota 3 of this application is fixed at 2000.00.
		Helper.saveOrUpdate(new Tsolicitudequotetable(new TsolicitudequotetableKey(solicitude, 3, Fixture.COMPANY),
				new BigDecimal("2000.00"), Date.valueOf("2027-03-01")));
		SolicitudeInstallment installment = new SolicitudeInstallment(tsolicitude, Fixture.rates(tsolicitude), AMOUNT, 360,
				12, Fixture.MONTHLY, Fixture.MONTHLY, "MAN", "360/360", Fixture.ACCOUNTING_DATE);
		installment.mspecial = InstallmentHelper.getInstance().getSpecialValues(solicitude, Fixture.COMPANY);
		List<QuotaBean> quotas = generate(installment);
		// The quotas before the special one pay the normal annuity.
		assertEquals(new BigDecimal("888.49"), total(quotas.get(1)));
		assertEquals(new BigDecimal("2000.00"), total(quotas.get(2)));
		// The quotas after it pay the balance left over the quotas left.
		assertEquals(new BigDecimal("758.73"), total(quotas.get(3)));
		assertEquals(AMOUNT, Fixture.capital(quotas));
		installment = solicitudeInstallment("MAN", "10000", "12", 12);
		// As with GRA, a quota of 100 covers only a month's interest, so generate() fails with
		// QUO013.
		installment.fixQuota = new BigDecimal("100");
		assertError("QUO013", installment);
		assertRebuiltAtTheAdjustedQuota("MAN");
	}

	@Test
	public void capitalFixPaysEqualCapitalAtTheCapitalFrequency() throws Exception {
		List<QuotaBean> quotas = generate(solicitudeInstallment("CAF", "10000", "12", 12));
		// 10000 / 12 = 833.33 for each quota.
		assertEquals(new BigDecimal("833.33"), quotas.get(0).getCapital());
		// (10000 − 833.33) × 1 % = 91.67.
		assertEquals(new BigDecimal("91.67"), quotas.get(1).getInteres());
		// The last quota takes the cents: 10000 − 11 × 833.33 = 833.37.
		assertEquals(new BigDecimal("833.37"), quotas.get(11).getCapital());
		// Quarterly capital, monthly interest: capital in every third quota.
		quotas = generate(solicitudeInstallment("CAF", "10000", "12", 360, 4, QUARTERLY, Fixture.MONTHLY));
		// 360 days with 4 capital payments and monthly interest make 12 quotas in all.
		assertEquals(12, quotas.size());
		assertEquals(BigDecimal.ZERO, quotas.get(1).getCapital());
		assertEquals(new BigDecimal("2500.00"), quotas.get(2).getCapital());
		// Quota 3 paid 2500 of capital, so the interest is 1 % of 7500, which is 75.00.
		assertEquals(new BigDecimal("75.00"), quotas.get(3).getInteres());
		assertEquals(AMOUNT, Fixture.capital(quotas));
	}

	@Test
	public void capitalFixInterestDistributedPaysEqualCapitalWithoutGrace() throws Exception {
		List<QuotaBean> quotas = generate(solicitudeInstallment("CFD", "10000", "12", 12));
		assertEquals(new BigDecimal("833.33"), quotas.get(5).getCapital());
		// The reduced capital reaches 0.00 at the last quota.
		assertEquals(new BigDecimal("0.00"), quotas.get(11).getCapitalreducido());
		assertEquals(AMOUNT, Fixture.capital(quotas));
		SolicitudeInstallment installment = solicitudeInstallment("CFD", "10000", "12", 12);
		installment.capitalGracePeriod = 1;
		// CFD refuses any capital grace period with QUO009.
		assertError("QUO009", installment);
	}

	@Test
	public void interestPaysTheCapitalOnlyAtTheEnd() throws Exception {
		List<QuotaBean> quotas = generate(solicitudeInstallment("INT", "10000", "12", 12));
		// Quota 11 pays only the month's interest on the full 10000.
		assertEquals(BigDecimal.ZERO, quotas.get(10).getCapital());
		assertEquals(new BigDecimal("100.00"), quotas.get(10).getInteres());
		assertEquals(new BigDecimal("10000"), quotas.get(11).getCapital());
	}

	@Test
	public void interestRemnantCarriesTheRoundingToTheCategory() throws Exception {
		// 1000 at 10 %: 8.3333 a month, charged 8.33 in the quota; the category takes the cents.
		SolicitudeInstallment installment = solicitudeInstallment("INR", "1000", "10", 12);
		generate(installment);
		InstallmentTable table = installment.getInstallmentTable();
		assertEquals(new BigDecimal("8.33"), table.getQuotaBean(2).getInteres());
		assertEquals(new BigDecimal("8.34"), table.getQuotaCategoryBean(2, "INTPRO", "1").getValorcategoria());
		assertEquals(new BigDecimal("8.33"), table.getQuotaCategoryBean(3, "INTPRO", "1").getValorcategoria());
		BigDecimal interest = BigDecimal.ZERO;
		// The INTPRO categories sum back to the full 100.00, where twelve rounded quotas of 8.33
		// would give only 99.96.
		for (int quota = 1; quota <= 12; quota++) {
			interest = interest.add(table.getQuotaCategoryBean(quota, "INTPRO", "1").getValorcategoria());
		}
		assertEquals(new BigDecimal("100.00"), interest);
	}

	@Test
	public void interestLastQuotaEndsOnTheTerm() throws Exception {
		SolicitudeInstallment installment = solicitudeInstallment("INU", "10000", "12", 12);
		// An early first payment moves the monthly due dates to day 20, while the last quota keeps
		// the term's end.
		installment.firstPaymentDate = Date.valueOf("2026-12-20");
		List<QuotaBean> quotas = generate(installment);
		assertEquals(Date.valueOf("2027-10-20"), quotas.get(10).getFvencimiento());
		assertEquals(Date.valueOf("2027-12-01"), quotas.get(11).getFvencimiento());
		assertEquals(new BigDecimal("10000"), quotas.get(11).getCapital());
	}

	@Test
	public void specialChargesNoCapital() throws Exception {
		List<QuotaBean> quotas = generate(solicitudeInstallment("ESP", "10000", "12", 12));
		// ESP puts no capital in the quotas, yet the last quota still charges 1 % of 10000.
		assertEquals(BigDecimal.ZERO, Fixture.capital(quotas));
		assertEquals(new BigDecimal("100.00"), quotas.get(11).getInteres());
	}

	@Test
	public void specialGradualPaysCapitalAtTheCapitalFrequency() throws Exception {
		List<QuotaBean> quotas = generate(solicitudeInstallment("ESG", "10000", "12", 360, 4, QUARTERLY, Fixture.MONTHLY));
		assertEquals(BigDecimal.ZERO, quotas.get(4).getCapital());
		assertEquals(new BigDecimal("2500.00"), quotas.get(5).getCapital());
		// 50.00 is 1 % of 5000, the balance left after two capital payments of 2500.
		assertEquals(new BigDecimal("50.00"), quotas.get(6).getInteres());
		assertEquals(AMOUNT, Fixture.capital(quotas));
		// A term shorter than the capital frequency: one capital quota, the last.
		quotas = generate(solicitudeInstallment("ESG", "10000", "12", 60, 1, QUARTERLY, Fixture.MONTHLY));
		assertEquals(new BigDecimal("10000"), quotas.get(quotas.size() - 1).getCapital());
		// Monthly capital with quarterly interest is refused with QUO010, as it is for CAF.
		assertError("QUO010", solicitudeInstallment("ESG", "10000", "12", 360, 12, Fixture.MONTHLY, QUARTERLY));
	}

	@Test
	public void advanceSpecialGradualChargesInterestInAdvance() throws Exception {
		// AEG adds a quota 0, so the list holds 13 quotas and index 12 is the last.
		List<QuotaBean> quotas = generate(solicitudeInstallment("AEG", "10000", "12", 12));
		// Quota 0, on the disbursement date, carries the first month's interest.
		assertEquals(Fixture.ACCOUNTING_DATE, quotas.get(0).getFvencimiento());
		assertEquals(new BigDecimal("100.00"), quotas.get(0).getInteres());
		assertEquals(new BigDecimal("833.33"), quotas.get(6).getCapital());
		// Interest is charged a period ahead, which leaves the last quota with none.
		assertEquals(new BigDecimal("50.00"), quotas.get(6).getInteres());
		assertEquals(BigDecimal.ZERO, quotas.get(12).getInteres());
		assertEquals(AMOUNT, Fixture.capital(quotas));
	}

	@Test
	public void advancedInterestGradualPaysOneQuotaWithInterestInAdvance() throws Exception {
		SolicitudeInstallment installment = solicitudeInstallment("AIG", "10000", "12", 12);
		List<QuotaBean> quotas = generate(installment);
		BigDecimal quota = installment.getInstallmentTable().getFixquota();
		// Indexes 2 to 12 must all pay the table's fixed quota; the first two entries are not
		// checked against it.
		for (QuotaBean each : quotas.subList(2, 13)) {
			assertEquals(quota, total(each));
		}
		assertEquals(BigDecimal.ZERO, quotas.get(12).getInteres());
		assertEquals(AMOUNT, Fixture.capital(quotas));
	}

	@Test
	public void advanceInterestDiscountsTheInterest() throws Exception {
		List<QuotaBean> quotas = generate(solicitudeInstallment("AIN", "10000", "12", 12));
		// 10000 x 0.01 / 1.01
		assertEquals(new BigDecimal("99.01"), quotas.get(0).getInteres());
		// The capital is paid in one sum at the last quota.
		assertEquals(BigDecimal.ZERO, quotas.get(10).getCapital());
		assertEquals(new BigDecimal("10000"), quotas.get(11).getCapital());
	}

	@Test
	public void quotaTypeAndFrequencyErrors() throws Exception {
		// The code NONE gives QUO001, while a Tquotatypeid row naming a class for MISSING gives
		// QUO002.
		assertError("QUO001", solicitudeInstallment("NONE", "10000", "12", 12));
		Helper.saveOrUpdate(new Tquotatypeid("MISSING", "com.torravio.installment.MissingInstallment"));
		assertError("QUO002", solicitudeInstallment("MISSING", "10000", "12", 12));
		// Interest every quarter with monthly capital; capital every 90 days with interest every 60.
		assertError("QUO010", solicitudeInstallment("CAF", "10000", "12", 360, 12, Fixture.MONTHLY, QUARTERLY));
		assertError("QUO011", solicitudeInstallment("CAF", "10000", "12", 360, 4, QUARTERLY, 5));
	}
}
