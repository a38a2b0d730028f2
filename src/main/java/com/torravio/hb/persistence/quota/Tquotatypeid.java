package com.torravio.hb.persistence.quota;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A quota type and the command class that builds its tables.
 */
@Entity
@Table(name = "TTIPOSCUOTAID")
public class Tquotatypeid {

	@Id
	private String pk;

	private String comando;

	public Tquotatypeid() {
	}

	public Tquotatypeid(String pPk, String pComando) {
		this.pk = pPk;
		this.comando = pComando;
	}

	public String getComando() {
		return this.comando;
	}
}
