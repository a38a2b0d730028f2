/*
 * Maps a TCUENTACUOTASCATEGORIAS row for one category within an account quota. It inherits
 * valorcategoria and valordeudorcategoria from Tquotacategory and adds its key, fdesde and
 * numeromensaje. Unlike Tquotasaccount, fdesde has a setter, and the key can be replaced through
 * setPk.
 */
package com.torravio.hb.persistence.acco.loan;

import com.torravio.hb.persistence.Tquotacategory;

import java.sql.Timestamp;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * The value of a category in a quota of an account.
 */
@Entity
@Table(name = "TCUENTACUOTASCATEGORIAS")
public class Tquotascategoriesaccount extends Tquotacategory {

	@EmbeddedId
	private TquotascategoriesaccountKey pk;

	private Timestamp fdesde;

	private String numeromensaje;

	public Tquotascategoriesaccount() {
	}

	public Tquotascategoriesaccount(TquotascategoriesaccountKey pPk, Timestamp pFdesde) {
		this.pk = pPk;
		this.fdesde = pFdesde;
	}

	public TquotascategoriesaccountKey getPk() {
		return this.pk;
	}

	public void setPk(TquotascategoriesaccountKey pPk) {
		this.pk = pPk;
	}

	public void setFdesde(Timestamp pFdesde) {
		this.fdesde = pFdesde;
	}

	public void setNumeromensaje(String pNumeromensaje) {
		this.numeromensaje = pNumeromensaje;
	}
}
