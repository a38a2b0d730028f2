/*
 * Keys a liquidated account charge by ccuenta, sliquidacion, fhasta and cpersona_compania.
 * AbstractKey compares and hashes these four in constructor order, and it requires the exact
 * class, so a key of another class never matches even with equal values.
 */
package com.torravio.hb.persistence.acco;

import com.torravio.hb.persistence.AbstractKey;

import java.sql.Timestamp;
import javax.persistence.Embeddable;

/**
 * Key of a liquidated charge of an account.
 */
@Embeddable
public class TliquidationaccountKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private String ccuenta;

	/**
	 * Since the key must be unique, sliquidacion is what tells apart the charges that share an
	 * account, fhasta and company.
	 */
	private Integer sliquidacion;

	private Timestamp fhasta;

	private Integer cpersona_compania;

	public TliquidationaccountKey() {
	}

	public TliquidationaccountKey(String pCcuenta, Integer pSliquidacion, Timestamp pFhasta, Integer pCpersona_compania) {
		this.ccuenta = pCcuenta;
		this.sliquidacion = pSliquidacion;
		this.fhasta = pFhasta;
		this.cpersona_compania = pCpersona_compania;
	}

	public Integer getCpersona_compania() {
		return this.cpersona_compania;
	}

	@Override
	protected Object[] values() {
		return new Object[] { this.ccuenta, this.sliquidacion, this.fhasta, this.cpersona_compania };
	}
}
