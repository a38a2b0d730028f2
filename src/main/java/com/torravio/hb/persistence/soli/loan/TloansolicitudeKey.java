/*
 * Embedded key of a loan solicitude version: solicitude, validity end timestamp and company.
 * Unlike TsolicitudeKey it has no sequence.
 */
package com.torravio.hb.persistence.soli.loan;

import com.torravio.hb.persistence.AbstractKey;

import java.sql.Timestamp;
import javax.persistence.Embeddable;

/**
 * Key of a loan solicitude version.
 */
@Embeddable
public class TloansolicitudeKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Long csolicitud;

	/**
	 * The validity end timestamp separates versions of the loan data of the same solicitude.
	 */
	private Timestamp fhasta;

	private Integer cpersona_compania;

	public TloansolicitudeKey() {
	}

	public TloansolicitudeKey(Long pCsolicitud, Timestamp pFhasta, Integer pCpersona_compania) {
		this.csolicitud = pCsolicitud;
		this.fhasta = pFhasta;
		this.cpersona_compania = pCpersona_compania;
	}

	@Override
	protected Object[] values() {
		return new Object[] { this.csolicitud, this.fhasta, this.cpersona_compania };
	}
}
