/*
 * A charge liquidated for a solicitude, mapped to TSOLICITUDLIQUIDACION; it inherits everything
 * else from Tliquidation and adds its key and the read-only registraensaldos flag.
 */
package com.torravio.hb.persistence.soli;

import com.torravio.hb.persistence.Tliquidation;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * A charge liquidated for a solicitude.
 */
@Entity
@Table(name = "TSOLICITUDLIQUIDACION")
public class Tsolicitudeliquidation extends Tliquidation {

	@EmbeddedId
	private TsolicitudeliquidationKey pk;

	private String registraensaldos;

	public Tsolicitudeliquidation() {
	}

	public TsolicitudeliquidationKey getPk() {
		return this.pk;
	}

	public String getRegistraensaldos() {
		return this.registraensaldos;
	}
}
