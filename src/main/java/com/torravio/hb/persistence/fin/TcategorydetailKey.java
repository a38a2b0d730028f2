/*
 * Two-part embedded key, category plus balance group, that identifies a Tcategorydetail row.
 */
package com.torravio.hb.persistence.fin;

import com.torravio.hb.persistence.AbstractKey;

import javax.persistence.Embeddable;

/**
 * Key of a category detail.
 */
@Embeddable
public class TcategorydetailKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	/**
	 * Only the category has a getter; the balance group is reached only through values().
	 */
	private String categoria;

	private String cgrupobalance;

	public TcategorydetailKey() {
	}

	public TcategorydetailKey(String pCategoria, String pCgrupobalance) {
		this.categoria = pCategoria;
		this.cgrupobalance = pCgrupobalance;
	}

	public String getCategoria() {
		return this.categoria;
	}

	@Override
	protected Object[] values() {
		// Same order as the constructor.
		return new Object[] { this.categoria, this.cgrupobalance };
	}
}
