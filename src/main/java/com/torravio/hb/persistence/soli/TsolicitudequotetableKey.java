/*
 * Embedded key of a given solicitude quota: solicitude, quota number and company; only the quota
 * number has a getter.
 */
package com.torravio.hb.persistence.soli;

import com.torravio.hb.persistence.AbstractKey;

import javax.persistence.Embeddable;

/**
 * Key of a quota given for a solicitude.
 */
@Embeddable
public class TsolicitudequotetableKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Long csolicitud;

	/**
	 * The quota number tells apart the rows of one solicitude and company.
	 */
	private Integer numerocuota;

	private Integer cpersona_compania;

	public TsolicitudequotetableKey() {
	}

	public TsolicitudequotetableKey(Long pCsolicitud, Integer pNumerocuota, Integer pCpersona_compania) {
		this.csolicitud = pCsolicitud;
		this.numerocuota = pNumerocuota;
		this.cpersona_compania = pCpersona_compania;
	}

	public Integer getNumerocuota() {
		return this.numerocuota;
	}

	@Override
	protected Object[] values() {
		// Same order as the constructor.
		return new Object[] { this.csolicitud, this.numerocuota, this.cpersona_compania };
	}
}
