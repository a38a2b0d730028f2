/*
 * A solicitude row from TSOLICITUD that holds its currency, branch, office and subsystem. Unlike
 * most entities here it has setters, so it can be built in memory, filled in and saved.
 */
package com.torravio.hb.persistence.soli;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * A solicitude: its currency, office and subsystem.
 */
@Entity
@Table(name = "TSOLICITUD")
public class Tsolicitude {

	@EmbeddedId
	private TsolicitudeKey pk;

	private String cmoneda;

	private Integer csucursal;

	private Integer coficina;

	private String csubsistema;

	public Tsolicitude() {
	}

	/**
	 * Only the key is set here. Currency, branch, office and subsystem stay null until their
	 * setters run, as in Fixture.solicitude before it calls Helper.saveOrUpdate.
	 */
	public Tsolicitude(TsolicitudeKey pPk) {
		this.pk = pPk;
	}

	public TsolicitudeKey getPk() {
		return this.pk;
	}

	public String getCmoneda() {
		return this.cmoneda;
	}

	public void setCmoneda(String pCmoneda) {
		this.cmoneda = pCmoneda;
	}

	public Integer getCsucursal() {
		return this.csucursal;
	}

	public void setCsucursal(Integer pCsucursal) {
		this.csucursal = pCsucursal;
	}

	public Integer getCoficina() {
		return this.coficina;
	}

	public void setCoficina(Integer pCoficina) {
		this.coficina = pCoficina;
	}

	public String getCsubsistema() {
		return this.csubsistema;
	}

	public void setCsubsistema(String pCsubsistema) {
		this.csubsistema = pCsubsistema;
	}
}
