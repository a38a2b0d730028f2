/*
 * Maps the TCUENTAPRESTAMO row of an account, keyed like the account by ccuenta, fhasta and
 * company. It exposes only cestadooperacion, which has no setter.
 */
package com.torravio.hb.persistence.acco.loan;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * The loan data of an account.
 */
@Entity
@Table(name = "TCUENTAPRESTAMO")
public class Tloanaccount {

	@EmbeddedId
	private TloanaccountKey pk;

	private String cestadooperacion;

	public Tloanaccount() {
	}

	public String getCestadooperacion() {
		return this.cestadooperacion;
	}
}
