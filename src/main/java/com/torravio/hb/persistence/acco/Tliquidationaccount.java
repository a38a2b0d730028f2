/*
 * Maps a TCUENTALIQUIDACION row. Every charge column comes from Tliquidation, and this class adds
 * only the embedded key of ccuenta, sliquidacion, fhasta and company.
 */
package com.torravio.hb.persistence.acco;

import com.torravio.hb.persistence.Tliquidation;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * A charge liquidated for an account.
 */
@Entity
@Table(name = "TCUENTALIQUIDACION")
public class Tliquidationaccount extends Tliquidation {

	@EmbeddedId
	private TliquidationaccountKey pk;

	public Tliquidationaccount() {
	}

	public Tliquidationaccount(TliquidationaccountKey pPk) {
		this.pk = pPk;
	}

	public TliquidationaccountKey getPk() {
		return this.pk;
	}
}
