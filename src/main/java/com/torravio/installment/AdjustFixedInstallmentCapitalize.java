/*
 * Computes a fixed installment by compound discounting: the amount divided by the sum of the
 * present-value factors of every quota bean, paid or not, with no grace filter. calculate sets the
 * rate and year base, fillFactor sums the factors, and the quotient is rounded half up to the
 * currency's decimals.
 */
package com.torravio.installment;

import com.torravio.common.QuotaBean;
import com.torravio.common.helper.CalculationBase;
import com.torravio.common.helper.Constant;
import com.torravio.fin.helper.FinancialHelper;
import com.torravio.hb.persistence.gene.Tcurrencyid;

import java.math.BigDecimal;
import java.util.List;

public class AdjustFixedInstallmentCapitalize
{

	private CalculationBase base;

	private BigDecimal rate;

	private BigDecimal totalfactor = BigDecimal.ZERO;

	public BigDecimal calculate(InstallmentTable pQuotaTable) throws Exception
	{
		this.rate = pQuotaTable.getTotalrate().divide(Constant.BD_ONE_HUNDRED, 6,
				BigDecimal.ROUND_HALF_UP);
		this.base = pQuotaTable.getCalculationBase();
		this.totalfactor = BigDecimal.ZERO;
		Tcurrencyid tcurrencyid = FinancialHelper.getInstance().getTcurrencyid(
				pQuotaTable.getCurrency());

		this.fillFactor(pQuotaTable.getQuotasBean());

		BigDecimal quotavalue = pQuotaTable.getAmount().divide(this.totalfactor,
				tcurrencyid.getNumerodecimales(), BigDecimal.ROUND_HALF_UP);

		return quotavalue;
	}

	/**
	 * Each factor is 1 / (1 + rate)^(days / yearBase) over cumulative days; e.g. rate 0.12, base
	 * 360 and 180 days give 1 / 1.12^0.5, about 0.9449.
	 */
	private void fillFactor(List<QuotaBean> lQuotaBean) throws Exception
	{
		// calculate resets rate just before this call, so the 1 is added only once per
		// calculation.
		this.rate = this.rate.add(Constant.BD_ONE);
		double days = 0;
		double factor;

		for (QuotaBean quota : lQuotaBean)
		{
			days += quota.getNumerodiasprovision();
			factor = Math.pow(this.rate.doubleValue(),
					days / this.base.getYearBase());
			factor = 1d / factor;
			this.totalfactor = this.totalfactor.add(BigDecimal.valueOf(factor));
		}

		// The sum is rounded to four decimals before calculate divides by it.
		this.totalfactor = this.totalfactor.divide(BigDecimal.ONE, 4,
				BigDecimal.ROUND_HALF_UP);
	}

}
