package com.torravio.installment;

import com.torravio.common.ApplicationDates;
import com.torravio.common.Helper;
import com.torravio.common.exception.TorravioException;
import com.torravio.common.helper.Constant;
import com.torravio.fin.helper.FinancialHelper;
import com.torravio.hb.persistence.acco.Taccount;
import com.torravio.hb.persistence.acco.TaccountKey;
import com.torravio.hb.persistence.gene.Tcurrencyid;
import com.torravio.hb.persistence.gene.Tfrecuencyid;

import java.math.BigDecimal;
import java.sql.Date;

/**
 * Builds a table whose capital is split into equal parts after the grace quotas. Interest is
 * computed per interest period. The last quota takes whatever capital is left.
 */
public class CapitalfixInstallment extends AbstractQuota{

	 /**
	 * Ha seteado los la cantidad total de cutas para amortizacion de capital (totalCapitalQuotas), total de periodo
	 */
	protected int totalCapitalPeriod=0;
	
	/**
	 * Ha seteado los la periodo amortizacion de capital (capitalPeriod), multiplicar entre intereses 
	 */
	protected int capitalPeriod=0;
	
	/**
	 * Ha seteado la cantidad total de periodo por intereses (totalInterestQuotas).Dias multimo segun tablaamortizacion*tipoFrecuencia
	 */
	protected int totalInterestPeriod=0;
	
	protected Date originalInicialDate;
	
	/**
	 * Ha seteado valor para amortizacion de capital (totalCapitalPeriod)
	 */
	protected BigDecimal quotaCapital;
	
	
	/* (non-Javadoc)
	 * @see com.torravio.installment.AbstractQuota#calculate(com.torravio.installment.InstallmentTable)
	 * 
	 */
	@Override
	public void calculate(InstallmentTable pQuotaTable) throws Exception {
	    
	    // State is reset from the table on each call. Grace quotas must be generated first,
	    // because they advance quotanumber and the pay dates that generateTable continues from.
	    quotaTable=pQuotaTable;
        quotanumber=pQuotaTable.getBegincalculationperiod();
        reducedcapital=pQuotaTable.getAmount();
		generateGrace();	
		generateTable();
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
	
	private void generateTable()throws Exception{
	    boolean end=false;
	    fillCapitalQuotas();
	    int capitalQuotaCounter=0;
	    originalInicialDate=quotaTable.getFirstpaymetdate();
	    
	    // Runs from the first quota after grace up to totalInterestPeriod inclusive. Only the
	    // final pass sets end, so that quota closes the balance.
	    for(int i=quotanumber;i<=totalInterestPeriod;i++){
	        capitalQuotaCounter++;
	        super.calculatePayDate(quotaTable);
	        if(i==totalInterestPeriod){
	            end=true;
	        }
	        super.processByCategory(false);
	        // Capital is charged every capitalPeriod-th interest quota; the others pay interest only.
	        if(capitalQuotaCounter==capitalPeriod){
	            calculateCuota(quotaCapital,end);
	            capitalQuotaCounter=0;
	        }else{
	            calculateCuota(Constant.BD_ZERO,end);
	        }
	        quotanumber++;
	    }
	}
	
	protected void fillCapitalQuotas() throws Exception {
	    Tcurrencyid tcurrencyid =  FinancialHelper.getInstance().getTcurrencyid(quotaTable.getCurrency());
	    Tfrecuencyid capitalFrequencyId=FinancialHelper.getInstance().getTfrecuencyid(quotaTable.getCapitalFrequency());
	    if(quotaTable.getAccountnumber()!=null){
	    	TaccountKey key=new TaccountKey(quotaTable.getAccountnumber(),ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP,quotaTable.getCompany());
	        Taccount taccount=Helper.getBean(Taccount.class, key);
	        if(taccount!=null){
	            totalCapitalPeriod=quotaTable.getTotalperiod();
	        }else{
	            // An account not yet stored takes the table's periods too.
	            totalCapitalPeriod=quotaTable.getTotalperiod();
	        }
	    }else{
	        totalCapitalPeriod=quotaTable.getTotalperiod();
	    }
	    Tfrecuencyid interestFrequencyId=FinancialHelper.getInstance().getTfrecuencyid(quotaTable.getIntrestFrequency());
	    // Interest days must not exceed capital days and must divide them evenly. For example,
	    // capital 90 with interest 30 passes, while capital 90 with interest 60 fails with QUO011.
	    if(interestFrequencyId.getNumerodias().compareTo(capitalFrequencyId.getNumerodias())>0){
	        throw new TorravioException("QUO010","FRECUENCIA DE INTERES TIENE QUE SER MENOR O IGUAL A LA FRECUENCIA DE CAPITAL.", new Object[0]);
	    }else{
	        if((capitalFrequencyId.getNumerodias().intValue()%interestFrequencyId.getNumerodias().intValue())!=0){
	            throw new TorravioException("QUO011","FRECUENCIA DE CAPITAL TIENE QUE SER MULTIPLO DE LA FRECUENCIA DE INTERES.", new Object[0]);
	        }
	    }
	    interestFrquencyDays=interestFrequencyId.getNumerodias();
	    if(interestFrequencyId!=null && interestFrequencyId.getNumerodias()!=null){
	        // Integer division of the term by interest days. For example, a term of 360 at 30 days
	        // gives 12 periods.
	        totalInterestPeriod=quotaTable.getTerm().intValue()/interestFrequencyId.getNumerodias().intValue();
	    }else{
	        totalInterestPeriod=quotaTable.getTotalperiod();
	    }	    
	    if(capitalFrequencyId.getNumerodias().compareTo(interestFrequencyId.getNumerodias())>0){
	        // Number of interest periods per capital period. For example, 90/30 gives 3.
	        capitalPeriod=capitalFrequencyId.getNumerodias().intValue()/interestFrequencyId.getNumerodias().intValue();
	    }else{
	        capitalPeriod=1;
	    }
	    // Capital per quota is the amount divided by the non-grace periods, rounded half-up to the
	    // currency decimals. For example, 1000 over 3 periods at 2 decimals gives 333.33. A
	    // divisor of zero throws ArithmeticException.
	    quotaCapital=quotaTable.getAmount().divide((new BigDecimal(totalCapitalPeriod-quotaTable.getGraceperiod())),tcurrencyid.getNumerodecimales().intValue(),BigDecimal.ROUND_HALF_UP);
	}
	
	
	private void calculateCuota(BigDecimal pCapital, boolean pEnd)throws Exception{
		BigDecimal capital=pCapital;
		// The last quota pays the whole remaining balance, so rounding leftovers close here. For
		// example, 1000 - 2*333.33 = 333.34.
		if (pEnd){
			capital=reducedcapital;
		}
		super.addQuota(quotanumber, reducedcapital, capital,true);
		if(pEnd)
		    return;
		// Capital is capped at the balance so reducedcapital never drops below zero.
		if(capital.compareTo(reducedcapital)>0){
		    capital=reducedcapital;
		}
		reducedcapital=reducedcapital.subtract(capital);
		
	}
	
}
