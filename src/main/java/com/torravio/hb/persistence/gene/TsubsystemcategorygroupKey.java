/*
 * Embedded key that places a category and balance group within one subsystem and company;
 * Tsubsystemcategorygroup uses it to find the group name of the category.
 */
package com.torravio.hb.persistence.gene;

import com.torravio.hb.persistence.AbstractKey;

import javax.persistence.Embeddable;

/**
 * Key of a category group of a subsystem.
 */
@Embeddable
public class TsubsystemcategorygroupKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private String categoria;

	private String cgrupobalance;

	private String csubsistema;

	private Integer cpersona_compania;

	public TsubsystemcategorygroupKey() {
	}

	/**
	 * The order differs from keys that start with the company: category and balance group come
	 * before subsystem and company.
	 */
	public TsubsystemcategorygroupKey(String pCategoria, String pCgrupobalance, String pCsubsistema, Integer pCpersona_compania) {
		this.categoria = pCategoria;
		this.cgrupobalance = pCgrupobalance;
		this.csubsistema = pCsubsistema;
		this.cpersona_compania = pCpersona_compania;
	}

	@Override
	protected Object[] values() {
		// Same order as the constructor.
		return new Object[] { this.categoria, this.cgrupobalance, this.csubsistema, this.cpersona_compania };
	}
}
