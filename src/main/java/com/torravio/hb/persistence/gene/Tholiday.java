package com.torravio.hb.persistence.gene;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * A holiday of a company, branch and office: no payment falls due on it.
 */
@Entity
@Table(name = "TFERIADOS")
public class Tholiday {

	@EmbeddedId
	private TholidayKey pk;

	public Tholiday() {
	}

	public Tholiday(TholidayKey pPk) {
		this.pk = pPk;
	}
}
