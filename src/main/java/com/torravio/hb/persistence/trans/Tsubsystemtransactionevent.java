/*
 * Maps an event of a subsystem and company, from TSUBSISTEMAEVENTOSID, to the transaction code and
 * version that the event runs.
 */
package com.torravio.hb.persistence.trans;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * The transaction that an event of a subsystem runs.
 */
@Entity
@Table(name = "TSUBSISTEMAEVENTOSID")
public class Tsubsystemtransactionevent {

	@EmbeddedId
	private TsubsystemtransactioneventKey pk;

	/**
	 * Code and version name the transaction; together with the subsystem from the key they form
	 * the first three parts of a TitemdefinitionKey.
	 */
	private String ctransaccion;

	private String versiontransaccion;

	public Tsubsystemtransactionevent() {
	}

	public TsubsystemtransactioneventKey getPk() {
		return this.pk;
	}

	public String getCtransaccion() {
		return this.ctransaccion;
	}

	public String getVersiontransaccion() {
		return this.versiontransaccion;
	}
}
