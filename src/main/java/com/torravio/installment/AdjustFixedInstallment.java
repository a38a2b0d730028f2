/*
 * Computes the fixed installment that repays a table's amount over its unpaid quotas after the
 * grace period, using simple-interest discount factors for each quota period. calculate loads
 * capital, the annual rate as a fraction, the year base and the currency from the
 * InstallmentTable, and builds the auxiliary quota list. It then runs four steps in order: a first
 * estimate of capital over the summed factors, a count of leading debtor quotas, a second estimate
 * that grows capital to the first non-debtor quota and discounts the quotas after it, and a search
 * that shifts the debtor count until installment times totalfactor no longer exceeds capital. The
 * steps share state through the instance fields, so calls on one instance must not overlap.
 */
package com.torravio.installment;

import com.torravio.common.QuotaBean;
import com.torravio.common.helper.CalculationBase;
import com.torravio.common.helper.Constant;
import com.torravio.common.logger.TorravioLogger;
import com.torravio.fin.helper.FinancialHelper;
import com.torravio.hb.persistence.acco.loan.Tquotasaccount;
import com.torravio.hb.persistence.gene.Tcurrencyid;
import com.torravio.hb.persistence.soli.Tquotasolicitude;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AdjustFixedInstallment
{

	private CalculationBase base;

	private BigDecimal basedays;

	/**
	 * Annual rate as a fraction at six decimals, e.g. a total rate of 12 becomes 0.120000.
	 */
	private BigDecimal rate;

	private BigDecimal capital;

	private BigDecimal quotavalue;

	private InstallmentTable quotaTable;

	private List<AuxiliarInstallment> auxquotas;

	/**
	 * Number of leading auxiliary quotas counted at face value instead of discounted;
	 * lastAproximation moves it up and down.
	 */
	private Integer debtorquotes;

	/**
	 * Sum of the chained discount factors of the quotas currently priced; each step rebuilds it.
	 */
	private BigDecimal totalfactor = BigDecimal.ZERO;

	private Tcurrencyid tcurrencyid;

	public BigDecimal calculate(InstallmentTable pQuotaTable) throws Exception
	{
		this.quotaTable = pQuotaTable;
		// firstApproximation overwrites this value, so the incoming fixed quota does not change
		// the result.
		this.quotavalue = this.quotaTable.getFixquota();
		this.capital = this.quotaTable.getAmount();
		this.rate = this.quotaTable.
			getTotalrate().divide(Constant.BD_ONE_HUNDRED, 6, BigDecimal.ROUND_HALF_UP);
		this.base = this.quotaTable.getCalculationBase();
		this.basedays = new BigDecimal(this.base.getYearBase());
		this.debtorquotes = 0;
		// Reset because the field keeps the previous call's sum on this instance and
		// firstApproximation adds to it.
		this.totalfactor = BigDecimal.ZERO;
		this.tcurrencyid = FinancialHelper.getInstance().getTcurrencyid(this.quotaTable.getCurrency());

		this.fillAuxiliarQuota(pQuotaTable.getQuotasBean());

		// Order matters: findDebtorquotas reads the first estimate, and each later step reads the
		// debtorquotes and totalfactor left by the one before.
		this.firstApproximation();
		this.findDebtorquotas();
		this.secondAproximation();
		this.lastAproximation();

		return this.quotavalue;
	}

	/**
	 * Keeps unpaid quotas (no payment date) whose subaccount number is above the grace period,
	 * numbers them 1, 2, ... in list order and stores running day totals; e.g. grace 1 and
	 * subaccounts 1 to 3 of 30 days each give quotas 1 and 2 with 30 and 60 accumulated days.
	 */
	private void fillAuxiliarQuota(List<QuotaBean> lQuotaBean) throws Exception
	{
		this.auxquotas = new ArrayList<>();

		int dayaccum = 0;
		int quotanumber = 1;
		int grace = this.quotaTable.getGraceperiod();

		for (QuotaBean quota : lQuotaBean)
		{
			if (quota.getFpago() == null)
			{
				if (quota instanceof Tquotasolicitude)
				{
					if (grace < ((Tquotasolicitude) quota).getPk().getSubcuenta())
					{
						dayaccum += quota.getNumerodiasprovision();
						AuxiliarInstallment auxq = new AuxiliarInstallment(quota, dayaccum);
						auxq.setQuotanumber(quotanumber);
						this.auxquotas.add(auxq);
						quotanumber++;
					}
				}
				else if (grace < ((Tquotasaccount) quota).getPk().getSubcuenta())
				{
					dayaccum += quota.getNumerodiasprovision();
					AuxiliarInstallment auxq = new AuxiliarInstallment(quota, dayaccum);
					auxq.setQuotanumber(quotanumber);
					this.auxquotas.add(auxq);
					quotanumber++;
				}
			}
		}
	}

	/**
	 * Chains each factor onto the previous one, so the k-th discounts over the first k periods,
	 * then divides capital by the sum. E.g. rate 0.12, base 360 and two 30-day quotas give
	 * 0.990099 and 0.980296, a sum of 1.970395 and about 507.51 on capital 1000. An empty quota
	 * list leaves the sum at zero, and this division throws ArithmeticException.
	 */
	private void firstApproximation() throws Exception
	{
		BigDecimal factor = BigDecimal.ONE;

		for (AuxiliarInstallment quota : this.auxquotas)
		{
			factor = getFactor(quota.getQuotaBean().getNumerodiasprovision(), factor);
			this.totalfactor = this.totalfactor.add(factor);
		}

		this.quotavalue = this.capital.divide(this.totalfactor, 12, BigDecimal.ROUND_HALF_UP);

		TorravioLogger.getLogger().debug(
				"Cuota primera aproximacion " + this.quotavalue);
	}

	/**
	 * Grows capital by simple interest to quota debtorquotes + 1 and discounts only the quotas
	 * after it, chaining their factors back to that quota's date.
	 */
	private void secondAproximation() throws Exception
	{
		TorravioLogger.getLogger().debug(
				"Segunda aproximacion cuotas deudoras " + this.debtorquotes);
		BigDecimal factor = BigDecimal.ONE;
		int auxdebtorquotas = this.debtorquotes + 2;
		AuxiliarInstallment quota = getAuxiliarQuota(auxdebtorquotas);

		// With fewer than debtorquotes + 2 quotas, the first estimate and its totalfactor stand.
		if (quota == null)
		{
			return;
		}

		factor = getFactor(quota.getQuotaBean().getNumerodiasprovision(), BigDecimal.ONE);
		this.totalfactor = factor;

		auxdebtorquotas = this.debtorquotes + 3;

		// Index auxdebtorquotas - 1 holds quota number debtorquotes + 3, the one after the quota
		// seeded above.
		for (int i = (auxdebtorquotas - 1); i < this.auxquotas.size(); i++)
		{
			AuxiliarInstallment auxquota = this.auxquotas.get(i);
			factor = this.getFactor(auxquota.getQuotaBean().getNumerodiasprovision(), factor);
			this.totalfactor = this.totalfactor.add(factor);
		}

		quota = getAuxiliarQuota(this.debtorquotes + 1);
		calculateValuequota(quota.getAccumulateddays());
		TorravioLogger.getLogger().debug(
				"Cuota segunda aproximacion " + this.quotavalue);
	}

	/**
	 * While installment times totalfactor exceeds capital, probes debtorquotes alternately above
	 * and below: +1, then -2, +3, -4 and so on. Each probe recomputes the installment value; a
	 * probe past the last quota or before the first ends the search.
	 */
	private void lastAproximation() throws Exception
	{
		int p = 0;
		BigDecimal factor = BigDecimal.ONE;

		while (this.quotavalue.multiply(this.totalfactor).subtract(this.capital).
			compareTo(BigDecimal.ZERO) > 0)
		{
			this.debtorquotes += (2 * p) + 1;
			factor = BigDecimal.ONE;
			this.totalfactor = BigDecimal.ZERO;

			// As in secondAproximation, the chain runs from quota debtorquotes + 2 to the last.
			for (int i = this.debtorquotes + 1; i < this.auxquotas.size(); i++)
			{
				factor = getFactor(this.auxquotas.get(i).getQuotaBean().
						getNumerodiasprovision(), factor);
				this.totalfactor = this.totalfactor.add(factor);
			}

			AuxiliarInstallment quota = getAuxiliarQuota(this.debtorquotes + 1);
			if (quota == null)
			{
				// Keeps the last installment found, rounded below.
				break;
			}
			calculateValuequota(quota.getAccumulateddays());

			if (this.quotavalue.multiply(this.totalfactor).subtract(this.capital).compareTo(
					BigDecimal.ZERO) > 0)
			{
				this.debtorquotes -= ((2 * p) + 2);
				factor = BigDecimal.ONE;
				this.totalfactor = BigDecimal.ZERO;

				for (int i = this.debtorquotes + 1; i < this.auxquotas.size(); i++)
				{
					factor = getFactor(this.auxquotas.get(i).getQuotaBean().
							getNumerodiasprovision(), factor);
					this.totalfactor = this.totalfactor.add(factor);
				}

				AuxiliarInstallment auxquota = getAuxiliarQuota(this.debtorquotes + 1);
				if (auxquota == null)
				{
					// No quota debtorquotes + 1 below the first: the last installment found stands.
					break;
				}
				calculateValuequota(auxquota.getAccumulateddays());
			}

			p++;
		}

		// Dividing by one rounds the installment half up to the currency's decimal places.
		this.quotavalue = this.quotavalue.
			divide(BigDecimal.ONE, this.tcurrencyid.getNumerodecimales().intValue(),
					BigDecimal.ROUND_HALF_UP);

		TorravioLogger.getLogger().debug(
				"Cuota tercera aproximacion " + this.quotavalue);
	}

	/**
	 * value = capital * (1 + rate / base * days) / (1 + debtorquotes + totalfactor). E.g. capital
	 * 1000, rate 0.12, base 360, 30 days, no debtor quotas and totalfactor 0.980296 give about
	 * 1010 / 1.980296 = 510.02.
	 */
	private void calculateValuequota(Integer pQuotadays) throws Exception
	{
		BigDecimal i = this.rate.divide(this.basedays, 12, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(pQuotadays));

		i = this.capital.multiply(i.add(BigDecimal.ONE));

		BigDecimal j = new BigDecimal(1 + this.debtorquotes).add(this.totalfactor);
		this.quotavalue = i.divide(j, 12, BigDecimal.ROUND_HALF_UP);
	}

	/**
	 * Returns pFactor times base / (base + rate * days), one period's simple-interest discount;
	 * e.g. base 360, rate 0.12 and 30 days give 360 / 363.6 = 0.990099.
	 */
	private BigDecimal getFactor(Integer pQuotadays, BigDecimal pFactor) throws Exception
	{
		BigDecimal auxfactor = this.rate.multiply(new BigDecimal(pQuotadays)).add(this.basedays);
		auxfactor = this.basedays.divide(auxfactor, 12, BigDecimal.ROUND_HALF_UP);
		auxfactor = auxfactor.multiply(pFactor);

		return auxfactor;
	}

	/**
	 * For quota j, subtracts j installments from simple interest on the full capital over its
	 * accumulated days; the first j where the result goes negative sets debtorquotes to j - 1, and
	 * if none does it stays 0. E.g. capital 1000, rate 0.12, base 360: quota 1 at 30 days accrues
	 * 10, below 507.51, so debtorquotes is 0.
	 */
	private void findDebtorquotas() throws Exception
	{
		BigDecimal aux = BigDecimal.ZERO;
		int j = 1;

		for (AuxiliarInstallment auxquota : this.auxquotas)
		{
			aux = this.capital.multiply(this.rate).
				divide(new BigDecimal(this.base.getYearBase()), 12, BigDecimal.ROUND_HALF_UP);

			aux = aux.multiply(new BigDecimal(auxquota.getAccumulateddays()));
			aux = aux.subtract(this.quotavalue.multiply(new BigDecimal(j)));

			if (aux.compareTo(BigDecimal.ZERO) < 0)
			{
				this.debtorquotes = j - 1;
				break;
			}

			j++;
		}
	}

	/**
	 * Linear search by quota number; returns null for numbers below 1 or above the list size.
	 */
	private AuxiliarInstallment getAuxiliarQuota(Integer pQuotanumber) throws Exception
	{
		AuxiliarInstallment auxiliarQuota = null;

		for (AuxiliarInstallment quota : this.auxquotas)
		{
			if (quota.getQuotanumber().compareTo(pQuotanumber) == 0)
			{
				auxiliarQuota = quota;
				break;
			}
		}

		return auxiliarQuota;
	}
}
