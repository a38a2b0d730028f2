/*
 * Embedded composite key of a balance row, made of account, subaccount, category, balance group,
 * validity end date and company; only subaccount, category and balance group have getters.
 */
package com.torravio.hb.persistence.fin;

import com.torravio.hb.persistence.AbstractKey;

import java.sql.Date;
import javax.persistence.Embeddable;

/**
 * Key of a balance of an account subaccount and category.
 */
@Embeddable
public class TbalanceKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private String ccuenta;

	private Integer subcuenta;

	private String categoria;

	private String cgrupobalance;

	/**
	 * The validity end is a day-level java.sql.Date that is part of the key, so keys that differ
	 * only in this date name different balance rows.
	 */
	private Date fhasta;

	private Integer cpersona_compania;

	public TbalanceKey() {
	}

	public TbalanceKey(String pCcuenta, Integer pSubcuenta, String pCategoria, String pCgrupobalance, Date pFhasta, Integer pCpersona_compania) {
		this.ccuenta = pCcuenta;
		this.subcuenta = pSubcuenta;
		this.categoria = pCategoria;
		this.cgrupobalance = pCgrupobalance;
		this.fhasta = pFhasta;
		this.cpersona_compania = pCpersona_compania;
	}

	public Integer getSubcuenta() {
		return this.subcuenta;
	}

	public String getCategoria() {
		return this.categoria;
	}

	public String getCgrupobalance() {
		return this.cgrupobalance;
	}

	@Override
	protected Object[] values() {
		// Keep this order the same as the constructor's parameter order when a key column is
		// added.
		return new Object[] { this.ccuenta, this.subcuenta, this.categoria, this.cgrupobalance, this.fhasta, this.cpersona_compania };
	}
}
