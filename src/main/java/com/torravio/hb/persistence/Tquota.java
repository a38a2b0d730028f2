/*
 * Holds the dates, currency, day counts and amounts common to quota rows as a mapped superclass.
 * The account quota and the original account quota entities each map these fields into their own
 * tables beside their own keys. It implements QuotaBean, and every field has a plain getter and
 * setter. Every field is boxed, so amounts, dates and day counts stay null until something sets
 * them.
 */
package com.torravio.hb.persistence;

import com.torravio.common.QuotaBean;

import java.math.BigDecimal;
import java.sql.Date;
import javax.persistence.MappedSuperclass;

/**
 * Values of a quota, shared by the solicitude and the account quotas.
 */
@MappedSuperclass
public abstract class Tquota implements QuotaBean {

	protected Date fvencimiento;

	protected Date fpago;

	protected String cmoneda;

	/**
	 * Calendar days and provision days are held apart. Both are protected, so Tquotasaccount's
	 * constructor fills them directly, along with cmoneda, without calling the setters.
	 */
	protected Integer numerodiascalendario;

	protected Integer numerodiasprovision;

	/**
	 * The amounts are returned exactly as stored. No scale or rounding is applied here, so the
	 * caller must bring each amount to the currency's decimals before it is set.
	 */
	protected BigDecimal capital;

	protected BigDecimal capitalreducido;

	protected BigDecimal interes;

	protected BigDecimal comision;

	protected BigDecimal seguro;

	protected BigDecimal cargo;

	protected BigDecimal acciones;

	public Date getFvencimiento() {
		return this.fvencimiento;
	}

	public void setFvencimiento(Date pFvencimiento) {
		this.fvencimiento = pFvencimiento;
	}

	public Date getFpago() {
		return this.fpago;
	}

	public void setFpago(Date pFpago) {
		this.fpago = pFpago;
	}

	public String getCmoneda() {
		return this.cmoneda;
	}

	public void setCmoneda(String pCmoneda) {
		this.cmoneda = pCmoneda;
	}

	public Integer getNumerodiascalendario() {
		return this.numerodiascalendario;
	}

	public void setNumerodiascalendario(Integer pNumerodiascalendario) {
		this.numerodiascalendario = pNumerodiascalendario;
	}

	public Integer getNumerodiasprovision() {
		return this.numerodiasprovision;
	}

	public void setNumerodiasprovision(Integer pNumerodiasprovision) {
		this.numerodiasprovision = pNumerodiasprovision;
	}

	public BigDecimal getCapital() {
		return this.capital;
	}

	public void setCapital(BigDecimal pCapital) {
		this.capital = pCapital;
	}

	public BigDecimal getCapitalreducido() {
		return this.capitalreducido;
	}

	public void setCapitalreducido(BigDecimal pCapitalreducido) {
		this.capitalreducido = pCapitalreducido;
	}

	public BigDecimal getInteres() {
		return this.interes;
	}

	public void setInteres(BigDecimal pInteres) {
		this.interes = pInteres;
	}

	public BigDecimal getComision() {
		return this.comision;
	}

	public void setComision(BigDecimal pComision) {
		this.comision = pComision;
	}

	public BigDecimal getSeguro() {
		return this.seguro;
	}

	public void setSeguro(BigDecimal pSeguro) {
		this.seguro = pSeguro;
	}

	public BigDecimal getCargo() {
		return this.cargo;
	}

	public void setCargo(BigDecimal pCargo) {
		this.cargo = pCargo;
	}

	public BigDecimal getAcciones() {
		return this.acciones;
	}

	public void setAcciones(BigDecimal pAcciones) {
		this.acciones = pAcciones;
	}
}
