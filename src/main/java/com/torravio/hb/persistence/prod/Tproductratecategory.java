package com.torravio.hb.persistence.prod;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * The capital category that the rates of a product accrue on.
 */
@Entity
@Table(name = "TPRODUCTOTASASCATEGORIA")
public class Tproductratecategory {

	@EmbeddedId
	private TproductratecategoryKey pk;

	private String categoria_capital;

	public Tproductratecategory() {
	}
}
