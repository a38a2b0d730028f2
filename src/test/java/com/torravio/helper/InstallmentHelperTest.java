/*
 * Exercises InstallmentHelper, obtained through getInstance(), which returns the stored quotas of
 * accounts and applications and computes internal and effective rates. The rate tests feed it
 * schedules built by Fixture and read the last calculation back through getters such as getTir and
 * getTea. The lookup tests first save the rows they query with Helper.saveOrUpdate. Rate
 * conversion also depends on the TASA_POR_DIAS company parameter, looked up for the company set on
 * the request Detail.
 */
package com.torravio.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torravio.Fixture;
import com.torravio.common.AccountInstallment;
import com.torravio.common.ApplicationDates;
import com.torravio.common.Helper;
import com.torravio.common.QuotaBean;
import com.torravio.common.QuotaCategoryBean;
import com.torravio.common.RequestData;
import com.torravio.common.helper.CalculationBase;
import com.torravio.hb.persistence.acco.Taccount;
import com.torravio.hb.persistence.acco.loan.Toriginalaccountquota;
import com.torravio.hb.persistence.acco.loan.ToriginalaccountquotaKey;
import com.torravio.hb.persistence.acco.loan.Tquotasaccount;
import com.torravio.hb.persistence.acco.loan.Tquotascategoriesaccount;
import com.torravio.hb.persistence.gene.Tsystemparametercompany;
import com.torravio.hb.persistence.gene.TsystemparametercompanyKey;
import com.torravio.hb.persistence.soli.Tsolicitude;
import com.torravio.hb.persistence.soli.Tsolicitudequotetable;
import com.torravio.hb.persistence.soli.TsolicitudequotetableKey;
import com.torravio.hb.persistence.soli.loan.Tloansolicitude;
import com.torravio.hb.persistence.soli.loan.TloansolicitudeKey;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class InstallmentHelperTest {

	private InstallmentHelper helper;

	@Before
	public void setUp() throws Exception {
		Fixture.detail();
		// One instance serves the whole test, and each calculation's results are read from it
		// afterwards.
		this.helper = InstallmentHelper.getInstance();
	}

	@Test
	public void internalRateOfReturnIsFlooredAtTheContractRate() throws Exception {
		// 10000 in 12 quotas of 888.49: 1 % a month.
		List<QuotaBean> quotas = Fixture.generate(Fixture.solicitudeInstallment("GRA", "10000", "12", 12));
		BigDecimal amount = new BigDecimal("10000");
		// The schedule, the amount lent, 30 days a period, the contract rate and 2 decimals.
		this.helper.calcularTIRnoPeriodica(quotas, amount, 30, new BigDecimal("12"), 2);
		// The computed yield, 11.94 as seen below, is under 12, so the annual rate is held at
		// 12.00. The effective rate is then 1.01^12 − 1 = 12.68 %.
		assertEquals(new BigDecimal("12.00"), this.helper.getTirAnnual());
		assertEquals(new BigDecimal("12.68"), this.helper.getTea());
		this.helper.calcularTIRnoPeriodica(quotas, amount, 30, new BigDecimal("10"), 2);
		// With a contract rate of 10 the floor lies below the computed yield, so 11.94 stands.
		assertEquals(new BigDecimal("11.94"), this.helper.getTirAnnual());
		assertEquals(new BigDecimal("0.03"), this.helper.getTir());
		// Periodic: the period rate over 365 days, 0.01 x 365 / 30, and (1.01)^(365/30) - 1.
		this.helper.calcularTIRPeriodica(quotas, amount, 30, new BigDecimal("12"), 2);
		// Periodic results are fractions, not percents, so they are compared at 4 decimals.
		assertEquals(new BigDecimal("0.1217"), this.helper.getTir().setScale(4, BigDecimal.ROUND_HALF_UP));
		assertEquals(new BigDecimal("0.1287"), this.helper.getTea().setScale(4, BigDecimal.ROUND_HALF_UP));
		// Another request's calculation leaves this one's results alone.
		Thread other = new Thread(() -> {
			try {
				InstallmentHelper.getInstance().calcularTIRPeriodica(quotas, new BigDecimal("9000"), 30, new BigDecimal("12"), 2);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		other.start();
		other.join();
		assertEquals(new BigDecimal("0.1217"), this.helper.getTir().setScale(4, BigDecimal.ROUND_HALF_UP));
	}

	@Test
	public void ratesConvertBothWays() throws Exception {
		// 12 % in 30-day periods compounds to 1.01^12 − 1 = 12.6825 %, and
		// getEffectiveOrNominalRate with true turns it back into 12.0000.
		assertEquals(new BigDecimal("12.6825"), this.helper.getEffectiveRate(new BigDecimal("12"), 30, CalculationBase.B360360, 4));
		assertEquals(new BigDecimal("12.0000"),
				this.helper.getEffectiveOrNominalRate(true, new BigDecimal("12.6825"), 30, CalculationBase.B360360, 4));
		// Without TASA_POR_DIAS the days stop at the year; with it they count.
		assertEquals(new BigDecimal("12.0000"), this.helper.getEffectiveRate(new BigDecimal("12"), 400, CalculationBase.B360360, 4));
		// The parameter is stored for company 2, and the Detail's company is switched to 2 so the
		// lookup finds it.
		RequestData.getDetail().setCompany(2);
		Helper.saveOrUpdate(new Tsystemparametercompany(
				new TsystemparametercompanyKey(2, "TASA_POR_DIAS", ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP), "1"));
		// Counting all 400 days, the period rate is 12 × 400 / 360 = 13.333 %, and
		// 1.13333^(360/400) − 1 = 11.9237 %.
		assertEquals(new BigDecimal("11.9237"), this.helper.getEffectiveRate(new BigDecimal("12"), 400, CalculationBase.B360360, 4));
	}

	@Test
	public void storedAccountQuotaLookUps() throws Exception {
		Taccount taccount = Fixture.account("ACC-LOOKUP", Fixture.LOAN, Fixture.ACCOUNTING_DATE);
		// 3000 at 12 % over 90 days in 3 monthly quotas.
		AccountInstallment installment = new AccountInstallment(taccount, Fixture.accountRates(taccount, "12"), new BigDecimal("3000"),
				90, 3, Fixture.MONTHLY, Fixture.MONTHLY, "GRA", "360/360", Fixture.ACCOUNTING_DATE, null);
		installment.generate();
		for (QuotaBean quota : installment.getInstallmentTable().getQuotasBean()) {
			// The beans are saved as they are; the helper's lookups below find only stored rows.
			Helper.saveOrUpdate(quota);
		}
		for (QuotaCategoryBean category : installment.getInstallmentTable().getQuotaCategoryBean()) {
			Helper.saveOrUpdate(category);
		}
		((Tquotasaccount) installment.getInstallmentTable().getQuotasBean().get(0)).setFpago(Fixture.ACCOUNTING_DATE);
		// One original quota row, keyed to quota 1 and 0.
		Helper.saveOrUpdate(new Toriginalaccountquota(new ToriginalaccountquotaKey("ACC-LOOKUP", 1, 0,
				ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP, Fixture.COMPANY)));

		List<Tquotasaccount> quotas = this.helper.getListQuotas(taccount);
		assertEquals(3, quotas.size());
		assertEquals(3, this.helper.getListQuotaBean(taccount).size());
		assertEquals(1, this.helper.getListQuotasOriginal(taccount).size());
		assertEquals(Date.valueOf("2027-02-01"), this.helper.getQuota(taccount, 2).getFvencimiento());
		// The first unpaid quota, and the first one due after a date.
		assertEquals(Integer.valueOf(2), this.helper.getQuotaPendiente(taccount).getPk().getSubcuenta());
		// Quota 2 is due on the given date itself, so quota 3 is the first one after it.
		assertEquals(Integer.valueOf(3), this.helper.getQuotaPendiente(taccount, Date.valueOf("2027-02-01")).getPk().getSubcuenta());
		List<Tquotascategoriesaccount> categories = this.helper.getListQuotasCategory(taccount);
		assertEquals(6, categories.size());
		assertEquals(6, this.helper.getListQuotaCategoryBean(taccount).size());
		assertEquals(Integer.valueOf(3), this.helper.findQuotaByQuotaNumber(quotas, 3, 0).getPk().getSubcuenta());
		// A three-quota schedule has no quota 4, and the lookup returns null rather than throwing.
		assertNull(this.helper.findQuotaByQuotaNumber(quotas, 4, 0));
		Tquotascategoriesaccount interest = this.helper.findQuotaCategoryByCategory(categories, 1, 0, "INTPRO", "1");
		// Quota 1 interest is 3000 × 1 % = 30.00, and the stored category equals the one in the
		// generated table.
		assertEquals(new BigDecimal("30.00"), interest.getValorcategoria());
		assertEquals(interest, installment.getInstallmentTable().getQuotaCategoryBean(1, "INTPRO", "1"));
		assertNull(installment.getInstallmentTable().getQuotaCategoryBean(1, "INTPRO", "2"));
		// CAP counts as capital for this account and INTPRO does not; the CXC check takes a
		// category, the value "1" and the subsystem instead of an account.
		assertTrue(this.helper.isCapitalCategory(taccount, "CAP"));
		assertFalse(this.helper.isCapitalCategory(taccount, "INTPRO"));
		assertTrue(this.helper.isCXCCategory("CXC", "1", Fixture.LOAN));
		assertFalse(this.helper.isCXCCategory("CAP", "1", Fixture.LOAN));
	}

	@Test
	public void solicitudeLookUps() throws Exception {
		Tsolicitude tsolicitude = Fixture.solicitude(new BigDecimal("12"));
		Long solicitude = tsolicitude.getPk().getCsolicitud();
		// With no loan application row yet the lookup gives null; the save below creates one under
		// the default expiry timestamp.
		assertNull(this.helper.getLoanSolicitude(tsolicitude));
		Helper.saveOrUpdate(new Tloansolicitude(new TloansolicitudeKey(solicitude, ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP,
				Fixture.COMPANY)));
		assertNotNull(this.helper.getLoanSolicitude(tsolicitude));
		// The category rate comes back as the 12 given to Fixture.solicitude.
		assertEquals(new BigDecimal("12"), this.helper.getCategoryRatesSolicitude(tsolicitude).get(0).getTasa());
		// No quote table: HB004 is read as no special quotas.
		assertTrue(this.helper.getSpecialValues(solicitude, Fixture.COMPANY).isEmpty());
		Helper.saveOrUpdate(new Tsolicitudequotetable(new TsolicitudequotetableKey(solicitude, 2, Fixture.COMPANY),
				new BigDecimal("500.00"), Date.valueOf("2027-02-10")));
		// Special values are keyed by quota number, each a map holding "cuota" and "fvencimiento".
		Map<String, Object> special = this.helper.getSpecialValues(solicitude, Fixture.COMPANY).get(2);
		assertEquals(new BigDecimal("500.00"), special.get("cuota"));
		assertEquals(Date.valueOf("2027-02-10"), special.get("fvencimiento"));
	}
}
