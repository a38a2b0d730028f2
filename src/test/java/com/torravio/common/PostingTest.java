/*
 * Posts loan account schedules to the balance tables and checks what is stored afterwards. Three
 * paths are driven. RegenerateInstallment.process builds and saves the quotas, their category rows
 * and subaccounts, then posts them; with setCompracartera(true) it posts quotas that are already
 * stored; and FinancialInstallment.process copies an application's quotas into the account under
 * the BALANCERECORD event. Each test reads back through InstallmentHelper, the Tsubaccountid rows
 * and the balances stored under ApplicationDates.DEFAULT_EXPIRY_DATE. CalculateProvisionNewRate is
 * then run on balances made by a regeneration.
 */
package com.torravio.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.torravio.Fixture;
import com.torravio.balance.helper.BalanceList;
import com.torravio.balance.helper.TransactionBalance;
import com.torravio.common.exception.TorravioException;
import com.torravio.dto.financial.FinancialRequest;
import com.torravio.hb.persistence.acco.Taccount;
import com.torravio.hb.persistence.acco.Tsubaccountid;
import com.torravio.hb.persistence.acco.TsubaccountidKey;
import com.torravio.hb.persistence.fin.Tbalance;
import com.torravio.hb.persistence.soli.Tcategoryquotasolicitude;
import com.torravio.hb.persistence.soli.Tquotasolicitude;
import com.torravio.helper.InstallmentHelper;
import com.torravio.installment.CalculateProvisionNewRate;
import com.torravio.installment.InstallmentTable;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * Posting an account's schedule to accounting, on the BALANCERECORD event of import.sql.
 */
public class PostingTest {

	/**
	 * Opening date of the regenerated accounts; the fixture's accounting date falls 15 days into
	 * their first quota, which is where the provisions below come from.
	 */
	private static final Date OPENING = Date.valueOf("2026-11-16");

	@Before
	public void setUp() {
		Fixture.detail();
	}

	private static FinancialRequest request() {
		// Every request carries the fixture company and accounting date; a test that needs another
		// date overwrites it afterwards.
		FinancialRequest request = new FinancialRequest(Fixture.COMPANY, "MSG");
		request.setAccountingDate(Fixture.ACCOUNTING_DATE);
		return request;
	}

	private static BalanceList<Tbalance> balances(Taccount pTaccount) {
		// The tests index the result in the order it comes back, with the capital of quota 1
		// first.
		return TransactionBalance.getBalanceData().getAccountBalance(Fixture.COMPANY, pTaccount.getPk().getCcuenta(),
				ApplicationDates.DEFAULT_EXPIRY_DATE);
	}

	private static Tsubaccountid subaccount(Taccount pTaccount, int pSubaccount) {
		// Looks up one subaccount row of the account by its number; null means no row was saved
		// for it.
		return Helper.getBean(Tsubaccountid.class,
				new TsubaccountidKey(pTaccount.getPk().getCcuenta(), Fixture.COMPANY, pSubaccount));
	}

	private static RegenerateInstallment regenerate(Taccount pTaccount) throws Exception {
		// 10000 at 12 % under GRA and 360/360; the term, quota count, frequencies and dates are
		// given to process().
		return new RegenerateInstallment(pTaccount, new BigDecimal("10000"), Fixture.accountRates(pTaccount, "12"), "360/360",
				"GRA", "0");
	}

	@Test
	public void regenerateSavesAndPostsTheSchedule() throws Exception {
		Taccount taccount = Fixture.account("ACC-REGENERATE", Fixture.LOAN, OPENING);
		// process returns the schedule's end date: 360 days of 360/360 after the opening, twelve
		// monthly quotas later.
		Date end = regenerate(taccount).process(request(), 360, 12, Fixture.MONTHLY, Fixture.MONTHLY, OPENING, null, 1, null, null);

		assertEquals(Date.valueOf("2027-11-16"), end);
		assertEquals(12, InstallmentHelper.getInstance().getListQuotas(taccount).size());
		// 24 is one capital and one interest row for each of the 12 quotas.
		assertEquals(24, InstallmentHelper.getInstance().getListQuotasCategory(taccount).size());
		assertNotNull(subaccount(taccount, 0));
		// Subaccount 0 and the last quota's subaccount 12 are both saved.
		assertNotNull(subaccount(taccount, 12));
		// One balance a capital item; the first quota has run 15 of its 30 days by the accounting date.
		BalanceList<Tbalance> balances = balances(taccount);
		assertEquals(12, balances.size());
		// 788.49 is the first quota's capital, the 888.49 annuity less 100.00 of interest.
		assertEquals(new BigDecimal("788.49"), balances.get(0).getValor());
		// 788.49 × 15 / 30 = 394.245, which rounds to 394.25.
		assertEquals(new BigDecimal("394.25"), balances.get(0).getProvision());
		// Quota 2 has not begun by the accounting date, so its balance has no provision.
		assertNull(balances.get(1).getProvision());
	}

	@Test
	public void compracarteraPostsTheStoredQuotasAndSavesNoRows() throws Exception {
		Taccount taccount = Fixture.account("ACC-PURCHASED", Fixture.LOAN, OPENING);
		// The quotas and categories are generated and saved straight through Helper, so that the
		// compracartera path below has stored rows to post.
		AccountInstallment bought = new AccountInstallment(taccount, Fixture.accountRates(taccount, "12"), new BigDecimal("10000"),
				360, 12, Fixture.MONTHLY, Fixture.MONTHLY, "GRA", "360/360", OPENING, null);
		bought.generate();
		for (QuotaBean quota : bought.getInstallmentTable().getQuotasBean()) {
			Helper.saveOrUpdate(quota);
		}
		for (QuotaCategoryBean category : bought.getInstallmentTable().getQuotaCategoryBean()) {
			Helper.saveOrUpdate(category);
		}
		RegenerateInstallment regenerate = regenerate(taccount);
		regenerate.setCompracartera(true);

		// With compracartera the call returns null rather than an end date. It still posts the
		// same 12 balances and the same 394.25 provision as a regeneration.
		assertNull(regenerate.process(request(), 360, 12, Fixture.MONTHLY, Fixture.MONTHLY, OPENING, null, 1, null, null));
		assertEquals(12, balances(taccount).size());
		assertEquals(new BigDecimal("394.25"), balances(taccount).get(0).getProvision());
		// This path writes no subaccount rows.
		assertNull(subaccount(taccount, 1));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void disbursementCopiesTheApplicationQuotasIntoTheAccount() throws Exception {
		SolicitudeInstallment solicitude = Fixture.solicitudeInstallment("GRA", "10000", "12", 12);
		solicitude.generate();
		InstallmentTable table = solicitude.getInstallmentTable();
		Taccount taccount = Fixture.account("ACC-DISBURSED", Fixture.LOAN, Fixture.ACCOUNTING_DATE);
		FinancialRequest request = request();
		// The accounting date is moved later, so the first quota of the application schedule has
		// run part of its days when the balances are posted.
		request.setAccountingDate(Date.valueOf("2026-12-16"));

		// The table's bean lists are cast through List<?> to the element types process() takes, an
		// unchecked cast covered by the method's @SuppressWarnings.
		new FinancialInstallment().process(taccount, "BALANCERECORD", request, (List<Tquotasolicitude>) (List<?>) table.getQuotasBean(),
				(List<Tcategoryquotasolicitude>) (List<?>) table.getQuotaCategoryBean());

		assertEquals(12, InstallmentHelper.getInstance().getListQuotas(taccount).size());
		// Quota 5 keeps the application's annuity of 888.49.
		assertEquals(new BigDecimal("888.49"), Fixture.total(InstallmentHelper.getInstance().getQuota(taccount, 5)));
		assertEquals(24, InstallmentHelper.getInstance().getListQuotasCategory(taccount).size());
		// Capital and interest are both posted; the first capital balance has run 15 of 31 days.
		BalanceList<Tbalance> balances = balances(taccount);
		assertEquals(24, balances.size());
		assertEquals("CAP", balances.get(0).getPk().getCategoria());
		// 788.49 × 15 / 31 = 381.527, which rounds to 381.53; this first period runs 31 days, not
		// 30.
		assertEquals(new BigDecimal("381.53"), balances.get(0).getProvision());
		assertNull(balances.get(1).getProvision());
	}

	@Test
	public void newRateProvisionsEachBalanceFromItsStart() throws Exception {
		Taccount taccount = Fixture.account("ACC-NEWRATE", Fixture.LOAN, OPENING);
		regenerate(taccount).process(request(), 360, 12, Fixture.MONTHLY, Fixture.MONTHLY, OPENING, null, 1, null, null);
		FinancialRequest request = request();

		// calculate works on the regenerated account's balances and moves the request's accounting
		// date as it goes; the test reads both back.
		new CalculateProvisionNewRate().calculate(request, balances(taccount));

		// The date is left eleven months after the opening.
		assertEquals(Date.valueOf("2027-10-16"), request.getAccountingDate());
		for (Tbalance balance : balances(taccount)) {
			// A balance provisioned from its own start has run no days, so each provision is 0.00.
			assertEquals(new BigDecimal("0.00"), balance.getProvision());
		}
	}

	@Test
	public void aSubsystemWithoutThePostingEventFails() throws Exception {
		// Subsystem "07" is not Fixture.LOAN; the test name and the expected SOL006 show it has no
		// posting event, so process throws TorravioException.
		Taccount taccount = Fixture.account("ACC-NOEVENT", "07", OPENING);
		TorravioException error = assertThrows(TorravioException.class, () -> new FinancialInstallment().process(taccount,
				"BALANCERECORD", request(), new ArrayList<Tquotasolicitude>(),
				new ArrayList<Tcategoryquotasolicitude>()));
		assertEquals("SOL006", error.getCode());
	}
}
