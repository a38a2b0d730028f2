/*
 * Embedded key of one category inside a solicitude quota: the solicitude, sequence, subaccount and
 * company of the quota, plus the category and balance group.
 */
package com.torravio.hb.persistence.soli;

import com.torravio.hb.persistence.AbstractKey;

import javax.persistence.Embeddable;

/**
 * Key of a category of a solicitude quota.
 */
@Embeddable
public class TcategoryquotasolicitudeKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Long csolicitud;

	private Integer secuencia;

	private Integer subcuenta;

	private Integer cpersona_compania;

	private String categoria;

	private String cgrupobalance;

	public TcategoryquotasolicitudeKey() {
	}

	/**
	 * The first four arguments match the fields of TquotasolicitudeKey in the same order, so a
	 * category key can be built from a quota key by adding the category and the balance group.
	 */
	public TcategoryquotasolicitudeKey(Long pCsolicitud, Integer pSecuencia, Integer pSubcuenta, Integer pCpersona_compania, String pCategoria, String pCgrupobalance) {
		this.csolicitud = pCsolicitud;
		this.secuencia = pSecuencia;
		this.subcuenta = pSubcuenta;
		this.cpersona_compania = pCpersona_compania;
		this.categoria = pCategoria;
		this.cgrupobalance = pCgrupobalance;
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

	public String getCategoria() {
		return this.categoria;
	}

	public String getCgrupobalance() {
		return this.cgrupobalance;
	}

	@Override
	protected Object[] values() {
		// Same order as the constructor, from solicitude first to balance group last.
		return new Object[] { this.csolicitud, this.secuencia, this.subcuenta, this.cpersona_compania, this.categoria, this.cgrupobalance };
	}
}
