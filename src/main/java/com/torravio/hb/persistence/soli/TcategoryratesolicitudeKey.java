/*
 * Embedded key of a solicitude category rate, made of solicitude, sequence, company, the rated
 * category and balance group, and the capital category and balance group the rate accrues on.
 */
package com.torravio.hb.persistence.soli;

import com.torravio.hb.persistence.AbstractKey;

import javax.persistence.Embeddable;

/**
 * Key of a category rate of a solicitude, with the capital category it accrues on.
 */
@Embeddable
public class TcategoryratesolicitudeKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Long csolicitud;

	private Integer secuencia;

	private Integer cpersona_compania;

	private String categoria;

	private String cgrupobalance;

	/**
	 * The capital category and its balance group are part of the key, so one category can carry
	 * separate rates over different capital categories.
	 */
	private String categoria_capital;

	private String cgrupobalance_capital;

	public TcategoryratesolicitudeKey() {
	}

	/**
	 * Fixture.solicitude passes INTPRO and 1 as the rated category and balance group, then CAP and
	 * 1 as the capital pair, in this argument order.
	 */
	public TcategoryratesolicitudeKey(Long pCsolicitud, Integer pSecuencia, Integer pCpersona_compania, String pCategoria, String pCgrupobalance, String pCategoria_capital, String pCgrupobalance_capital) {
		this.csolicitud = pCsolicitud;
		this.secuencia = pSecuencia;
		this.cpersona_compania = pCpersona_compania;
		this.categoria = pCategoria;
		this.cgrupobalance = pCgrupobalance;
		this.categoria_capital = pCategoria_capital;
		this.cgrupobalance_capital = pCgrupobalance_capital;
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

	public String getCategoria_capital() {
		return this.categoria_capital;
	}

	public String getCgrupobalance_capital() {
		return this.cgrupobalance_capital;
	}

	@Override
	protected Object[] values() {
		// csolicitud and secuencia have no getters and are reached only through this array.
		return new Object[] { this.csolicitud, this.secuencia, this.cpersona_compania, this.categoria, this.cgrupobalance, this.categoria_capital, this.cgrupobalance_capital };
	}
}
