/*
 * Holds the columns shared by liquidated charges as a mapped superclass, so each entity extending
 * it maps these fields into its own table beside its own key. The subsystem, transaction, version
 * and rubro together are the four values that Transaction.getTitemdefinition(Integer) builds its
 * item key from. The rate, the flags and the quota range have getters only. Only cuota,
 * distribuyecuota, the four posting fields and valoraplicado can be changed through setters.
 * Fields are protected, so a subclass can fill the read-only ones directly.
 */
package com.torravio.hb.persistence;

import java.math.BigDecimal;
import javax.persistence.MappedSuperclass;

/**
 * A charge liquidated for a solicitude or an account: how it enters the quotas and the rubro it is posted to.
 */
@MappedSuperclass
public abstract class Tliquidation {

	protected String cuota;

	protected BigDecimal tasatarifario;

	protected String descuento;

	protected String debito;

	protected String caja;

	protected String disminuyeentrega;

	protected String distribuyecuota;

	protected String incremento;

	protected String csubsistema;

	protected String ctransaccion;

	protected String versiontransaccion;

	protected Integer rubro;

	protected BigDecimal valoraplicado;

	/**
	 * Both range ends are boxed and may be null, so callers must check them before unboxing.
	 */
	protected Integer cuotadesde;

	protected Integer cuotahasta;

	public String getCuota() {
		return this.cuota;
	}

	public void setCuota(String pCuota) {
		this.cuota = pCuota;
	}

	public BigDecimal getTasatarifario() {
		return this.tasatarifario;
	}

	public String getDescuento() {
		return this.descuento;
	}

	public String getDebito() {
		return this.debito;
	}

	public String getCaja() {
		return this.caja;
	}

	public String getDisminuyeentrega() {
		return this.disminuyeentrega;
	}

	public String getDistribuyecuota() {
		return this.distribuyecuota;
	}

	public void setDistribuyecuota(String pDistribuyecuota) {
		this.distribuyecuota = pDistribuyecuota;
	}

	public String getIncremento() {
		return this.incremento;
	}

	public String getCsubsistema() {
		return this.csubsistema;
	}

	public void setCsubsistema(String pCsubsistema) {
		this.csubsistema = pCsubsistema;
	}

	public String getCtransaccion() {
		return this.ctransaccion;
	}

	public void setCtransaccion(String pCtransaccion) {
		this.ctransaccion = pCtransaccion;
	}

	public String getVersiontransaccion() {
		return this.versiontransaccion;
	}

	public void setVersiontransaccion(String pVersiontransaccion) {
		this.versiontransaccion = pVersiontransaccion;
	}

	public Integer getRubro() {
		return this.rubro;
	}

	public void setRubro(Integer pRubro) {
		this.rubro = pRubro;
	}

	public BigDecimal getValoraplicado() {
		return this.valoraplicado;
	}

	public void setValoraplicado(BigDecimal pValoraplicado) {
		this.valoraplicado = pValoraplicado;
	}

	public Integer getCuotadesde() {
		return this.cuotadesde;
	}

	public Integer getCuotahasta() {
		return this.cuotahasta;
	}
}
