/*
 * Tests HoldChecks.getChecksToConfirm, which totals held check amounts per release date, and the
 * interest AccountInstallment charges on a demand account while such checks are held. Checks come
 * either from a TCUENTACHEQUESLOCALES table in the request Detail or from rows inserted straight
 * into the local and remittance check tables. Both totalling tests are built so that the kept
 * checks come to 150 and 300 on two dates, and assertTotals expects that list in date order. The
 * interest test puts its checks into the Detail before generate(), and the interest it gets back
 * is charged only on the part of the balance not held.
 */
package com.torravio.helper;

import static org.junit.Assert.assertEquals;

import com.torravio.Fixture;
import com.torravio.common.AccountInstallment;
import com.torravio.common.Helper;
import com.torravio.common.QuotaBean;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Field;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.hb.persistence.acco.Taccount;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/**
 * Checks held on an account, totalled per release date after 2026-12-01.
 */
public class HoldChecksTest {

	private Detail detail;

	@Before
	public void setUp() {
		this.detail = Fixture.detail();
	}

	private void detailCheck(String pDate, String pValue) {
		// The table is created on the first call and reused afterwards, so all checks of a test
		// land in one table.
		Table checks = this.detail.findTableByName("TCUENTACHEQUESLOCALES");
		if (checks == null) {
			checks = new Table("TCUENTACHEQUESLOCALES", "TCUENTACHEQUESLOCALES");
			this.detail.addTable(checks);
		}
		Record record = new Record();
		// Both fields are text, with the release date in yyyy-MM-dd form.
		record.addField(new Field("FALIBERAR", pDate));
		record.addField(new Field("VALORCHEQUE", pValue));
		checks.addRecord(record);
	}

	private static void storedCheck(String pTable, String pDate, String pValue, String pReturned, String pConfirmed) {
		// The table name is concatenated into the statement so that one helper fills both check
		// tables. The other values go in as named parameters, and the account is always
		// ACC-CHECKS. A null pReturned or pConfirmed stores a null flag.
		Helper.createSQLQuery("insert into " + pTable + " (ccuenta, cpersona_compania, faliberar, valorcheque, devuelto, confirmado) "
				+ "values (:account, :company, :date, :value, :returned, :confirmed)")
				.setParameter("account", "ACC-CHECKS").setParameter("company", Fixture.COMPANY)
				.setParameter("date", Date.valueOf(pDate)).setParameter("value", new BigDecimal(pValue))
				.setParameter("returned", pReturned).setParameter("confirmed", pConfirmed).executeUpdate();
	}

	/**
	 * Both tests hold 150 releasing on 2026-12-05 and 300 on 2026-12-10, once checks that do not
	 * count are left out.
	 */
	private static void assertTotals(List<Map<String, Object>> pTotals) {
		assertEquals(2, pTotals.size());
		assertEquals(Date.valueOf("2026-12-05"), pTotals.get(0).get("date"));
		// compareTo rather than equals, so a total of any scale matches.
		assertEquals(0, new BigDecimal("150").compareTo((BigDecimal) pTotals.get(0).get("value")));
		assertEquals(Date.valueOf("2026-12-10"), pTotals.get(1).get("date"));
		assertEquals(0, new BigDecimal("300").compareTo((BigDecimal) pTotals.get(1).get("value")));
	}

	@Test
	public void checksOfTheRequestDetailAreTotalledPerDate() throws Exception {
		this.detailCheck("2026-12-10", "300");
		// The 100 and 50 checks share a release date and add up to 150; the 80 check releases too
		// early and is left out.
		this.detailCheck("2026-12-05", "100");
		this.detailCheck("2026-11-30", "80");
		this.detailCheck("2026-12-05", "50");
		assertTotals(new HoldChecks().getChecksToConfirm("ACC-CHECKS", Fixture.COMPANY, Fixture.ACCOUNTING_DATE));
	}

	@Test
	public void storedChecksAreTotalledPerDate() throws Exception {
		// Local and remittance checks with equal subtotals on one day both count.
		storedCheck("tcuentachequeslocales", "2026-12-05", "50", null, null);
		// Flags of "0" count like null ones: 50 + 25 + 75 = 150 on that date.
		storedCheck("tcuentachequeslocales", "2026-12-05", "25", "0", "0");
		storedCheck("tcuentachequesremesas", "2026-12-05", "75", null, null);
		// This check is returned and left out, so the 300 remittance check alone makes that date's
		// total.
		storedCheck("tcuentachequeslocales", "2026-12-10", "200", "1", null);
		// It releases on the cutoff date itself, not after it, so it is left out.
		storedCheck("tcuentachequeslocales", "2026-12-01", "80", null, null);
		storedCheck("tcuentachequesremesas", "2026-12-10", "300", null, null);
		// A confirmed check is left out.
		storedCheck("tcuentachequesremesas", "2026-12-12", "40", null, "1");
		assertTotals(new HoldChecks().getChecksToConfirm("ACC-CHECKS", Fixture.COMPANY, Fixture.ACCOUNTING_DATE));
	}

	@Test
	public void demandAccountInterestLeavesOutTheHeldDays() throws Exception {
		Taccount taccount = Fixture.account("ACC-HOLDS", "05", Fixture.ACCOUNTING_DATE);
		this.detailCheck("2026-12-04", "250");
		this.detailCheck("2026-12-08", "500");
		// 2000 at 36 % over 60 days in 2 monthly quotas under INT and 360/360.
		AccountInstallment installment = new AccountInstallment(taccount, Fixture.accountRates(taccount, "36"), new BigDecimal("2000"),
				60, 2, Fixture.MONTHLY, Fixture.MONTHLY, "INT", "360/360", Fixture.ACCOUNTING_DATE, null);
		installment.generate();
		List<QuotaBean> quotas = installment.getInstallmentTable().getQuotasBean();
		// At 36 %: 3 days on 2000 - 750, 4 days on 2000 - 500, then 23 days on 2000.
		assertEquals(new BigDecimal("55.75"), quotas.get(0).getInteres());
		// Both checks have released by the second quota: 30 days × 2.00 = 60.00.
		assertEquals(new BigDecimal("60.00"), quotas.get(1).getInteres());
	}
}
