/*
 * A system parameter row of a company from TPARAMETROSSISTEMACOMPANIA, whose value is held only as
 * text and read through getValortexto.
 */
package com.torravio.hb.persistence.gene;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * A system parameter of a company, as text.
 */
@Entity
@Table(name = "TPARAMETROSSISTEMACOMPANIA")
public class Tsystemparametercompany {

	@EmbeddedId
	private TsystemparametercompanyKey pk;

	private String valortexto;

	public Tsystemparametercompany() {
	}

	/**
	 * Builds a complete row; the validity end travels inside the key.
	 */
	public Tsystemparametercompany(TsystemparametercompanyKey pPk, String pValortexto) {
		this.pk = pPk;
		this.valortexto = pValortexto;
	}

	public String getValortexto() {
		return this.valortexto;
	}
}
