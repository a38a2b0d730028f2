package com.torravio.hb.persistence.gene;

import com.torravio.hb.persistence.AbstractKey;

import javax.persistence.Embeddable;

/**
 * Key of an accounting date: the company and its number, 0 for the company's own.
 */
@Embeddable
public class TaccountingdateKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer cpersona_compania;

	private Integer numero;

	public TaccountingdateKey() {
	}

	public TaccountingdateKey(Integer pCpersona_compania, Integer pNumero) {
		this.cpersona_compania = pCpersona_compania;
		this.numero = pNumero;
	}

	@Override
	protected Object[] values() {
		return new Object[] { this.cpersona_compania, this.numero };
	}
}
