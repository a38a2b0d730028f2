package com.torravio.hb.persistence.acco;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * A subaccount of an account; each quota is one.
 */
@Entity
@Table(name = "TSUBCUENTAID")
public class Tsubaccountid {

	@EmbeddedId
	private TsubaccountidKey pk;

	public Tsubaccountid() {
	}

	public Tsubaccountid(TsubaccountidKey pPk) {
		this.pk = pPk;
	}
}
