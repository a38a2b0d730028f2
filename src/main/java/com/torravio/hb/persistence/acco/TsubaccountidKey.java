/*
 * Keys a subaccount by ccuenta, cpersona_compania and subcuenta, compared and hashed by
 * AbstractKey in that order. The quota and quota category keys each carry a field of the same
 * name, subcuenta.
 */
package com.torravio.hb.persistence.acco;

import com.torravio.hb.persistence.AbstractKey;

import javax.persistence.Embeddable;

/**
 * Key of a subaccount of an account.
 */
@Embeddable
public class TsubaccountidKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private String ccuenta;

	private Integer cpersona_compania;

	private Integer subcuenta;

	public TsubaccountidKey() {
	}

	public TsubaccountidKey(String pCcuenta, Integer pCpersona_compania, Integer pSubcuenta) {
		this.ccuenta = pCcuenta;
		this.cpersona_compania = pCpersona_compania;
		this.subcuenta = pSubcuenta;
	}

	@Override
	protected Object[] values() {
		return new Object[] { this.ccuenta, this.cpersona_compania, this.subcuenta };
	}
}
