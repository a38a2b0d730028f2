/*
 * Holds one charge's values as a mutable bean: each property has a getter that returns the stored
 * reference and a setter that replaces it, with no checks, copying or conversion.
 */
package com.torravio.installment;

import java.math.BigDecimal;

public class ChargeValues {
    	
	/**
	 * tariffRate and value are BigDecimal fields that start null, so any caller doing arithmetic
	 * on them must set them first.
	 */
	private BigDecimal tariffRate;
	private String category;
	private String cbalanceGroup;
	private BigDecimal value;
	/**
	 * These flags, like registraSaldo, are kept as strings rather than booleans, and this class
	 * neither parses nor restricts their text.
	 */
	private String inCuota;
	private String discount;
	private String increasing;
	private String subsistema;
	private String tranasccion;
	/**
	 * rubro and compania are boxed Integers, so an unset value reads back as null rather than
	 * zero.
	 */
	private Integer rubro;
	private String versionTranasccion;
	private Integer compania;
	private String registraSaldo;
	/**
	 * beginQuota and endQuota are stored independently; the setters accept any pair, including
	 * null or a begin after the end.
	 */
	private Integer beginQuota;
	private Integer endQuota;
	/**
	 * The only field with a default; it reads false until setDistribuyeencuotas is called.
	 */
	private boolean distribuyeencuotas=false;

	public String getCategory() {
		return category;
	}

	public void setCategory(String pCategory) {
		category = pCategory;
	}

	public String getCbalanceGroup() {
		return cbalanceGroup;
	}

	public void setCbalanceGroup(String pCbalanceGroup) {
		cbalanceGroup = pCbalanceGroup;
	}

	public BigDecimal getValue() {
		return value;
	}

	public void setValue(BigDecimal pValue) {
		value = pValue;
	}

	public String getInCuota() {
		return inCuota;
	}

	public void setInCuota(String pInCuota) {
		inCuota = pInCuota;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String pDiscount) {
		discount = pDiscount;
	}

	public String getIncreasing() {
		return increasing;
	}

	public void setIncreasing(String pIncreasing) {
		increasing = pIncreasing;
	}

	public String getSubsistema() {
		return subsistema;
	}

	public void setSubsistema(String pSubsistema) {
		subsistema = pSubsistema;
	}

	public String getTranasccion() {
		return tranasccion;
	}

	public void setTranasccion(String pTranasccion) {
		tranasccion = pTranasccion;
	}

	public Integer getRubro() {
		return rubro;
	}

	public void setRubro(Integer pRubro) {
		rubro = pRubro;
	}

	public String getVersionTranasccion() {
		return versionTranasccion;
	}

	public void setVersionTranasccion(String pVersionTranasccion) {
		versionTranasccion = pVersionTranasccion;
	}

	public Integer getCompania() {
		return compania;
	}
	/**
	 * @param pCompania
	 *            the compania to set
	 */
	public void setCompania(Integer pCompania) {
		compania = pCompania;
	}

	/**
	 * @return the registraSaldo
	 */
	public String getRegistraSaldo() {
		return registraSaldo;
	}

	/**
	 * @param pRegistraSaldo
	 *            the registraSaldo to set
	 */
	public void setRegistraSaldo(String pRegistraSaldo) {
		registraSaldo = pRegistraSaldo;
	}

	/**
	 * @return the beginQuota
	 */
	public Integer getBeginQuota() {
		return beginQuota;
	}

	/**
	 * @param pBeginQuota
	 *            the beginQuota to set
	 */
	public void setBeginQuota(Integer pBeginQuota) {
		beginQuota = pBeginQuota;
	}

	/**
	 * @return the endQuota
	 */
	public Integer getEndQuota() {
		return endQuota;
	}

	/**
	 * @param pEndQuota
	 *            the endQuota to set
	 */
	public void setEndQuota(Integer pEndQuota) {
		endQuota = pEndQuota;
	}

    /**
     * @return the distribuyeencuotas
     */
    public boolean isDistribuyeencuotas() {
        return distribuyeencuotas;
    }

    /**
     * @param pDistribuyeencuotas the distribuyeencuotas to set
     */
    public void setDistribuyeencuotas(boolean pDistribuyeencuotas) {
        distribuyeencuotas = pDistribuyeencuotas;
    }

    /**
     * @return the tariffRate
     */
    public BigDecimal getTariffRate() {
        return tariffRate;
    }

    /**
     * @param pTariffRate the tariffRate to set
     */
    public void setTariffRate(BigDecimal pTariffRate) {
        tariffRate = pTariffRate;
    }
	
}
