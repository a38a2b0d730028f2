/*
 * Builds a table with equal capital per quota, rejecting any grace period up front. For each
 * period it sets the pay date, runs processByCategory without present value, then adds the quota
 * and reduces the balance, with the last quota taking whatever balance remains so rounding
 * differences end there.
 */
package com.torravio.installment;

import com.torravio.common.exception.TorravioException;
import com.torravio.common.helper.Constant;
import com.torravio.fin.helper.FinancialHelper;
import com.torravio.hb.persistence.gene.Tcurrencyid;

import java.math.BigDecimal;

public class CapitalFixInterestDistributedInstallment extends AbstractQuota
{

	@Override
	public void calculate(InstallmentTable pQuotaTable) throws Exception
	{
		super.quotaTable = pQuotaTable;
		super.quotanumber = pQuotaTable.getBegincalculationperiod();
		super.reducedcapital = pQuotaTable.getAmount();
		boolean end = false;
		Tcurrencyid tcurrencyid = FinancialHelper.getInstance().getTcurrencyid(super.quotaTable.getCurrency());
		int totalCapitalPeriod = super.quotaTable.getTotalperiod();
		if (super.quotaTable.getGraceperiod() > 0)
		{
			throw new TorravioException("QUO009",
					"TABLA DE CAPITAL NO PERMITE CUOTAS DE GRACIA",
					new Object[] {});
		}
		// E.g. amount 1000 over 3 periods at two decimals gives 333.33; the last quota then books
		// 333.34.
		BigDecimal capital = super.quotaTable.getAmount().divide(new BigDecimal(totalCapitalPeriod),
					  tcurrencyid.getNumerodecimales(), BigDecimal.ROUND_HALF_UP);

		this.generateGrace();
		// The per-quota capital uses the total period read before this call, while the loop bound
		// reads it after.
		super.calculateTotalperiod(pQuotaTable);

		for (int i = super.quotaTable.getBegincalculationperiod(); i <= super.quotaTable.getTotalperiod(); i++)
		{
			super.calculatePayDate(quotaTable);

			if (i == super.quotaTable.getTotalperiod())
			{
				end = true;
			}

			super.processByCategory(false);

			this.calculateCuota(capital, end);

			super.quotanumber++;

			// If stop is set, the loop ends and no quota books the leftover balance.
			if (super.stop)
			{
				break;
			}
		}
	}

	/**
	 * Non-final quotas are added with the balance before their capital, which is then subtracted;
	 * the final quota books the whole remaining balance and is added with a balance of zero.
	 */
	private void calculateCuota(BigDecimal pCapital, boolean pEnd) throws Exception
	{
		if (pEnd)
		{
			pCapital = super.reducedcapital;
			super.reducedcapital =
					super.reducedcapital.subtract(pCapital);
		}

		super.addQuota(super.quotanumber, super.reducedcapital, pCapital, true);

		if (!pEnd)
		{
			super.reducedcapital =
					super.reducedcapital.subtract(pCapital);
		}
	}

	private void generateGrace() throws Exception
	{
		if (super.quotaTable.getGraceperiod() > 0)
		{
			BigDecimal capital = Constant.BD_ZERO;

			for (int i = 0; i < super.quotaTable.getGraceperiod(); i++)
			{
				super.calculatePayDate(quotaTable);
				super.processByCategory(false);
				super.addQuota(super.quotanumber, super.reducedcapital, capital, true);
				super.quotanumber++;
			}
		}
	}

}
