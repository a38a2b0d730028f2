/*
 * Carries one item of a financial request. The identifying part and the amount are fixed at
 * construction and cannot change, while dates, reduced capital, statuses and a repeating flag are
 * optional extras that stay null or false until they are set.
 */
package com.torravio.dto.financial;

import java.math.BigDecimal;
import java.sql.Date;

/**
 * One item of a financial request: a rubro of the transaction with its value for a subaccount.
 */
public class ItemRequest {

	private final Integer rubro;

	private final Integer company;

	private final String account;

	private final Integer subaccount;

	/**
	 * The value keeps whatever scale the caller gave; no rounding is done here.
	 */
	private final BigDecimal value;

	private final String currency;

	/**
	 * Defaults to false; the reference fields below start as null until their setters run.
	 */
	private boolean repeating;

	private Date beginningdate;

	private Date expirationdate;

	/**
	 * Only settable here: the class gives no getter for it, nor for repeating or operationstatus.
	 */
	private BigDecimal reducedCapital;

	private String accountstatus;

	private String operationstatus;

	public ItemRequest(Integer pRubro, Integer pCompany, String pAccount, Integer pSubaccount, BigDecimal pValue,
			String pCurrency) {
		this.rubro = pRubro;
		this.company = pCompany;
		this.account = pAccount;
		this.subaccount = pSubaccount;
		this.value = pValue;
		this.currency = pCurrency;
	}

	public Integer getRubro() {
		return this.rubro;
	}

	public Integer getCompany() {
		return this.company;
	}

	public String getAccount() {
		return this.account;
	}

	public Integer getSubaccount() {
		return this.subaccount;
	}

	public BigDecimal getValue() {
		return this.value;
	}

	public void setRepeating(boolean pRepeating) {
		this.repeating = pRepeating;
	}

	public Date getBeginningdate() {
		return this.beginningdate;
	}

	public void setBeginningdate(Date pBeginningdate) {
		this.beginningdate = pBeginningdate;
	}

	public Date getExpirationdate() {
		return this.expirationdate;
	}

	public void setExpirationdate(Date pExpirationdate) {
		this.expirationdate = pExpirationdate;
	}

	public void setReducedCapital(BigDecimal pReducedCapital) {
		this.reducedCapital = pReducedCapital;
	}

	public String getAccountstatus() {
		return this.accountstatus;
	}

	public void setAccountstatus(String pAccountstatus) {
		this.accountstatus = pAccountstatus;
	}

	public void setOperationstatus(String pOperationstatus) {
		this.operationstatus = pOperationstatus;
	}
}
