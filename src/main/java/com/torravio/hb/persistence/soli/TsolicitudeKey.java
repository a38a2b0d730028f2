/*
 * Embedded key of a solicitude: solicitude number, sequence and company. All three fields also
 * appear in the quota key and the category rate key of this package.
 */
package com.torravio.hb.persistence.soli;

import com.torravio.hb.persistence.AbstractKey;

import javax.persistence.Embeddable;

/**
 * Key of a solicitude sequence.
 */
@Embeddable
public class TsolicitudeKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Long csolicitud;

	/**
	 * The sequence lets one solicitude number have several rows; Fixture always passes 1.
	 */
	private Integer secuencia;

	private Integer cpersona_compania;

	public TsolicitudeKey() {
	}

	public TsolicitudeKey(Long pCsolicitud, Integer pSecuencia, Integer pCpersona_compania) {
		this.csolicitud = pCsolicitud;
		this.secuencia = pSecuencia;
		this.cpersona_compania = pCpersona_compania;
	}

	public Long getCsolicitud() {
		return this.csolicitud;
	}

	public Integer getSecuencia() {
		return this.secuencia;
	}

	public Integer getCpersona_compania() {
		return this.cpersona_compania;
	}

	@Override
	protected Object[] values() {
		// Same order as the constructor.
		return new Object[] { this.csolicitud, this.secuencia, this.cpersona_compania };
	}
}
