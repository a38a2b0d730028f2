/*
 * Quota row of a solicitude in TSOLICITUDCUOTAS; it inherits everything except its key from
 * Tquota.
 */
package com.torravio.hb.persistence.soli;

import com.torravio.hb.persistence.Tquota;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * A quota of a solicitude.
 */
@Entity
@Table(name = "TSOLICITUDCUOTAS")
public class Tquotasolicitude extends Tquota {

	@EmbeddedId
	private TquotasolicitudeKey pk;

	public Tquotasolicitude() {
	}

	public TquotasolicitudeKey getPk() {
		return this.pk;
	}

	public void setPk(TquotasolicitudeKey pPk) {
		this.pk = pPk;
	}
}
