/*
 * Maps a TCUENTACATEGORIASTASAS row: the rate of one account category, keyed together with the
 * capital category it accrues on. The key and tasa are set only at construction, since neither has
 * a setter.
 */
package com.torravio.hb.persistence.acco;

import java.math.BigDecimal;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * The rate of a category of an account.
 */
@Entity
@Table(name = "TCUENTACATEGORIASTASAS")
public class Tcategoriesratesaccount {

	@EmbeddedId
	private TcategoriesratesaccountKey pk;

	private BigDecimal tasa;

	public Tcategoriesratesaccount() {
	}

	public Tcategoriesratesaccount(TcategoriesratesaccountKey pPk, BigDecimal pTasa) {
		this.pk = pPk;
		this.tasa = pTasa;
	}

	public TcategoriesratesaccountKey getPk() {
		return this.pk;
	}

	public BigDecimal getTasa() {
		return this.tasa;
	}
}
