/*
 * Read-only mapping of the settings of a category and balance group, taken from
 * TCATEGORIASDETALLE; with no setters and only a no-argument constructor, instances are filled by
 * the persistence layer.
 */
package com.torravio.hb.persistence.fin;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * How a category and balance group are kept: balance type, principal and provisioning flags.
 */
@Entity
@Table(name = "TCATEGORIASDETALLE")
public class Tcategorydetail {

	@EmbeddedId
	private TcategorydetailKey pk;

	private String ctiposaldocategoria;

	private String principal;

	private String provisiona;

	/**
	 * The flags are kept as the raw stored text.
	 */
	private String registraensaldos;

	public Tcategorydetail() {
	}

	public TcategorydetailKey getPk() {
		return this.pk;
	}

	public String getCtiposaldocategoria() {
		return this.ctiposaldocategoria;
	}

	public String getPrincipal() {
		return this.principal;
	}

	public String getProvisiona() {
		return this.provisiona;
	}

	public String getRegistraensaldos() {
		return this.registraensaldos;
	}
}
