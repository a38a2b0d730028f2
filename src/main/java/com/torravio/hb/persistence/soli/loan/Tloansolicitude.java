/*
 * Loan data row of a solicitude in TSOLICITUDPRESTAMO; only its key is mapped, so the existence of
 * the row is all it carries.
 */
package com.torravio.hb.persistence.soli.loan;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * The loan data of a solicitude.
 */
@Entity
@Table(name = "TSOLICITUDPRESTAMO")
public class Tloansolicitude {

	@EmbeddedId
	private TloansolicitudeKey pk;

	public Tloansolicitude() {
	}

	public Tloansolicitude(TloansolicitudeKey pPk) {
		this.pk = pPk;
	}
}
