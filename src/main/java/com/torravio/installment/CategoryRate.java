package com.torravio.installment;

import com.torravio.common.helper.Constant;

import java.math.BigDecimal;

/**
 * Interest held per category and balance group. The three amounts start at zero so callers can add
 * to them directly.
 */
public class CategoryRate {
    
    /**
     * Codigo categoria
     */
    private String category;
    
    /**
     * Codigo linea balance
     */
    private String cbalanceGroup;
    
    /**
     * Tasa de interes
     */
    private BigDecimal rate;
    
    /**
     * Valor de intereses del periodo
     */
    private BigDecimal intrest=Constant.BD_ZERO;
    
    /**
     * Valor del periodo de intereses de mora
     */
    private BigDecimal debtorinterest=Constant.BD_ZERO;
    
    /**
     * Interes pendiente de cobro del periodo anterior
     */
    private BigDecimal interesremanente=Constant.BD_ZERO;
    
    /**
    * Tipo Tasa del interes
    */
   private String rateType;

    /**
     * @return the rateType
     */
    public String getRateType() {
        return rateType;
    }

    /**
     * @param pRateType the rateType to set
     */
    public void setRateType(String pRateType) {
        rateType = pRateType;
    }

    /**
	 * @return the category
	 */
	public String getCategory() {
		return category;
	}
	/**
	 * @param pCategory the category to set
	 */
	public void setCategory(String pCategory) {
		category = pCategory;
	}
	/**
	 * @return the cbalanceGroup
	 */
	public String getCbalanceGroup() {
		return cbalanceGroup;
	}
	/**
	 * @param pCbalanceGroup the cbalanceGroup to set
	 */
	public void setCbalanceGroup(String pCbalanceGroup) {
		cbalanceGroup = pCbalanceGroup;
	}
	/**
	 * @return the rate
	 */
	public BigDecimal getRate() {
		return rate;
	}
	/**
	 * @param pRate the rate to set
	 */
	public void setRate(BigDecimal pRate) {
		rate = pRate;
	}

    /**
     * @return the intrest
     */
    public BigDecimal getIntrest() {
        return intrest;
    }
    /**
     * @param pIntrest the intrest to set
     */
    public void setIntrest(BigDecimal pIntrest) {
        // Passing null replaces the zero default. GradualInstallment adds intrest and
        // debtorinterest together, so both must stay non-null.
        intrest = pIntrest;
    }
    /**
     * @return the debtorinterest
     */
    public BigDecimal getDebtorinterest() {
        return debtorinterest;
    }
    /**
     * @param pDebtorinterest the debtorinterest to set
     */
    public void setDebtorinterest(BigDecimal pDebtorinterest) {
        // This holds the part of the category's interest that did not fit into the current quota
        // and is carried to later quotas.
        debtorinterest = pDebtorinterest;
    }
    /**
     * @return the interesremanente
     */
    public BigDecimal getInteresremanente() {
        return interesremanente;
    }
    /**
     * @param pInteresremanente the interesremanente to set
     */
    public void setInteresremanente(BigDecimal pInteresremanente) {
        // Passing null replaces the zero default, like the other amounts.
        interesremanente = pInteresremanente;
    }
}
