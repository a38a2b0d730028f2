/*
 * Entity for the value of one category within a solicitude quota, mapped to
 * TSOLICITUDCUOTASCATEGORIAS; it inherits everything except its key from Tquotacategory.
 */
package com.torravio.hb.persistence.soli;

import com.torravio.hb.persistence.Tquotacategory;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * The value of a category in a quota of a solicitude.
 */
@Entity
@Table(name = "TSOLICITUDCUOTASCATEGORIAS")
public class Tcategoryquotasolicitude extends Tquotacategory {

	@EmbeddedId
	private TcategoryquotasolicitudeKey pk;

	public Tcategoryquotasolicitude() {
	}

	public TcategoryquotasolicitudeKey getPk() {
		return this.pk;
	}

	/**
	 * The key is assigned after construction, since the class has only a no-argument constructor.
	 */
	public void setPk(TcategoryquotasolicitudeKey pPk) {
		this.pk = pPk;
	}
}
