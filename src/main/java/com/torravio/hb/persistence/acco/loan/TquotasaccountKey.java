/*
 * Keys an account quota version by ccuenta, subcuenta, ssubcuenta, particion, fhasta and
 * cpersona_compania. AbstractKey compares and hashes all six values in constructor order.
 */
package com.torravio.hb.persistence.acco.loan;

import com.torravio.hb.persistence.AbstractKey;

import java.sql.Timestamp;
import javax.persistence.Embeddable;

/**
 * Key of a quota version of an account.
 */
@Embeddable
public class TquotasaccountKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private String ccuenta;

	private Integer subcuenta;

	private Integer ssubcuenta;

	/**
	 * particion is part of the row's identity, so two quota keys that differ only in particion are
	 * separate rows.
	 */
	private String particion;

	private Timestamp fhasta;

	private Integer cpersona_compania;

	public TquotasaccountKey() {
	}

	public TquotasaccountKey(String pCcuenta, Integer pSubcuenta, Integer pSsubcuenta, String pParticion, Timestamp pFhasta, Integer pCpersona_compania) {
		this.ccuenta = pCcuenta;
		this.subcuenta = pSubcuenta;
		this.ssubcuenta = pSsubcuenta;
		this.particion = pParticion;
		this.fhasta = pFhasta;
		this.cpersona_compania = pCpersona_compania;
	}

	/**
	 * Only subcuenta and ssubcuenta have getters. The other four values take part only in equality
	 * and hashing.
	 */
	public Integer getSubcuenta() {
		return this.subcuenta;
	}

	public Integer getSsubcuenta() {
		return this.ssubcuenta;
	}

	@Override
	protected Object[] values() {
		return new Object[] { this.ccuenta, this.subcuenta, this.ssubcuenta, this.particion, this.fhasta, this.cpersona_compania };
	}
}
