package com.torravio.hb.persistence.gene;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A payment frequency and its days; no days means capital at maturity.
 */
@Entity
@Table(name = "TFRECUENCIASID")
public class Tfrecuencyid {

	@Id
	private Integer pk;

	private Integer numerodias;

	public Tfrecuencyid() {
	}

	public Integer getPk() {
		return this.pk;
	}

	public Integer getNumerodias() {
		return this.numerodias;
	}
}
