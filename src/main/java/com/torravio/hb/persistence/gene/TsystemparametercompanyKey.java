/*
 * Embedded key of a company system parameter: company, parameter code and a validity end
 * timestamp, so one parameter code can have several rows with different ends.
 */
package com.torravio.hb.persistence.gene;

import com.torravio.hb.persistence.AbstractKey;

import java.sql.Timestamp;
import javax.persistence.Embeddable;

/**
 * Key of a system parameter of a company.
 */
@Embeddable
public class TsystemparametercompanyKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer cpersona_compania;

	private String cparametrosistema;

	/**
	 * This is a Timestamp, not a Date, so the time of day is part of the key and must match
	 * exactly on lookup.
	 */
	private Timestamp fhasta;

	public TsystemparametercompanyKey() {
	}

	public TsystemparametercompanyKey(Integer pCpersona_compania, String pCparametrosistema, Timestamp pFhasta) {
		this.cpersona_compania = pCpersona_compania;
		this.cparametrosistema = pCparametrosistema;
		this.fhasta = pFhasta;
	}

	@Override
	protected Object[] values() {
		return new Object[] { this.cpersona_compania, this.cparametrosistema, this.fhasta };
	}
}
