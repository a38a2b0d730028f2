/*
 * Keys an original account quota by ccuenta, subcuenta, ssubcuenta, fhasta and cpersona_compania,
 * compared and hashed by AbstractKey. Unlike TquotasaccountKey it has no particion, so these five
 * values alone identify the row. A TquotasaccountKey never equals one of these keys, because it is
 * a different class.
 */
package com.torravio.hb.persistence.acco.loan;

import com.torravio.hb.persistence.AbstractKey;

import java.sql.Timestamp;
import javax.persistence.Embeddable;

/**
 * Key of an original quota of an account.
 */
@Embeddable
public class ToriginalaccountquotaKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private String ccuenta;

	private Integer subcuenta;

	private Integer ssubcuenta;

	private Timestamp fhasta;

	private Integer cpersona_compania;

	public ToriginalaccountquotaKey() {
	}

	public ToriginalaccountquotaKey(String pCcuenta, Integer pSubcuenta, Integer pSsubcuenta, Timestamp pFhasta, Integer pCpersona_compania) {
		this.ccuenta = pCcuenta;
		this.subcuenta = pSubcuenta;
		this.ssubcuenta = pSsubcuenta;
		this.fhasta = pFhasta;
		this.cpersona_compania = pCpersona_compania;
	}

	@Override
	protected Object[] values() {
		return new Object[] { this.ccuenta, this.subcuenta, this.ssubcuenta, this.fhasta, this.cpersona_compania };
	}
}
