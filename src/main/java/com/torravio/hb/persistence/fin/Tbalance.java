/*
 * Maps a TSALDOS row: a valor with its finicio to fvencimiento span, the cestatuscuenta it is held
 * under, and a provision. The key is set only at construction, while every other column has a
 * setter. TransactionData keeps a list of these rows as the balances that give subaccounts their
 * own status.
 */
package com.torravio.hb.persistence.fin;

import java.math.BigDecimal;
import java.sql.Date;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * A balance of an account: its value for a period and the provision accrued on it.
 */
@Entity
@Table(name = "TSALDOS")
public class Tbalance {

	@EmbeddedId
	private TbalanceKey pk;

	private BigDecimal valor;

	private Date finicio;

	private Date fvencimiento;

	private String cestatuscuenta;

	/**
	 * provision is boxed, so it may be null until it is first set, and callers adding to it must
	 * check for that first.
	 */
	private BigDecimal provision;

	public Tbalance() {
	}

	public Tbalance(TbalanceKey pPk) {
		this.pk = pPk;
	}

	public TbalanceKey getPk() {
		return this.pk;
	}

	public BigDecimal getValor() {
		return this.valor;
	}

	public void setValor(BigDecimal pValor) {
		this.valor = pValor;
	}

	public Date getFinicio() {
		return this.finicio;
	}

	public void setFinicio(Date pFinicio) {
		this.finicio = pFinicio;
	}

	public Date getFvencimiento() {
		return this.fvencimiento;
	}

	public void setFvencimiento(Date pFvencimiento) {
		this.fvencimiento = pFvencimiento;
	}

	public String getCestatuscuenta() {
		return this.cestatuscuenta;
	}

	public void setCestatuscuenta(String pCestatuscuenta) {
		this.cestatuscuenta = pCestatuscuenta;
	}

	public BigDecimal getProvision() {
		return this.provision;
	}

	public void setProvision(BigDecimal pProvision) {
		this.provision = pProvision;
	}
}
