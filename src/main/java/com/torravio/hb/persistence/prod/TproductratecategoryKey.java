/*
 * Embedded key of a product's rate category row, made of company, subsystem, product group,
 * product, banking type, currency and validity end timestamp. It has no constructor with arguments
 * and no getters, so only the persistence layer fills it.
 */
package com.torravio.hb.persistence.prod;

import com.torravio.hb.persistence.AbstractKey;

import java.sql.Timestamp;
import javax.persistence.Embeddable;

/**
 * Key of the rate categories of a product and currency.
 */
@Embeddable
public class TproductratecategoryKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer cpersona_compania;

	private String csubsistema;

	private String cgrupoproducto;

	private String cproducto;

	private String ctipobanca;

	private String cmoneda;

	private Timestamp fhasta;

	public TproductratecategoryKey() {
	}

	@Override
	protected Object[] values() {
		return new Object[] { this.cpersona_compania, this.csubsistema, this.cgrupoproducto, this.cproducto, this.ctipobanca, this.cmoneda, this.fhasta };
	}
}
