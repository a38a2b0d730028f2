package com.torravio.fin.tariff;

import com.torravio.common.helper.CalculationBase;
import com.torravio.common.helper.Constant;
import com.torravio.fin.helper.FinancialHelper;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Interest of an amount at an annual rate in percent, under a calculation base.
 */
public class Rate {

	private final CalculationBase calculationBase;

	/**
	 * The last interest computed, before rounding.
	 */
	private BigDecimal interescuota;

	public Rate(CalculationBase pCalculationBase) {
		this.calculationBase = pCalculationBase;
	}

	/**
	 * amount x rate / 100 x days / year base, rounded half-up to the currency's decimals.
	 */
	public BigDecimal calculateDividendinterest(BigDecimal pAmount, BigDecimal pRate, int pDays, String pCurrency) {
		BigDecimal yearRate = pRate.divide(Constant.BD_ONE_HUNDRED, MathContext.DECIMAL128);
		this.interescuota = pAmount.multiply(yearRate).multiply(new BigDecimal(pDays))
				.divide(new BigDecimal(this.calculationBase.getYearBase()), MathContext.DECIMAL128);
		return this.round(pCurrency);
	}

	/**
	 * Interest paid in advance: the period rate r = rate / 100 x frequency days / year base becomes
	 * r / (1 + r), and accrues on the amount for the days of the period.
	 */
	public BigDecimal calculateDividendinterestIA(BigDecimal pAmount, BigDecimal pRate, Integer pFrequencyDays, int pDays,
			String pCurrency) {
		BigDecimal periodRate = pRate.divide(Constant.BD_ONE_HUNDRED, MathContext.DECIMAL128)
				.multiply(new BigDecimal(pFrequencyDays))
				.divide(new BigDecimal(this.calculationBase.getYearBase()), MathContext.DECIMAL128);
		BigDecimal advanceRate = periodRate.divide(Constant.BD_ONE.add(periodRate), MathContext.DECIMAL128);
		this.interescuota = pAmount.multiply(advanceRate).multiply(new BigDecimal(pDays))
				.divide(new BigDecimal(pFrequencyDays), MathContext.DECIMAL128);
		return this.round(pCurrency);
	}

	public BigDecimal getInterescuota() {
		return this.interescuota;
	}

	private BigDecimal round(String pCurrency) {
		int decimals = FinancialHelper.getInstance().getTcurrencyid(pCurrency).getNumerodecimales();
		return this.interescuota.setScale(decimals, BigDecimal.ROUND_HALF_UP);
	}
}
