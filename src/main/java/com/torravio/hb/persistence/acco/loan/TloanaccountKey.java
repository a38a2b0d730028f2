/*
 * Keys a loan account row by ccuenta, fhasta and cpersona_compania, the same three values as
 * TaccountKey. Because AbstractKey requires the exact class, it never equals a TaccountKey built
 * from those same values.
 */
package com.torravio.hb.persistence.acco.loan;

import com.torravio.hb.persistence.AbstractKey;

import java.sql.Timestamp;
import javax.persistence.Embeddable;

/**
 * Key of a loan account version.
 */
@Embeddable
public class TloanaccountKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private String ccuenta;

	private Timestamp fhasta;

	private Integer cpersona_compania;

	public TloanaccountKey() {
	}

	public TloanaccountKey(String pCcuenta, Timestamp pFhasta, Integer pCpersona_compania) {
		this.ccuenta = pCcuenta;
		this.fhasta = pFhasta;
		this.cpersona_compania = pCpersona_compania;
	}

	@Override
	protected Object[] values() {
		return new Object[] { this.ccuenta, this.fhasta, this.cpersona_compania };
	}
}
