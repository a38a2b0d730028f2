/*
 * Maps a TCUENTACUOTASORIGINAL row. Every quota amount, date and day count comes from Tquota, and
 * this class adds only its key, which is set at construction.
 */
package com.torravio.hb.persistence.acco.loan;

import com.torravio.hb.persistence.Tquota;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * A quota of an account as first agreed.
 */
@Entity
@Table(name = "TCUENTACUOTASORIGINAL")
public class Toriginalaccountquota extends Tquota {

	@EmbeddedId
	private ToriginalaccountquotaKey pk;

	public Toriginalaccountquota() {
	}

	public Toriginalaccountquota(ToriginalaccountquotaKey pPk) {
		this.pk = pPk;
	}
}
