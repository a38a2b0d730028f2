/*
 * Regenerates an account's installment schedule and, when enabled, posts the result through
 * FinancialInstallment. The constructors store the account, principal, rate categories,
 * calculation base, installment type and present-value flag. process then builds an
 * AccountInstallment from its arguments and these stored values, forcing quota adjustment and
 * loading the account's liquidation records, and generates it. In purchase mode (compracartera)
 * that step is skipped. accountingRegister then takes the quota beans from the freshly generated
 * table, or, in purchase mode, reads the account's stored quotas through InstallmentHelper.
 * Setters for purchase mode, special values, reschedule charges, grace periods and the feci flag
 * must be called before process to take effect.
 */
package com.torravio.common;

import com.torravio.dto.financial.FinancialRequest;
import com.torravio.fin.helper.AccountHelper;
import com.torravio.hb.persistence.acco.Taccount;
import com.torravio.hb.persistence.acco.Tcategoriesratesaccount;
import com.torravio.hb.persistence.acco.Tliquidationaccount;
import com.torravio.helper.InstallmentHelper;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.List;
import java.util.Map;

public class RegenerateInstallment
{
    private Taccount taccount;
    private List<Tcategoriesratesaccount> lTcategoriesratesaccount;
    private BigDecimal principal;
    private String calculationBase;
    private String installmentType;
    /**
     * Only the second constructor changes this; it must not be null, because process unboxes it.
     */
    private Boolean processFinancial = true;
    /**
     * When true, process skips generation and returns null, and accountingRegister reads already
     * stored quotas instead.
     */
    private Boolean compracartera = false;
    private boolean calculatePresentValue;
    private AccountInstallment accoinstallment;
    private boolean calculafeci = true;

    /**
     * Copied to the installment only when non-null, so a null here leaves the installment's own
     * value in place.
     */
    private Map<Integer, Map<String, Object>> mspecial;

    private List<Tliquidationaccount> lreschedulecharges;
    
    private Integer capitalGracePeriods;
    
    public RegenerateInstallment(Taccount pTaccount,
            BigDecimal pPrincipal,
            List<Tcategoriesratesaccount> pLtcategoriesratesaccount,
            String pCalculationBase,
            String pInstallmentType,
            String pCalculatePresentvalue)throws Exception
    {
        taccount=pTaccount;
        lTcategoriesratesaccount=pLtcategoriesratesaccount;
        this.principal=pPrincipal;
        calculationBase=pCalculationBase;
        installmentType=pInstallmentType;
        // Only the exact string "1" enables present value; null, "0" or "true" leave it false.
        calculatePresentValue = false;
        if (pCalculatePresentvalue != null && pCalculatePresentvalue.compareTo("1") == 0)
        {
            calculatePresentValue = true;
        }
    }
    
    public RegenerateInstallment (Taccount pTaccount,
    BigDecimal pPrincipal,
    List<Tcategoriesratesaccount> pLtcategoriesratesaccount,
    String pCalculationBase,
    String pInstallmentType,
    Boolean processFinancial,
    String pCalculatePresentvalue) throws Exception
    {
    	// Delegates all shared setup, then overrides the default processFinancial of true with the
    	// caller's flag.
    	this(pTaccount, 
         pPrincipal, 
         pLtcategoriesratesaccount, 
         pCalculationBase, 
         pInstallmentType,
         pCalculatePresentvalue);
	    this.processFinancial = processFinancial;
    }
    
    public Date process (
            FinancialRequest pFinancialRequest,
            Integer pTerm,
            Integer pQuotasQuantity,
            Integer pCapitalFrequency,
            Integer pIntrestFrequency,
            Date pGenerationInstallmentDate,
            Integer pPayDay,
            Integer pBeginCalculationPeriod,
            Date pFirstPaymentDate,
            BigDecimal pValueQuota)throws Exception
    {
    	// Stays null in purchase mode, which is what the caller then receives.
    	Date expiredate = null;
        if(!this.compracartera)
        {
            accoinstallment=new AccountInstallment(taccount,
                    lTcategoriesratesaccount,
                    this.principal,
                    pTerm,
                    pQuotasQuantity,
                    pCapitalFrequency,
                    pIntrestFrequency,
                    installmentType,
                    calculationBase,
                    pGenerationInstallmentDate,
                    pPayDay);
            
            accoinstallment.setCalculatefeci(calculafeci);
            accoinstallment.setFirstPaymentDate(pFirstPaymentDate);
        	accoinstallment.setBeginCalculationPeriod(pBeginCalculationPeriod);
            // The caller's quota value is fixed on the installment and adjustment is forced on,
            // whatever the account previously had.
            accoinstallment.fixQuota=pValueQuota;
            accoinstallment.adjustemntQuota="1";
            AccountHelper accounthp=new AccountHelper();
            // Liquidation records are fetched by the company and account number taken from the
            // account's key.
            accoinstallment.setListLiquidationAccount(accounthp.getLiquidationAccount(taccount.getPk().getCpersona_compania(), taccount.getPk().getCcuenta()));
            accoinstallment.setLreschedulecharges(this.lreschedulecharges);
            accoinstallment.setCalculatePresentValue(this.calculatePresentValue);
            if (this.mspecial != null)
            {
            	accoinstallment.mspecial = this.mspecial;
            }
            accoinstallment.setCapitalGracePeriod(this.capitalGracePeriods);
            accoinstallment.generate();
            
        	// The end pay date is read only after generate, since the table is built there.
        	expiredate = accoinstallment.getInstallmentTable().getEndpaydate();
        }
        // Runs in both modes; in normal mode it depends on accoinstallment having just been
        // generated above.
        if(this.processFinancial)
        	this.accountingRegister(pFinancialRequest, pGenerationInstallmentDate);

        return expiredate;
    }

    public void accountingRegister(
            FinancialRequest pFinancialRequest,Date pGenerationInstallmentDate)throws Exception
    {
        List<QuotaBean> lQuotaBean=null;
        List<QuotaCategoryBean> lQuotaCategoryBean=null;
        if(!compracartera)
        {
            lQuotaBean=accoinstallment.getInstallmentTable().getQuotasBean();
            lQuotaCategoryBean=accoinstallment.getInstallmentTable().getQuotaCategoryBean();
            // In normal mode the date argument is replaced by the installment's own generation
            // date, so the caller's date matters only in purchase mode.
            pGenerationInstallmentDate=this.accoinstallment.getGenerationInstallmentDate();
        }
        else
        {
            // Purchase mode reads the quotas already stored for the account rather than generating
            // new ones.
            lQuotaBean=InstallmentHelper.getInstance().getListQuotaBean(taccount);
            lQuotaCategoryBean=InstallmentHelper.getInstance().getListQuotaCategoryBean(taccount);
        }
        FinancialInstallment financialInstallment=new FinancialInstallment();
        financialInstallment.setCompracartera(compracartera);
        financialInstallment.
        processByAccount(
                taccount,
                "BALANCERECORD",
                pFinancialRequest,
                lQuotaBean,
                lQuotaCategoryBean,
                pGenerationInstallmentDate);
        
    }
    /**
     * Returns null until process has run with compracartera false.
     */
    public AccountInstallment getAccountInstallment()
    {
        return accoinstallment;
    }

    public void setCompracartera(Boolean compracartera)
    {
        this.compracartera = compracartera;
    }

    public boolean isCalculafeci()
    {
        return calculafeci;
    }

    public void setCalculafeci(boolean calculafeci)
    {
        this.calculafeci = calculafeci;
    }

    public Map<Integer, Map<String, Object>> getMspecial()
    {
        return mspecial;
    }

    public void setMspecial(Map<Integer, Map<String, Object>> mspecial)
    {
        this.mspecial = mspecial;
    }

    public List<Tliquidationaccount> getLreschedulecharges()
    {
        return lreschedulecharges;
    }

    public void setLreschedulecharges(List<Tliquidationaccount> lreschedulecharges)
    {
        this.lreschedulecharges = lreschedulecharges;
    }
    
    public Integer getCapitalGracePeriods() {
		return capitalGracePeriods;
	}

	public void setCapitalGracePeriods(Integer capitalGracePeriods) {
		this.capitalGracePeriods = capitalGracePeriods;
	}
    
}
