/*
 * Builds loan account schedules with AccountInstallment and checks the quota table that generate()
 * leaves behind. The installment helper gives every test 10000 over 360 days in 12 monthly quotas
 * under the GRA type, so the annuity is 888.49. Each test changes one input before calling
 * generate(): liquidation charges, reschedule charges or a capital grace period. The result is
 * then read through getInstallmentTable().
 */
package com.torravio.common;

import static org.junit.Assert.assertEquals;

import com.torravio.Fixture;
import com.torravio.hb.persistence.acco.Taccount;
import com.torravio.hb.persistence.acco.Tcategoriesratesaccount;
import com.torravio.hb.persistence.acco.TcategoriesratesaccountKey;
import com.torravio.hb.persistence.acco.Tliquidationaccount;
import com.torravio.hb.persistence.acco.TliquidationaccountKey;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class AccountInstallmentTest {

	@Before
	public void setUp() {
		Fixture.detail();
	}

	/**
	 * Keys the charge by the account number, pNumber, the default expiry timestamp and the fixture
	 * company. The test below shows what pCuota and pDistributed do. Cuota "1" with no
	 * distribution adds the value to every quota and to the fixed quota. Cuota "1" distributed
	 * spreads it over the twelve quotas and also adds it to the fixed quota. Cuota "0" distributed
	 * only spreads it.
	 */
	private static Tliquidationaccount charge(Taccount pTaccount, int pNumber, String pCuota, String pDistributed,
			String pValue) {
		Tliquidationaccount charge = new Tliquidationaccount(new TliquidationaccountKey(pTaccount.getPk().getCcuenta(),
				pNumber, ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP, Fixture.COMPANY));
		charge.setCuota(pCuota);
		charge.setDistribuyecuota(pDistributed);
		charge.setValoraplicado(new BigDecimal(pValue));
		charge.setCsubsistema(Fixture.LOAN);
		charge.setCtransaccion("6000");
		charge.setVersiontransaccion("01");
		charge.setRubro(4);
		return charge;
	}

	/**
	 * 12 % of interest, and a commission at no rate that earns nothing.
	 */
	private static AccountInstallment installment(Taccount pTaccount) {
		// rates.add needs Fixture.accountRates to return a mutable list. The zero COMBAN rate
		// gives the schedule a commission category that computes to nothing.
		List<Tcategoriesratesaccount> rates = Fixture.accountRates(pTaccount, "12");
		rates.add(new Tcategoriesratesaccount(new TcategoriesratesaccountKey(pTaccount.getPk().getCcuenta(), "COMBAN", "1", "CAP",
				"1", Fixture.COMPANY), BigDecimal.ZERO));
		return new AccountInstallment(pTaccount, rates, new BigDecimal("10000"), 360, 12, Fixture.MONTHLY, Fixture.MONTHLY, "GRA",
				"360/360", Fixture.ACCOUNTING_DATE, null);
	}

	@Test
	public void chargesGoIntoEveryQuota() throws Exception {
		Taccount taccount = Fixture.account("ACC-CHARGES", Fixture.LOAN, Fixture.ACCOUNTING_DATE);
		AccountInstallment installment = installment(taccount);
		installment.setListLiquidationAccount(Arrays.asList(charge(taccount, 1, "1", null, "5"), charge(taccount, 3, "1", "1", "12")));
		installment.setLreschedulecharges(Collections.singletonList(charge(taccount, 2, "0", "1", "30")));
		installment.generate();

		List<QuotaBean> quotas = installment.getInstallmentTable().getQuotasBean();
		assertEquals(12, quotas.size());
		// Charges leave the capital alone: the twelve capital portions still sum to 10000.00.
		assertEquals(new BigDecimal("10000.00"), Fixture.capital(quotas));
		// 5.00 liquidated in each quota, 12 spread once as 1.00 a quota, and the reschedule charge
		// of 30 spread as 2.50 a quota.
		for (QuotaBean quota : quotas) {
			assertEquals(new BigDecimal("8.50"), quota.getCargo());
		}
		// The annuity of 888.49 plus the two charges marked for the quota, 5 and 12.
		assertEquals(new BigDecimal("905.49"), installment.getInstallmentTable().getFixquota());
	}

	@Test
	public void graceQuotasPayNoCapital() throws Exception {
		AccountInstallment installment = installment(Fixture.account("ACC-GRACE", Fixture.LOAN, Fixture.ACCOUNTING_DATE));
		// Quota 2 is still in grace, so it pays only 1 % on the untouched 10000, which is 100.00;
		// quota 3 is the first to carry capital.
		installment.setCapitalGracePeriod(2);
		installment.generate();

		List<QuotaBean> quotas = installment.getInstallmentTable().getQuotasBean();
		assertEquals(12, quotas.size());
		assertEquals(BigDecimal.ZERO, quotas.get(1).getCapital());
		assertEquals(new BigDecimal("100.00"), quotas.get(1).getInteres());
		// signum rather than equals, because the zero COMBAN rate may give a zero of any scale.
		assertEquals(0, quotas.get(1).getComision().signum());
		assertEquals(1, quotas.get(2).getCapital().signum());
		assertEquals(new BigDecimal("10000.00"), Fixture.capital(quotas));
	}
}
