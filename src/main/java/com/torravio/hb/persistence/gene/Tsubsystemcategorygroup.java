package com.torravio.hb.persistence.gene;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * The group (a CategoryGroupTypes name) of a category in a subsystem.
 */
@Entity
@Table(name = "TGRUPOCATEGORIASUBSISTEMA")
public class Tsubsystemcategorygroup {

	@EmbeddedId
	private TsubsystemcategorygroupKey pk;

	private String grupocategoria;

	public Tsubsystemcategorygroup() {
	}

	public String getGrupocategoria() {
		return this.grupocategoria;
	}
}
