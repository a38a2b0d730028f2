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
		Table checks = this.detail.findTableByName("TCUENTACHEQUESLOCALES");
		if (checks == null) {
			checks = new Table("TCUENTACHEQUESLOCALES", "TCUENTACHEQUESLOCALES");
			this.detail.addTable(checks);
		}
		Record record = new Record();
		record.addField(new Field("FALIBERAR", pDate));
		record.addField(new Field("VALORCHEQUE", pValue));
		checks.addRecord(record);
	}

	private static void storedCheck(String pTable, String pDate, String pValue, String pReturned, String pConfirmed) {
		Helper.createSQLQuery("insert into " + pTable + " (ccuenta, cpersona_compania, faliberar, valorcheque, devuelto, confirmado) "
				+ "values (:account, :company, :date, :value, :returned, :confirmed)")
				.setParameter("account", "ACC-CHECKS").setParameter("company", Fixture.COMPANY)
				.setParameter("date", Date.valueOf(pDate)).setParameter("value", new BigDecimal(pValue))
				.setParameter("returned", pReturned).setParameter("confirmed", pConfirmed).executeUpdate();
	}

	private static void assertTotal(Map<String, Object> pTotal, String pDate, String pValue) {
		assertEquals(Date.valueOf(pDate), pTotal.get("date"));
		assertEquals(0, new BigDecimal(pValue).compareTo((BigDecimal) pTotal.get("value")));
	}

	@Test
	public void checksOfTheRequestDetailAreTotalledPerDate() throws Exception {
		this.detailCheck("2026-12-10", "300");
		this.detailCheck("2026-12-05", "100");
		this.detailCheck("2026-11-30", "80");
		this.detailCheck("2026-12-05", "50");
		List<Map<String, Object>> totals = new HoldChecks().getChecksToConfirm("ACC-CHECKS", Fixture.COMPANY, Fixture.ACCOUNTING_DATE);
		assertEquals(2, totals.size());
		assertTotal(totals.get(0), "2026-12-05", "150");
		assertTotal(totals.get(1), "2026-12-10", "300");
	}

	@Test
	public void storedChecksAreTotalledPerDate() throws Exception {
		storedCheck("tcuentachequeslocales", "2026-12-05", "100", null, null);
		storedCheck("tcuentachequeslocales", "2026-12-05", "50", "0", "0");
		storedCheck("tcuentachequeslocales", "2026-12-10", "200", "1", null);
		storedCheck("tcuentachequeslocales", "2026-12-01", "80", null, null);
		storedCheck("tcuentachequesremesas", "2026-12-10", "300", null, null);
		storedCheck("tcuentachequesremesas", "2026-12-12", "40", null, "1");
		List<Map<String, Object>> totals = new HoldChecks().getChecksToConfirm("ACC-CHECKS", Fixture.COMPANY, Fixture.ACCOUNTING_DATE);
		assertEquals(2, totals.size());
		assertTotal(totals.get(0), "2026-12-05", "150");
		assertTotal(totals.get(1), "2026-12-10", "300");
	}

	@Test
	public void demandAccountInterestLeavesOutTheHeldDays() throws Exception {
		Taccount taccount = Fixture.account("ACC-HOLDS", "05", Fixture.ACCOUNTING_DATE);
		this.detailCheck("2026-12-11", "3000");
		AccountInstallment installment = new AccountInstallment(taccount, Fixture.accountRates(taccount, "12"), new BigDecimal("10000"),
				90, 3, Fixture.MONTHLY, Fixture.MONTHLY, "INT", "360/360", Fixture.ACCOUNTING_DATE, null);
		installment.generate();
		List<QuotaBean> quotas = installment.getInstallmentTable().getQuotasBean();
		// 10 days on 10000 - 3000 and 20 days on 10000, at 12 %.
		assertEquals(new BigDecimal("90.00"), quotas.get(0).getInteres());
		assertEquals(new BigDecimal("100.00"), quotas.get(1).getInteres());
	}
}
