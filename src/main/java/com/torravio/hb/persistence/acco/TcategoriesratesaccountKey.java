/*
 * Keys a category rate by account, categoria and cgrupobalance, paired with a capital categoria
 * and balance group, plus company. AbstractKey compares and hashes all six values. One account
 * category can therefore hold several rates, one for each pair of capital category and capital
 * balance group.
 */
package com.torravio.hb.persistence.acco;

import com.torravio.hb.persistence.AbstractKey;

import javax.persistence.Embeddable;

/**
 * Key of a category rate of an account, with the capital category it accrues on.
 */
@Embeddable
public class TcategoriesratesaccountKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private String ccuenta;

	private String categoria;

	private String cgrupobalance;

	private String categoria_capital;

	private String cgrupobalance_capital;

	private Integer cpersona_compania;

	public TcategoriesratesaccountKey() {
	}

	public TcategoriesratesaccountKey(String pCcuenta, String pCategoria, String pCgrupobalance, String pCategoria_capital, String pCgrupobalance_capital, Integer pCpersona_compania) {
		this.ccuenta = pCcuenta;
		this.categoria = pCategoria;
		this.cgrupobalance = pCgrupobalance;
		this.categoria_capital = pCategoria_capital;
		this.cgrupobalance_capital = pCgrupobalance_capital;
		this.cpersona_compania = pCpersona_compania;
	}

	public String getCategoria() {
		return this.categoria;
	}

	public String getCgrupobalance() {
		return this.cgrupobalance;
	}

	public String getCategoria_capital() {
		return this.categoria_capital;
	}

	public String getCgrupobalance_capital() {
		return this.cgrupobalance_capital;
	}

	public Integer getCpersona_compania() {
		return this.cpersona_compania;
	}

	@Override
	protected Object[] values() {
		// Values are listed in constructor order, and this array is all that equality and hashing
		// see. A field missing from it would be ignored when keys are compared, so rates that
		// differ only in that field would collide.
		return new Object[] { this.ccuenta, this.categoria, this.cgrupobalance, this.categoria_capital, this.cgrupobalance_capital, this.cpersona_compania };
	}
}
