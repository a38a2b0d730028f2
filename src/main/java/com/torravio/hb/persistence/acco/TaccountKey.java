/*
 * Identifies an account row by ccuenta, fhasta and cpersona_compania. AbstractKey compares and
 * hashes the three values in constructor order, so two keys match only when all three are equal,
 * with null counted equal to null.
 */
package com.torravio.hb.persistence.acco;

import com.torravio.hb.persistence.AbstractKey;

import java.sql.Timestamp;
import javax.persistence.Embeddable;

/**
 * Key of an account version.
 */
@Embeddable
public class TaccountKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private String ccuenta;

	private Timestamp fhasta;

	private Integer cpersona_compania;

	public TaccountKey() {
	}

	public TaccountKey(String pCcuenta, Timestamp pFhasta, Integer pCpersona_compania) {
		this.ccuenta = pCcuenta;
		this.fhasta = pFhasta;
		this.cpersona_compania = pCpersona_compania;
	}

	public String getCcuenta() {
		return this.ccuenta;
	}

	public Integer getCpersona_compania() {
		return this.cpersona_compania;
	}

	@Override
	protected Object[] values() {
		// This array alone defines equality and the hash code. Leaving a field out of it would
		// make keys that differ only in that field compare equal.
		return new Object[] { this.ccuenta, this.fhasta, this.cpersona_compania };
	}
}
