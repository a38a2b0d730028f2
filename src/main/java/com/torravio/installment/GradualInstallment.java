/*
 * Builds an amortization table of equal payments on top of AbstractQuota: grace quotas pay
 * interest only, and after them each quota's capital is the fixed payment less that period's
 * interest. When the table has no given payment, the periods are counted and each quota is
 * generated in order. If the last quota then differs from the payment, the table is cleared and
 * regenerated once with a recomputed payment. When a payment is given, quotas run until the amount
 * left is below it, and the total period is set from the count. Interest that does not fit into a
 * payment is carried in debtorinterest and spread over the category rates; calculate resets only
 * the capital, quota number and payment, so the other fields keep their values between calls.
 */
package com.torravio.installment;

import com.torravio.common.ApplicationDates;
import com.torravio.common.Helper;
import com.torravio.common.QuotaBean;
import com.torravio.common.RequestData;
import com.torravio.common.exception.TorravioException;
import com.torravio.common.helper.CalculationBase;
import com.torravio.common.helper.Constant;
import com.torravio.common.helper.Dates;
import com.torravio.fin.helper.FinancialParameters;
import com.torravio.fin.tariff.Rate;
import com.torravio.hb.persistence.gene.Tsystemparametercompany;
import com.torravio.hb.persistence.gene.TsystemparametercompanyKey;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.List;
import java.util.Map;

/**
 * Calcula la amotizacion tipo fija
 *
 */
public class GradualInstallment extends AbstractQuota{
	/**
	 * Sum of the capital charged by regular quotas; grace quotas add nothing. The given-payment
	 * loop ends once the amount less this sum falls below the payment.
	 */
	private BigDecimal capitalinquotas=Constant.BD_ZERO;
	
	/**
	 * Interest that did not fit into earlier payments; it is passed to processByCategory and paid
	 * first from any room a later payment leaves.
	 */
	private BigDecimal debtorinterest=Constant.BD_ZERO;
	
	private BigDecimal fixquota=Constant.BD_ZERO;
	
	/**
	 * Cleared by adjustQuote before it regenerates the table, so the recomputation happens at most
	 * once per instance.
	 */
	private boolean adjustquota=true;
	
	/**
	 * Set when a quota number has a special entry; the next quota then recomputes the payment over
	 * the remaining quotas and clears the flag.
	 */
	private boolean manualQuota=false;
	
	/* (non-Javadoc)
	 * @see com.torravio.installment.AbstractQuota#calculate(com.torravio.installment.InstallmentTable)
	 */
	@Override
	public void calculate(InstallmentTable pQuotaTable) throws Exception {
	    
	    quotaTable=pQuotaTable;
	    reducedcapital=quotaTable.getAmount();
		quotanumber=pQuotaTable.getBegincalculationperiod();
		fixquota=quotaTable.getFixquota();
		if(!quotaTable.isFixedQuota()){
			super.calculateTotalperiod(pQuotaTable);
		}
		generateGrace();
        boolean end=false;
		if(!quotaTable.isFixedQuota()){	
          end= obtainFixquota(end);//obteniendo la cuota fija
        // Adjustment is skipped when no quota was generated, since getLastquote needs at least one
        // quota bean.
        if(adjustquota && pQuotaTable.isAdjustquota()&& (quotanumber-quotaTable.getBegincalculationperiod())!=0){
               adjustQuote();//ajustando la cuota fija
            }
        }else{
            // A given payment that does not pass one period's interest on the amount pays no
            // capital, so unless COL047 stops it the quotas would run on past the term.
            BigDecimal periodIntrest=new Rate(quotaTable.getCalculationBase()).calculateDividendinterest(quotaTable.getAmount(),
                    quotaTable.getFinalrate(), quotaTable.getDaysperperiod(), quotaTable.getCurrency());
            // A company parameter DIAPAGOEXCEDE of "1" lets a payment that does not exceed the
            // period's interest pass.
            if(fixquota.compareTo(periodIntrest)<=0 && !getParameter()){
                throw new TorravioException("QUO013","CUOTA FIJA {0} NO CUBRE EL INTERES DEL PERIODO {1}", new Object[]{fixquota, periodIntrest});
            }
            while(!end){
                globalIntrest=Constant.BD_ZERO;
                super.calculatePayDate(quotaTable);
                // Uses only the capital charged before this quota. Example: amount 1000, payment
                // 300 and 800 already charged leaves 200, which is below 300, so this quota
                // becomes the last and charges the remaining capital.
                if( quotaTable.getAmount().subtract(capitalinquotas).compareTo(fixquota)<0){
                    end=true;//ultima cuota
                }
                super.processByCategory(debtorinterest,false);
                calculateCuota(end);
                quotanumber++;
            }
            // quotanumber was advanced past the last quota, so decrementing it gives the last
            // quota's number.
            quotaTable.setTotalperiod(--quotanumber);
        }
	}
	
	/**
	 * Genera el calculo espercial de un periodo de gracia
	 * @throws Exception
	 */
	private void generateGrace()throws Exception{
		if(quotaTable.getGraceperiod()>0){
			for (int i=0;i<quotaTable.getGraceperiod();i++){
				super.calculatePayDate(quotaTable);
				super.processByCategory(false);
				super.addQuota(quotanumber, reducedcapital, Constant.BD_ZERO,true);
				quotanumber++;
			}
		}		
	}

	/**
	* @param end
	* @return true si se genero la ultima cuota
	* @throws Exception
	*/
	private boolean obtainFixquota(boolean end) throws Exception {
		// Counts the non-grace quotas and shifts the range to start at the first period. Example:
		// total 12, grace 2 and begin 1 give i from 1 to 10, ten quotas, while quotanumber runs
		// from 3 to 12 after the grace quotas.
		int size=quotaTable.getTotalperiod()-quotaTable.getGraceperiod();
		size=(size+quotaTable.getBegincalculationperiod())-1;
		for(int i=quotaTable.getBegincalculationperiod();i<=size;i++){
			globalIntrest=Constant.BD_ZERO;
			super.calculatePayDate(quotaTable);
			// A special payment applied to the previous quota, so the payment is recomputed here
			// from the reduced capital and later quotas return to an even schedule.
			if(manualQuota){
				manualQuota=false;
				calculateFixquota();
			}
			// Runs after calculatePayDate so that a special due date and payment replace the
			// computed ones for this quota.
			changeParameters();
			if(i==size){
				end=true;//ultima cuota
			}
			super.processByCategory(debtorinterest,false);
			calculateCuota(end);
            // stop is inherited state; when it is set, the loop leaves without advancing
            // quotanumber.
            if(stop){
                break;    
            }
			quotanumber++;
		}
		return end;
	}
	
	protected void calculateCuota(boolean pEnd)throws Exception{
		BigDecimal capital=Constant.BD_ZERO;
		// Example with payment 100: interest of 120 defers 20 and caps interest at 100, leaving
		// zero capital; if the next period's interest is 90, it takes 10 of the deferred 20,
		// bringing interest back to 100.
		if(globalIntrest.compareTo(fixquota)>0){
			debtorinterest=debtorinterest.add(globalIntrest.subtract(fixquota));
			globalIntrest=fixquota;
		}else if(debtorinterest.compareTo(Constant.BD_ZERO)>0){
			BigDecimal value;
			BigDecimal aux=fixquota.subtract(globalIntrest);
			if(debtorinterest.compareTo(aux)>0){
				value=aux;
			}else{
				value=debtorinterest;
			}
			debtorinterest=debtorinterest.subtract(value);
			globalIntrest=globalIntrest.add(value);
		}
		distributeDebtorInterest(pEnd);
		// The last quota charges all remaining capital, whatever the payment.
		if(pEnd)
			capital=reducedcapital;
		else{
			capital=fixquota.subtract(globalIntrest);
		}
            // When interest outweighs capital, COL047 is thrown only if the company parameter
            // DIAPAGOEXCEDE is "1".
            if(globalIntrest.compareTo(capital)>0){
                /** 
                 * Lanza excepcion cuando los dias a cobrar es excedido de un parametro
                 */
                validateInitialDay(getParameter());                
            }
		super.addQuota(quotanumber, reducedcapital, capital,true);
		if(!pEnd)
			reducedcapital=reducedcapital.subtract(capital);
		capitalinquotas=capitalinquotas.add(capital);
	}
	
	private void distributeDebtorInterest(boolean pEnd)throws Exception{
		// Spreads this quota's interest over the categories in map iteration order: each takes its
		// own interest plus its deferred part, up to what is left, and the excess stays deferred.
		// Example: 100 to spread, A owes 70 and B owes 50, so A takes 70 while B takes 30 and
		// defers 20. On the last quota each category takes all it owes.
		BigDecimal intrestToDistribute=globalIntrest;
		
		for(List<CategoryRate> listRates:mCategoryRates.values()){
			for(CategoryRate categoryRate:listRates){
				BigDecimal totalIntrest= categoryRate.getIntrest().add(categoryRate.getDebtorinterest());
				if (totalIntrest.compareTo(intrestToDistribute)>0 && !pEnd ){
					categoryRate.setDebtorinterest(totalIntrest.subtract(intrestToDistribute));
					categoryRate.setIntrest(intrestToDistribute);
				}else{
					categoryRate.setIntrest(totalIntrest);
					categoryRate.setDebtorinterest(totalIntrest.subtract(categoryRate.getIntrest()));
				}
				intrestToDistribute=intrestToDistribute.subtract(categoryRate.getIntrest());
			}
		}
		
	}
	/**
	 * obtiene la ultima cuota
	 * @return valor de la ultima cuota
	 * @throws Exception
	 */
	private BigDecimal getLastquote()throws Exception{
		QuotaBean quotaBean=null;		
		// Walks to the final element; with an empty list quotaBean stays null and the next line
		// fails.
		for(QuotaBean quota:quotaTable.getQuotasBean()){
			quotaBean=quota;	
		}
		BigDecimal valuequota=quotaBean.getCapital().add(quotaBean.getInteres()).add(quotaBean.getComision().add(quotaBean.getCargo()));
		valuequota=valuequota.add(quotaBean.getAcciones());
		return valuequota;
	}
	/**
	 * Ajusta la ultima cuota
	 * @throws Exception
	 */
	private void adjustQuote()throws Exception{
		BigDecimal quotavalue=null;		
		// Recomputes the payment from the generated table. It then clears quotas, dates, days,
		// deferred interest and the manual-quota flag and regenerates everything from begin.
		if(getLastquote().compareTo(quotaTable.getFixquota())!=0){
			// The financial parameter nominalrate chooses which adjuster computes the new payment
			// from the generated table.
			if(FinancialParameters.getInstance().getBooleanValue("nominalrate")){
				AdjustFixedInstallment adjustFixedQuota=new AdjustFixedInstallment();
				quotavalue=adjustFixedQuota.calculate(quotaTable);
			}else{
				AdjustFixedInstallmentCapitalize adjustFixedQuota=new AdjustFixedInstallmentCapitalize();
				quotavalue=adjustFixedQuota.calculate(quotaTable);
			}
            quotaTable.setFixquota(quotavalue);
			quotaTable.getQuotasBean().clear();
            quotaTable.getQuotaCategoryBean().clear();
			super.setPreviouspaydate(null);
			super.setNextpaydate(null);
			totaldays=0;
			adjustquota=false;
			debtorinterest=Constant.BD_ZERO;
			manualQuota=false;
			// With adjustquota now false, the recursive calculate rebuilds the grace and regular
			// quotas with the new payment and does not enter this branch again.
			quotanumber=quotaTable.getBegincalculationperiod();
			calculate(quotaTable);
		}		
	}
	/**
	 * Modifica la cuota manualemente
	 */
	private void changeParameters() throws Exception{
		Dates dates;
		Map<Integer,Map<String,Object>> mdata=quotaTable.getMspecial();
		if(mdata==null)
			return;
		// Special entries are keyed by quota number and carry the payment under cuota and the due
		// date under fvencimiento.
		Map<String,Object> mquota=mdata.get(quotanumber);
		if(mquota==null)
			return;
		manualQuota=true;
		fixquota=(BigDecimal) mquota.get("cuota");
		nextpaydate=(Date) mquota.get("fvencimiento");
		totaldays-=daysperquota;
		// A fixed pay day other than 31 measures the special quota's days on a 360/360 base,
		// otherwise the table's base is used; the days run from the previous pay date to the
		// special date.
		if(quotaTable.isFixday() && (quotaTable.getPayday()==null || quotaTable.getPayday().compareTo(31)!=0)){
			dates=new Dates(nextpaydate,CalculationBase.B360360);
		}else{
			dates=new Dates(nextpaydate,quotaTable.getCalculationBase());
		}
		Dates inicialday=new Dates(previouspaydate,quotaTable.getCalculationBase());
		int days=dates.substract(inicialday);
		setDaysperquota(days);
	}
    /**
     * Calcula la cuota fija
     */
    private void calculateFixquota()throws Exception{
        FixedInstallment fixCuota=new FixedInstallment(quotaTable.getCalculationBase());
        // The count includes the current quota, so the new payment spreads reducedcapital over the
        // rest of the term.
        Integer quotas=quotaTable.getTotalperiod()-quotanumber+Constant.BD_ONE_INTEGER;
        fixquota=fixCuota.calculate(reducedcapital, quotaTable.getFinalrate(), quotaTable.getTotalFixedValue(), quotaTable.getDaysperperiod(), quotas, quotaTable.getCurrency());
    }	
    private void validateInitialDay(boolean daysExceed){
        /**
	 * Lanza excepcion cuando los dias a cobrar es excedido
	 */
	
		if(daysExceed)
			throw new TorravioException("COL047","DIAS DE PAGO INICIAL EXCEDE EL LIMITE PERMITIDO", new Object[]{});
    }
    private boolean getParameter(){
        /**
         * Consulta el parametro DIAPAGOEXCEDE de la compania
         */
        TsystemparametercompanyKey key = new TsystemparametercompanyKey(RequestData.getDetail().getCompany(), "DIAPAGOEXCEDE", ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
        Tsystemparametercompany tsystemparametercompany=Helper.getSession().get(Tsystemparametercompany.class, key);
        // True only when the parameter row exists and its text is exactly "1"; a missing row or a
        // null text gives false.
        return tsystemparametercompany!=null && tsystemparametercompany.getValortexto()!=null && tsystemparametercompany.getValortexto().compareTo("1")==0;
    }

}
