/*
 * Embedded key of a solicitude liquidation: solicitude, liquidation sequence, validity end
 * timestamp and company. It has no constructor with arguments, so only the persistence layer fills
 * it.
 */
package com.torravio.hb.persistence.soli;

import com.torravio.hb.persistence.AbstractKey;

import java.sql.Timestamp;
import javax.persistence.Embeddable;

/**
 * Key of a liquidated charge of a solicitude.
 */
@Embeddable
public class TsolicitudeliquidationKey extends AbstractKey {

	private static final long serialVersionUID = 1L;

	private Long csolicitud;

	private Integer sliquidacion;

	/**
	 * The validity end timestamp lets the same liquidation keep several rows.
	 */
	private Timestamp fhasta;

	private Integer cpersona_compania;

	public TsolicitudeliquidationKey() {
	}

	public Integer getSliquidacion() {
		return this.sliquidacion;
	}

	public Integer getCpersona_compania() {
		return this.cpersona_compania;
	}

	@Override
	protected Object[] values() {
		return new Object[] { this.csolicitud, this.sliquidacion, this.fhasta, this.cpersona_compania };
	}
}
