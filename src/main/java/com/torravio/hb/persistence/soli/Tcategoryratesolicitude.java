/*
 * Rate of one category of a solicitude, mapped to TSOLICITUDTASASCATEGORIA; its key also names the
 * capital category the rate accrues on.
 */
package com.torravio.hb.persistence.soli;

import java.math.BigDecimal;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * The rate of a category of a solicitude.
 */
@Entity
@Table(name = "TSOLICITUDTASASCATEGORIA")
public class Tcategoryratesolicitude {

	@EmbeddedId
	private TcategoryratesolicitudeKey pk;

	private BigDecimal tasa;

	public Tcategoryratesolicitude() {
	}

	/**
	 * The rate is a BigDecimal, so its decimal digits stay exact.
	 */
	public Tcategoryratesolicitude(TcategoryratesolicitudeKey pPk, BigDecimal pTasa) {
		this.pk = pPk;
		this.tasa = pTasa;
	}

	public TcategoryratesolicitudeKey getPk() {
		return this.pk;
	}

	public BigDecimal getTasa() {
		return this.tasa;
	}
}
