/*
 * Embedded key of a solicitude quota: solicitude, sequence, subaccount and company, each with a
 * getter.
 */
package com.torravio.hb.persistence.soli;

import com.torravio.hb.persistence.AbstractKey;

import javax.persistence.Embeddable;

/**
 * Key of a quota of a solicitude.
 */
@Embeddable
public class TquotasolicitudeKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Long csolicitud;

	private Integer secuencia;

	/**
	 * The subaccount separates quota rows that share the same solicitude, sequence and company.
	 */
	private Integer subcuenta;

	private Integer cpersona_compania;

	public TquotasolicitudeKey() {
	}

	/**
	 * The argument order is solicitude, sequence, subaccount, company, and
	 * TcategoryquotasolicitudeKey begins with the same four.
	 */
	public TquotasolicitudeKey(Long pCsolicitud, Integer pSecuencia, Integer pSubcuenta, Integer pCpersona_compania) {
		this.csolicitud = pCsolicitud;
		this.secuencia = pSecuencia;
		this.subcuenta = pSubcuenta;
		this.cpersona_compania = pCpersona_compania;
	}

	public Long getCsolicitud() {
		return this.csolicitud;
	}

	public Integer getSecuencia() {
		return this.secuencia;
	}

	public Integer getSubcuenta() {
		return this.subcuenta;
	}

	public Integer getCpersona_compania() {
		return this.cpersona_compania;
	}

	@Override
	protected Object[] values() {
		// Same order as the constructor.
		return new Object[] { this.csolicitud, this.secuencia, this.subcuenta, this.cpersona_compania };
	}
}
