/*
 * Generates a 10000 schedule at 12 % in 12 quotas for a loan application and checks how
 * SolicitudeInstallment writes it into the request Detail kept by setUp. It covers both
 * installmentToDetal and simulationToDetail. It also checks that generate() rejects a first
 * payment date before the accounting date with QUO012.
 */
package com.torravio.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.torravio.Fixture;
import com.torravio.common.exception.TorravioException;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;

import java.sql.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class SolicitudeInstallmentTest {

	private Detail detail;

	@Before
	public void setUp() {
		// Kept because the installment writes into this Detail and the tests read it back.
		this.detail = Fixture.detail();
	}

	@Test
	public void scheduleGoesToTheRequestDetail() throws Exception {
		SolicitudeInstallment installment = Fixture.solicitudeInstallment("GRA", "10000", "12", 12);
		installment.generate();
		installment.installmentToDetal();

		List<Record> quotas = this.detail.findTableByName("TSOLICITUDCUOTAS").getRecords();
		assertEquals(12, quotas.size());
		// installmentToDetal stores the due date as a java.sql.Date; simulationToDetail, below,
		// stores text.
		assertEquals(Date.valueOf("2027-01-01"), quotas.get(0).findFieldByName("FVENCIMIENTO").getValue());
		// One capital and one interest row a quota.
		Table categories = this.detail.findTableByName("TSOLICITUDCUOTASCATEGORIAS");
		assertEquals(24, categories.getRecords().size());
		assertEquals("INTPRO", categories.getRecords().get(1).findFieldByName("CATEGORIA").getValue());
	}

	@Test
	public void firstPaymentBeforeTheAccountingDateFails() throws Exception {
		SolicitudeInstallment installment = Fixture.solicitudeInstallment("GRA", "10000", "12", 12);
		installment.setFirstPaymentDate(Date.valueOf("2026-11-20"));
		try {
			installment.generate();
			// Reached only if generate() returns without throwing.
			fail();
		} catch (TorravioException e) {
			assertEquals("QUO012", e.getCode());
		}
	}

	@Test
	public void simulationRewritesTheQuotasWithTheirTotals() throws Exception {
		// The simulation test adds the TSOLICITUDCUOTAS table itself and later finds it by alias.
		this.detail.addTable(new Table("TSOLICITUDCUOTAS", "TSOLICITUDCUOTAS"));
		SolicitudeInstallment installment = Fixture.solicitudeInstallment("GRA", "10000", "12", 12);
		installment.generate();
		installment.simulationToDetail();

		List<Record> quotas = this.detail.findTableByAlias("TSOLICITUDCUOTAS").getRecords();
		assertEquals(12, quotas.size());
		// Simulation fields hold strings: the total 888.49, the subaccount 12 of the last quota,
		// and its due date in yyyy-MM-dd form.
		assertEquals("888.49", quotas.get(0).findFieldByName("TCUOTA").getValue());
		assertEquals("12", quotas.get(11).findFieldByName("SUBCUENTA").getValue());
		assertEquals("2027-12-01", quotas.get(11).findFieldByName("FVENCIMIENTO").getValue());
	}
}
