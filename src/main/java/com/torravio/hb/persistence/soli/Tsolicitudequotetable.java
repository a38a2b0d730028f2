/*
 * One given quota of a solicitude from TSOLICITUDTABLACUOTAS, holding the total quota amount and
 * the due date, keyed by solicitude, quota number and company.
 */
package com.torravio.hb.persistence.soli;

import java.math.BigDecimal;
import java.sql.Date;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * A quota value and due date given for a solicitude.
 */
@Entity
@Table(name = "TSOLICITUDTABLACUOTAS")
public class Tsolicitudequotetable {

	@EmbeddedId
	private TsolicitudequotetableKey pk;

	private BigDecimal cuotatotal;

	private Date fvencimiento;

	public Tsolicitudequotetable() {
	}

	/**
	 * Builds a complete row; the total is a BigDecimal so amounts keep exact decimals, and the due
	 * date is a day-level java.sql.Date.
	 */
	public Tsolicitudequotetable(TsolicitudequotetableKey pPk, BigDecimal pCuotatotal, Date pFvencimiento) {
		this.pk = pPk;
		this.cuotatotal = pCuotatotal;
		this.fvencimiento = pFvencimiento;
	}

	public TsolicitudequotetableKey getPk() {
		return this.pk;
	}

	public BigDecimal getCuotatotal() {
		return this.cuotatotal;
	}

	public Date getFvencimiento() {
		return this.fvencimiento;
	}
}
