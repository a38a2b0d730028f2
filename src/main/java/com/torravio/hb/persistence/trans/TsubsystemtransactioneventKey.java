/*
 * Embedded key of a subsystem event: subsystem, event code and company; only the subsystem has a
 * getter.
 */
package com.torravio.hb.persistence.trans;

import com.torravio.hb.persistence.AbstractKey;

import javax.persistence.Embeddable;

/**
 * Key of an event of a subsystem.
 */
@Embeddable
public class TsubsystemtransactioneventKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private String csubsistema;

	private String cevento;

	/**
	 * The company is part of the key, so each company maps its events separately.
	 */
	private Integer cpersona_compania;

	public TsubsystemtransactioneventKey() {
	}

	public TsubsystemtransactioneventKey(String pCsubsistema, String pCevento, Integer pCpersona_compania) {
		this.csubsistema = pCsubsistema;
		this.cevento = pCevento;
		this.cpersona_compania = pCpersona_compania;
	}

	public String getCsubsistema() {
		return this.csubsistema;
	}

	@Override
	protected Object[] values() {
		// Same order as the constructor.
		return new Object[] { this.csubsistema, this.cevento, this.cpersona_compania };
	}
}
