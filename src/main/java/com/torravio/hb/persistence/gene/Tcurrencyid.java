package com.torravio.hb.persistence.gene;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A currency and the decimals its amounts are rounded to.
 */
@Entity
@Table(name = "TMONEDASID")
public class Tcurrencyid {

	@Id
	private String pk;

	private Integer numerodecimales;

	public Tcurrencyid() {
	}

	public Integer getNumerodecimales() {
		return this.numerodecimales;
	}
}
