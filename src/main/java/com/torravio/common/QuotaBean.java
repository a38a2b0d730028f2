/*
 * A common view of a schedule quota, so that code can read and fill due dates, day counts and
 * amounts whether the row belongs to a solicitude or to an account.
 */
package com.torravio.common;

import java.math.BigDecimal;
import java.sql.Date;

/**
 * A quota of a schedule, stored for a solicitude or for an account.
 */
public interface QuotaBean {

	Date getFvencimiento();

	void setFvencimiento(Date pFvencimiento);

	/**
	 * The payment date can only be read here, while currency and calendar days can only be set.
	 */
	Date getFpago();

	void setCmoneda(String pCmoneda);

	void setNumerodiascalendario(Integer pNumerodiascalendario);

	Integer getNumerodiasprovision();

	void setNumerodiasprovision(Integer pNumerodiasprovision);

	BigDecimal getCapital();

	void setCapital(BigDecimal pCapital);

	BigDecimal getCapitalreducido();

	void setCapitalreducido(BigDecimal pCapitalreducido);

	BigDecimal getInteres();

	void setInteres(BigDecimal pInteres);

	BigDecimal getComision();

	void setComision(BigDecimal pComision);

	BigDecimal getSeguro();

	void setSeguro(BigDecimal pSeguro);

	BigDecimal getCargo();

	void setCargo(BigDecimal pCargo);

	BigDecimal getAcciones();

	void setAcciones(BigDecimal pAcciones);
}
