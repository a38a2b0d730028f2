/*
 * Embedded key of a holiday row: company, branch, office and holiday date. Tholiday maps nothing
 * but this key, so finding a row by this key is the whole holiday test.
 */
package com.torravio.hb.persistence.gene;

import com.torravio.hb.persistence.AbstractKey;

import java.sql.Date;
import javax.persistence.Embeddable;

/**
 * Key of a holiday of a company, branch and office.
 */
@Embeddable
public class TholidayKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Integer cpersona_compania;

	private Integer csucursal;

	private Integer coficina;

	/**
	 * The holiday day is stored as a java.sql.Date.
	 */
	private Date fferiado;

	public TholidayKey() {
	}

	public TholidayKey(Integer pCpersona_compania, Integer pCsucursal, Integer pCoficina, Date pFferiado) {
		this.cpersona_compania = pCpersona_compania;
		this.csucursal = pCsucursal;
		this.coficina = pCoficina;
		this.fferiado = pFferiado;
	}

	@Override
	protected Object[] values() {
		// The order is company, branch, office, date, as in the constructor.
		return new Object[] { this.cpersona_compania, this.csucursal, this.coficina, this.fferiado };
	}
}
