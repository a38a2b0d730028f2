package com.torravio.installment;

import com.torravio.common.helper.CalculationBase;
import com.torravio.common.helper.Constant;
import com.torravio.fin.helper.FinancialHelper;
import com.torravio.hb.persistence.gene.Tcurrencyid;

import java.math.BigDecimal;

/**
 * Permite calcular la cuota fija
 * 
 */
public class FixedInstallment {
	
        /**
         * Must be non-null, because both period-rate methods read its year base.
         */
        private CalculationBase calculationBase=null;

	/**
	 * Constructor con la base de calculo.	 
	 */
	public FixedInstallment(CalculationBase pCalculationBase) {
	    calculationBase=pCalculationBase;
	}

	/**
	 * Calula el valor de la cuota fija
	 * @param pAmount Monto de calculo
	 * @param pRate tasa de interes efectiva
	 * @param pFixedValue valor costante de la cuota.
	 * @param pDaysperquota dia por cuota
	 * @param totalquotas total de cuotas
	 * @param pCurrency moneda de calculo
	 * @return valor de la cuota
	 * @throws Exception
	 */
	public BigDecimal calculate(BigDecimal pAmount, BigDecimal pRate, BigDecimal pFixedValue, int pDaysperquota, int totalquotas, String pCurrency) throws Exception {
		Tcurrencyid tcurrencyid =  FinancialHelper.getInstance().getTcurrencyid(pCurrency);
		// Standard annuity: quota = P * r / (1 - (1+r)^-n). For example, P=1000, r=0.01 and n=12
		// give 88.85. Intermediate values use 12 decimals with half-up rounding. A zero rate makes
		// i zero, and the division throws ArithmeticException.
		BigDecimal pr=getRateofperiodIV(pRate,pDaysperquota);
		BigDecimal prplusone=BigDecimal.ONE.add(pr);
		BigDecimal i=BigDecimal.ONE.divide(prplusone.pow(totalquotas), 12, BigDecimal.ROUND_HALF_UP);
		i=BigDecimal.ONE.subtract(i);
		BigDecimal quotavalue=pAmount.multiply((pr.divide(i, 12,BigDecimal.ROUND_HALF_UP)));
		quotavalue=quotavalue.divide(BigDecimal.ONE, tcurrencyid.getNumerodecimales().intValue(), BigDecimal.ROUND_HALF_UP);
		// The fixed value is added after rounding, so it is not part of the annuity.
		quotavalue=quotavalue.add(pFixedValue);		
		return quotavalue;
	}
	/**
	 * Obtiene la tasa de la cuota
	 * @param pRate
	 * @param pDaysperquota
	 * @return tasa del periodo
	 * @throws Exception
	 */
	public BigDecimal getRateofperiodIV(BigDecimal pRate, int pDaysperquota)throws Exception{
		// Period rate = annual percent / 100 * days / year base, rounded to 6 decimals. For
		// example, 12% with 30/360 gives 0.01.
		double rate=(pRate.doubleValue()/100D)*pDaysperquota/calculationBase.getYearBase();
		return BigDecimal.valueOf(rate).divide(Constant.BD_ONE,6,BigDecimal.ROUND_HALF_UP);
	}
	
	/**
	 * Calula el valor de la cuota fija al TIR
	 * @param pAmount Monto de calculo
	 * @param pRate tasa de interes efectiva
	 * @param pDaysperquota dia por cuota
	 * @param totalquotas total de cuotas
	 * @param pCurrency moneda de calculo
	 * @return valor de la cuota
	 * @throws Exception
	 */
	public BigDecimal calculateIA(BigDecimal pAmount,BigDecimal pRate,int pDaysperquota,int totalquotas,String pCurrency)throws Exception  {
		double rate=getRateofperiodIA(pRate,pDaysperquota);
		Tcurrencyid tcurrencyid =  FinancialHelper.getInstance().getTcurrencyid(pCurrency);
		// Anticipated-rate annuity: P * d / (1 - (1-d)^n), computed in double. A zero rate yields
		// NaN, and BigDecimal.valueOf then throws NumberFormatException.
		double aux=1.0D-rate;
		aux=Math.pow(aux, totalquotas);		
		aux=(1-aux)/rate;
		return pAmount.divide(BigDecimal.valueOf(aux),tcurrencyid.getNumerodecimales().intValue(),BigDecimal.ROUND_HALF_UP);
	}
/**
 * Obtiene la tasa anticipada del periodo
 * @param pRate
 * @param pDaysperquota
 * @return tasa del periodo
 * @throws Exception
 */
	public double getRateofperiodIA(BigDecimal pRate, int pDaysperquota)throws Exception{
		double rate=(pRate.doubleValue()/100D)*pDaysperquota/calculationBase.getYearBase();
		// Converts to the anticipated rate d = r / (1 + r). For example, 0.01 becomes 0.009901.
		rate=rate/(1D+rate);
		BigDecimal rateAI=BigDecimal.valueOf(rate).divide(Constant.BD_ONE,6,BigDecimal.ROUND_HALF_UP);
		return rateAI.doubleValue();
	}
}
