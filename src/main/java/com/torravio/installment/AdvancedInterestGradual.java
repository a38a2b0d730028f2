/*
 * Builds an advance-interest table whose capital per quota is a fixed installment less interest,
 * fitting that installment over repeated passes. calculateFixedQuota seeds fixquota from
 * FixedInstallment.calculateIA; each pass of processCuotas creates the quotas with their pay
 * dates, then assigns capital walking from the last quota back to the first, running
 * processByCategory after each one. If the first quota must carry more capital than its share,
 * adjustQuote spreads the excess over the periods, raises fixquota, clears the table and the pass
 * repeats.
 */
package com.torravio.installment;

import com.torravio.common.helper.Constant;
import com.torravio.fin.helper.FinancialHelper;
import com.torravio.hb.persistence.gene.Tcurrencyid;

import java.math.BigDecimal;

public class AdvancedInterestGradual extends AbstractQuota
{
	private BigDecimal fixquota = Constant.BD_ZERO;

	/**
	 * Capital the first quota books beyond fixquota less its interest; positive means the
	 * installment was too small.
	 */
	private BigDecimal remainder = Constant.BD_ZERO;

	@Override
	public void calculate(InstallmentTable pQuotaTable) throws Exception
	{
		super.quotaTable = pQuotaTable;
		super.reducedcapital = super.quotaTable.getAmount();
		super.quotanumber = pQuotaTable.getBegincalculationperiod();
		super.isAdvancedInterest = true;
		this.calculateFixedQuota();
		this.processCuotas();
	}

	private void processCuotas() throws Exception
	{
		this.calculatePaymentDays();

		boolean firstPeriod = true;
		boolean end = false;
		super.reducedcapital = Constant.BD_ZERO;

		// Walks backward, so reducedcapital here is the capital already booked by later quotas.
		for (int i = super.quotanumber; i >= super.quotaTable.getBegincalculationperiod(); i--)
		{
			if (i == super.quotaTable.getBegincalculationperiod())
			{
				end = true;
			}

			this.calculateCuota(firstPeriod, end, i);

			super.processByCategory(super.quotaTable.isCalculatePresentValue());
			firstPeriod = false;

			if (super.stop)
			{
				break;
			}
		}

		super.updateQuota(0, super.reducedcapital, Constant.BD_ZERO);

		// Recursion repeats the whole pass with the raised installment until adjustQuote returns
		// false.
		if (this.adjustQuote())
		{
			this.processCuotas();
		}
	}

	/**
	 * The last quota books all of fixquota as capital; middle quotas book fixquota less
	 * globalIntrest, which here holds what processByCategory left for the quota handled just
	 * before; the first quota takes all capital still unbooked, so the total matches the amount.
	 */
	private void calculateCuota(boolean pFirst, boolean pEnd, Integer pQuotaNumber) throws Exception
	{
		BigDecimal capital = Constant.BD_ZERO;

		if (pFirst)
		{
			capital = this.fixquota;
		}
		else if (!pEnd)
		{
			capital = this.fixquota.subtract(super.globalIntrest);
		}

		if (pEnd)
		{
			capital = super.quotaTable.getAmount().subtract(super.reducedcapital);
			this.remainder = capital.subtract(this.fixquota.subtract(super.globalIntrest));
		}

		super.reducedcapital = super.reducedcapital.add(capital);

		if (super.reducedcapital.compareTo(super.quotaTable.getAmount()) > 0)
		{
			super.reducedcapital = super.quotaTable.getAmount();
		}

		super.updateQuota(pQuotaNumber, super.reducedcapital.subtract(capital), capital);

		// Cleared so the next quota reads only the interest processByCategory sets for this one.
		super.globalIntrest = Constant.BD_ZERO;
	}

	/**
	 * Adds quota 0 and one zero-capital quota per period with its pay date, leaving quotanumber at
	 * the last quota for the backward walk.
	 */
	private void calculatePaymentDays() throws Exception
	{
		int size = super.quotaTable.getTotalperiod();
		size = size + super.quotaTable.getBegincalculationperiod() - 1;
		super.addOnePayMetDay(this.quotaTable);
		super.addQuota(0, super.reducedcapital, Constant.BD_ZERO, false);
		super.removeOnePayMetDay(this.quotaTable);

		for (int i = super.quotaTable.getBegincalculationperiod(); i <= size; i++)
		{
			super.globalIntrest = Constant.BD_ZERO;
			super.calculatePayDate(this.quotaTable);
			super.addQuota(super.quotanumber, super.reducedcapital, Constant.BD_ZERO, true);
			super.quotanumber++;
		}

		super.quotanumber--;
	}

	private boolean adjustQuote() throws Exception
	{
		if (this.remainder.compareTo(Constant.BD_ZERO) <= 0)
		{
			return false;
		}

		Tcurrencyid tcurrencyid = FinancialHelper.getInstance().getTcurrencyid(
				super.quotaTable.getCurrency());
		// E.g. remainder 120 over 12 periods at two decimals gives 10.00, which raises fixquota by
		// 10 if it exceeds Constant.BD_ONE_HUNDREDTH.
		BigDecimal adjust = this.remainder.divide(new BigDecimal(super.quotaTable.getTotalperiod()),
				tcurrencyid.getNumerodecimales(), BigDecimal.ROUND_HALF_UP);

		if (adjust.compareTo(Constant.BD_ONE_HUNDREDTH) <= 0)
		{
			return false;
		}

		BigDecimal quotavalue = this.fixquota.add(adjust);

		super.quotaTable.setFixquota(quotavalue);
		// Clears generated quotas, category rows, pay dates and category rates so the next pass
		// rebuilds them from the start.
		super.quotaTable.getQuotasBean().clear();
		super.quotaTable.getQuotaCategoryBean().clear();
		super.setPreviouspaydate(null);
		super.setNextpaydate(null);
		this.fixquota = quotavalue;
		super.quotanumber = super.quotaTable.getBegincalculationperiod();
		super.mCategoryRates = null;

		return true;
	}

	private void calculateFixedQuota() throws Exception
	{
		super.interestFrquencyDays = super.quotaTable.getDaysperperiod();
		FixedInstallment fi = new FixedInstallment(super.quotaTable.getCalculationBase());
		this.fixquota = fi.calculateIA(super.reducedcapital, super.quotaTable.getTotalrate(),
				super.quotaTable.getDaysperperiod(), super.quotaTable.getTotalperiod(),
				super.quotaTable.getCurrency());
	}
}
