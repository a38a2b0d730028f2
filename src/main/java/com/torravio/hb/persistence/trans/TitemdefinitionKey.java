/*
 * Embedded key of a transaction item, made of subsystem, transaction code, transaction version and
 * item number, with no company part; Titemdefinition uses it to find the category the item posts
 * to.
 */
package com.torravio.hb.persistence.trans;

import com.torravio.hb.persistence.AbstractKey;

import javax.persistence.Embeddable;

/**
 * Key of an item (rubro) of a transaction version.
 */
@Embeddable
public class TitemdefinitionKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private String csubsistema;

	private String ctransaccion;

	/**
	 * The transaction version is part of the key, so each version keeps its own items.
	 */
	private String versiontransaccion;

	private Integer rubro;

	public TitemdefinitionKey() {
	}

	public TitemdefinitionKey(String pCsubsistema, String pCtransaccion, String pVersiontransaccion, Integer pRubro) {
		this.csubsistema = pCsubsistema;
		this.ctransaccion = pCtransaccion;
		this.versiontransaccion = pVersiontransaccion;
		this.rubro = pRubro;
	}

	public Integer getRubro() {
		return this.rubro;
	}

	@Override
	protected Object[] values() {
		return new Object[] { this.csubsistema, this.ctransaccion, this.versiontransaccion, this.rubro };
	}
}
