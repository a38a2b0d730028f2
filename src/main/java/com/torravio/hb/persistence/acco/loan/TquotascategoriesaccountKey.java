/*
 * Keys one category of an account quota version by ccuenta, subcuenta, ssubcuenta, particion,
 * categoria, cgrupobalance, fhasta and cpersona_compania. The first four values and the last two
 * are the fields of TquotasaccountKey. A quota's categories therefore share its key values and
 * differ only by categoria and cgrupobalance. AbstractKey compares and hashes all eight values in
 * constructor order.
 */
package com.torravio.hb.persistence.acco.loan;

import com.torravio.hb.persistence.AbstractKey;

import java.sql.Timestamp;
import javax.persistence.Embeddable;

/**
 * Key of a category of an account quota version.
 */
@Embeddable
public class TquotascategoriesaccountKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private String ccuenta;

	private Integer subcuenta;

	private Integer ssubcuenta;

	private String particion;

	private String categoria;

	private String cgrupobalance;

	private Timestamp fhasta;

	private Integer cpersona_compania;

	public TquotascategoriesaccountKey() {
	}

	public TquotascategoriesaccountKey(String pCcuenta, Integer pSubcuenta, Integer pSsubcuenta, String pParticion, String pCategoria, String pCgrupobalance, Timestamp pFhasta, Integer pCpersona_compania) {
		this.ccuenta = pCcuenta;
		this.subcuenta = pSubcuenta;
		this.ssubcuenta = pSsubcuenta;
		this.particion = pParticion;
		this.categoria = pCategoria;
		this.cgrupobalance = pCgrupobalance;
		this.fhasta = pFhasta;
		this.cpersona_compania = pCpersona_compania;
	}

	public String getCcuenta() {
		return this.ccuenta;
	}

	public Integer getSubcuenta() {
		return this.subcuenta;
	}

	public Integer getSsubcuenta() {
		return this.ssubcuenta;
	}

	/**
	 * categoria and cgrupobalance are the kind of pair passed, together with an account status, to
	 * Transaction.getTitemdefinition(String, String, String) to find the item that posts them.
	 */
	public String getCategoria() {
		return this.categoria;
	}

	public String getCgrupobalance() {
		return this.cgrupobalance;
	}

	public Integer getCpersona_compania() {
		return this.cpersona_compania;
	}

	@Override
	protected Object[] values() {
		return new Object[] { this.ccuenta, this.subcuenta, this.ssubcuenta, this.particion, this.categoria, this.cgrupobalance, this.fhasta, this.cpersona_compania };
	}
}
