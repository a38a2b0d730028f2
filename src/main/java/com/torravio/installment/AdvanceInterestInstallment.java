package com.torravio.installment;

import com.torravio.common.helper.Constant;

import java.math.BigDecimal;

/**
 * Tabla de amortizacion de cuota fija, con capital fijo e interes anticipado.
 * La cuota en los periodos iniciales, son la misma cantidad; el capital se
 * paga completo en la ultima cuota.
 */
public class AdvanceInterestInstallment extends AbstractQuota

{
	/**
	 * Interest in advance on the full amount each period; capital is booked only in the last
	 * quota.
	 */
	@Override
	public void calculate(InstallmentTable pQuotaTable) throws Exception
	{
		super.isAdvancedInterest = true;
		super.quotaTable = pQuotaTable;
		super.quotanumber = pQuotaTable.getBegincalculationperiod();
		super.reducedcapital = super.quotaTable.getAmount();
		boolean end = false;
		super.calculateTotalperiod(pQuotaTable);
		// calculateTotalperiod must run first. Quotas run from the begin period, e.g. 12 periods
		// starting at 3 run from 3 to 14.
		int size = super.quotaTable.getTotalperiod();
		size = size + super.quotaTable.getBegincalculationperiod() - 1;

		super.interestFrquencyDays = super.quotaTable.getDaysperperiod();

		for (int i = super.quotaTable.getBegincalculationperiod(); i <= size; i++)
		{
			super.calculatePayDate(quotaTable);

			if (i == size)
			{
				end = true;
			}

			super.processByCategory(true);

			this.calculateCuota(end);

			super.quotanumber++;

			// A stop set by processByCategory ends the table early, and the capital is then never
			// booked.
			if (super.stop)
			{
				break;
			}
		}
	}

	protected void calculateCuota(boolean pEnd) throws Exception
	{
		BigDecimal capital = Constant.BD_ZERO;

		if (pEnd)
		{
			capital = super.quotaTable.getAmount();
		}

		super.addQuota(super.quotanumber, super.quotaTable.getAmount(),
				capital, true);
	}

}
