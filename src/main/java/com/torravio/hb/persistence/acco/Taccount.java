/*
 * Maps one TCUENTA row under a composite key of ccuenta, fhasta and cpersona_compania. Each row
 * carries the currency, csucursal, coficina, subsystem, opening date, account status and product
 * fields. The key is set only through the constructor, while every other column has a setter. The
 * no-argument constructor lets the persistence provider build an instance before filling its
 * columns.
 */
package com.torravio.hb.persistence.acco;

import java.sql.Date;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * An account: its product, currency, office and status.
 */
@Entity
@Table(name = "TCUENTA")
public class Taccount {

	@EmbeddedId
	private TaccountKey pk;

	private String cmoneda;

	/**
	 * csucursal and coficina match the Integer branch and office parameters of
	 * WorkableDate.getWorkableDate, whose holiday query filters on columns with these names.
	 * Together with the key's cpersona_compania, they pick which holidays apply.
	 */
	private Integer csucursal;

	private Integer coficina;

	/**
	 * Holds a subsystem code of the kind SubsystemTypes defines, such as "04" or "06".
	 */
	private String csubsistema;

	private Date fapertura;

	/**
	 * Holds a status code of the same kind that Transaction.getTitemdefinition(String, String,
	 * String) takes as its account status, and that Tbalance also carries for each balance.
	 */
	private String cestatuscuenta;

	private String cgrupoproducto;

	private String cproducto;

	private String ctipobanca;

	public Taccount() {
	}

	public Taccount(TaccountKey pPk) {
		this.pk = pPk;
	}

	public TaccountKey getPk() {
		return this.pk;
	}

	public String getCmoneda() {
		return this.cmoneda;
	}

	public void setCmoneda(String pCmoneda) {
		this.cmoneda = pCmoneda;
	}

	public Integer getCsucursal() {
		return this.csucursal;
	}

	public void setCsucursal(Integer pCsucursal) {
		this.csucursal = pCsucursal;
	}

	public Integer getCoficina() {
		return this.coficina;
	}

	public void setCoficina(Integer pCoficina) {
		this.coficina = pCoficina;
	}

	public String getCsubsistema() {
		return this.csubsistema;
	}

	public void setCsubsistema(String pCsubsistema) {
		this.csubsistema = pCsubsistema;
	}

	public Date getFapertura() {
		return this.fapertura;
	}

	public void setFapertura(Date pFapertura) {
		this.fapertura = pFapertura;
	}

	public String getCestatuscuenta() {
		return this.cestatuscuenta;
	}

	public void setCestatuscuenta(String pCestatuscuenta) {
		this.cestatuscuenta = pCestatuscuenta;
	}

	public String getCgrupoproducto() {
		return this.cgrupoproducto;
	}

	public void setCgrupoproducto(String pCgrupoproducto) {
		this.cgrupoproducto = pCgrupoproducto;
	}

	public String getCproducto() {
		return this.cproducto;
	}

	public void setCproducto(String pCproducto) {
		this.cproducto = pCproducto;
	}

	public String getCtipobanca() {
		return this.ctipobanca;
	}

	public void setCtipobanca(String pCtipobanca) {
		this.ctipobanca = pCtipobanca;
	}
}
