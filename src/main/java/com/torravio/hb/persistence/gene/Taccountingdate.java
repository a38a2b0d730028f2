/*
 * Read-only accounting date of a company, mapped to TFECHACONTABLE and looked up through
 * TaccountingdateKey by company and number.
 */
package com.torravio.hb.persistence.gene;

import java.sql.Date;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * The accounting date of a company.
 */
@Entity
@Table(name = "TFECHACONTABLE")
public class Taccountingdate {

	@EmbeddedId
	private TaccountingdateKey pk;

	private Date fcontable;

	public Taccountingdate() {
	}

	public Date getFcontable() {
		return this.fcontable;
	}
}
