/*
 * Runs two transaction commands, ObtainQuotaInterest and CompleteSpecialInstallment, on the
 * request Detail and reads their answers from its tables. The input tables are built by hand.
 * ObtainQuotaInterest gets a CUOTA table with a CAPITAL criterion. CompleteSpecialInstallment gets
 * TSOLICITUDCOLOCACIONES and TSOLICITUDCUOTAS records, fills the given quota records in place and
 * numbers them. It uses the application's rates at the record's SECUENCIA, and it appends a quota
 * for any capital the given quotas leave unpaid.
 */
package com.torravio.installment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.torravio.Fixture;
import com.torravio.common.Helper;
import com.torravio.dto.management.Criterion;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Field;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.hb.persistence.soli.Tcategoryratesolicitude;
import com.torravio.hb.persistence.soli.TcategoryratesolicitudeKey;
import com.torravio.installment.maintenance.CompleteSpecialInstallment;
import com.torravio.installment.query.ObtainQuotaInterest;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * The transaction processor's commands of the module.
 */
public class CommandsTest {

	private Detail detail;

	@Before
	public void setUp() {
		this.detail = Fixture.detail();
	}

	private static Record record(String... pFields) {
		// Fields come as name and value pairs, names at even positions and values at odd ones, so
		// pFields must have an even length.
		Record record = new Record();
		for (int i = 0; i < pFields.length; i += 2) {
			record.addField(new Field(pFields[i], pFields[i + 1]));
		}
		return record;
	}

	@Test
	public void quoteQueryAnswersTheCapital() throws Exception {
		Table quote = new Table("CUOTA", "CUOTA");
		// The query takes its input from a criterion on the CUOTA table, not from a record; its
		// answer comes back as a record of that table.
		quote.addCriterion(new Criterion("CAPITAL", "1500"));
		this.detail.addTable(quote);
		Record answer = new ObtainQuotaInterest().execute(this.detail).findTableByName("CUOTA").getRecords().get(0);
		assertEquals(new BigDecimal("1500"), answer.findFieldByName("INTERES").getValue());
		assertEquals(100, answer.findFieldByName("NUMERODIASPROVISION").getValue());
	}

	@Test
	public void specialInstallmentFillsInterestAndCommissionOfTheGivenQuotas() throws Exception {
		Long solicitude = Fixture.solicitude(new BigDecimal("12")).getPk().getCsolicitud();
		// A commission of 1.2 % for sequence 1 comes to 0.1 % over 30 days.
		Helper.saveOrUpdate(new Tcategoryratesolicitude(new TcategoryratesolicitudeKey(solicitude, 1, Fixture.COMPANY, "COMBAN",
				"1", "CAP", "1"), new BigDecimal("1.2")));
		// A rate of another sequence of the application is not taken.
		Helper.saveOrUpdate(new Tcategoryratesolicitude(new TcategoryratesolicitudeKey(solicitude, 2, Fixture.COMPANY, "INTPRO",
				"1", "CAP", "1"), new BigDecimal("24")));
		Table loan = new Table("TSOLICITUDCOLOCACIONES", "TSOLICITUDCOLOCACIONES");
		// A loan of 3000 under 360/360, running from the application date to an expiry three
		// months later.
		loan.addRecord(record("CSOLICITUD", solicitude.toString(), "SECUENCIA", "1", "MONTOPRESTAMO", "3000", "CBASECALCULO",
				"360/360", "FSOLICITUD", "2026-12-01", "FVENCIMIENTO", "2027-03-01"));
		this.detail.addTable(loan);
		Table quotas = new Table("TSOLICITUDCUOTAS", "TSOLICITUDCUOTAS");
		for (String date : new String[] { "2027-01-01", "2027-02-01" }) {
			// Two quotas of 1000 with every computed field null, for the command to fill.
			quotas.addRecord(record("CAPITAL", "1000", "FVENCIMIENTO", date, "INTERES", null, "COMISION", null, "SUBCUENTA", null,
					"NUMERODIASPROVISION", null, "SEGURO", null, "CARGO", null));
		}
		this.detail.addTable(quotas);

		new CompleteSpecialInstallment().executeNormal(this.detail);

		// Each quota pays 12 % and 1.2 % for 30 days on the balance before its capital; the
		// capital left goes into a last quota due on the loan's expiry.
		List<Record> records = quotas.getRecords();
		assertEquals(3, records.size());
		// 3000 × 12 % × 30 / 360 = 30.00, and 3000 × 1.2 % × 30 / 360 = 3.00.
		assertEquals(new BigDecimal("30.00"), records.get(0).findFieldByName("INTERES").getValue());
		assertEquals(new BigDecimal("3.00"), records.get(0).findFieldByName("COMISION").getValue());
		// The balance after quota 1 is 2000, so the interest is 20.00.
		assertEquals(new BigDecimal("20.00"), records.get(1).findFieldByName("INTERES").getValue());
		assertEquals(30, records.get(1).findFieldByName("NUMERODIASPROVISION").getValue());
		// 3000 − 2 × 1000 = 1000 is left, and it goes into an appended third quota.
		assertEquals(new BigDecimal("1000"), records.get(2).findFieldByName("CAPITAL").getValue());
		assertEquals(Date.valueOf("2027-03-01"), records.get(2).findFieldByName("FVENCIMIENTO").getValue());
		// 1000 × 1 % = 10.00, and the new quota is numbered 3.
		assertEquals(new BigDecimal("10.00"), records.get(2).findFieldByName("INTERES").getValue());
		assertEquals(3, records.get(2).findFieldByName("SUBCUENTA").getValue());
		// No rates at the sequence: the quota is numbered and earns nothing.
		loan.getRecords().get(0).findFieldByName("SECUENCIA").setValue("3");
		quotas.clearRecords();
		quotas.addRecord(record("CAPITAL", "3000", "FVENCIMIENTO", "2027-03-01", "INTERES", null, "COMISION", null, "SUBCUENTA",
				null, "NUMERODIASPROVISION", null, "SEGURO", null, "CARGO", null));
		new CompleteSpecialInstallment().executeNormal(this.detail);
		assertEquals(1, quotas.getRecords().get(0).findFieldByName("SUBCUENTA").getValue());
		assertNull(quotas.getRecords().get(0).findFieldByName("INTERES").getValue());
		// executeReverse hands back the same Detail it was given.
		assertSame(this.detail, new CompleteSpecialInstallment().executeReverse(this.detail));
	}
}
