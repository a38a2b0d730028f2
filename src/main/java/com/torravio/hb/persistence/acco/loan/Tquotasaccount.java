/*
 * Maps a TCUENTACUOTAS row, adding its own key, fdesde and numeromensaje to Tquota's fields. The
 * full constructor fills the inherited day counts and currency directly through Tquota's protected
 * fields. Amounts and dates stay null until set. setPk replaces the key while keeping every other
 * field of the row.
 */
package com.torravio.hb.persistence.acco.loan;

import com.torravio.hb.persistence.Tquota;

import java.sql.Timestamp;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * A quota of an account.
 */
@Entity
@Table(name = "TCUENTACUOTAS")
public class Tquotasaccount extends Tquota {

	@EmbeddedId
	private TquotasaccountKey pk;

	private Timestamp fdesde;

	private String numeromensaje;

	public Tquotasaccount() {
	}

	public Tquotasaccount(TquotasaccountKey pPk, Integer pNumerodiasprovision, Integer pNumerodiascalendario, String pCmoneda, Timestamp pFdesde, String pNumeromensaje) {
		this.pk = pPk;
		this.numerodiasprovision = pNumerodiasprovision;
		this.numerodiascalendario = pNumerodiascalendario;
		this.cmoneda = pCmoneda;
		this.fdesde = pFdesde;
		this.numeromensaje = pNumeromensaje;
	}

	public TquotasaccountKey getPk() {
		return this.pk;
	}

	public void setPk(TquotasaccountKey pPk) {
		this.pk = pPk;
	}

	public void setNumeromensaje(String pNumeromensaje) {
		this.numeromensaje = pNumeromensaje;
	}
}
