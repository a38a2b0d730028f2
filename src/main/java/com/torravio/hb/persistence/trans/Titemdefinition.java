package com.torravio.hb.persistence.trans;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * An item of a transaction: the category, balance group and account status it posts to.
 */
@Entity
@Table(name = "TTRANSACCIONRUBROS")
public class Titemdefinition {

	@EmbeddedId
	private TitemdefinitionKey pk;

	private String categoria;

	private String cgrupobalance;

	private String cestatuscuenta;

	public Titemdefinition() {
	}

	public TitemdefinitionKey getPk() {
		return this.pk;
	}

	public String getCategoria() {
		return this.categoria;
	}

	public String getCgrupobalance() {
		return this.cgrupobalance;
	}

	public String getCestatuscuenta() {
		return this.cestatuscuenta;
	}
}
