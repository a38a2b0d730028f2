package com.torravio.installment;

import com.torravio.common.helper.Constant;

import java.math.BigDecimal;

/**
 * Realiza el calculo de una tabla de cuota anticipada llamada especial gradual.
 * Existe un periodo de calculo llamado tambien periodo de capital en donde se
 * debe amortizar la deuda.
 * 
 * @see SpecialGradualInstallment
 * 
 */
public class AdvanceSpecialGradualInstallment extends SpecialGradualInstallment
{

	@Override
	public void calculate(InstallmentTable pQuotaTable) throws Exception
	{
		super.quotaTable = pQuotaTable;
		super.quotanumber = pQuotaTable.getBegincalculationperiod();
		super.reducedcapital = pQuotaTable.getAmount();
		super.isAdvancedInterest = true;

		super.fillCapitalQuotas();

		this.generateTable();
	}

	/**
	 * First creates every quota with zero capital, then walks back from the last quota booking
	 * capital. reducedcapital is reset to zero and here counts capital already booked. Quota 0
	 * finally receives the full total.
	 */
	private void generateTable() throws Exception
	{
		this.calculatePaymentDays();
		
		int quotaCounter=0;
		int capitalQuotaCounter=0;
		

		boolean firstPeriod = true;

		boolean end = false;
		super.reducedcapital = Constant.BD_ZERO;

		// las cuotas se recorren desde la ultima hacia la primera
		for (int i = super.quotanumber; i >= super.quotaTable.getBegincalculationperiod(); i--)
		{
			
			quotaCounter++;
			
			// Capital falls on the last quota and on every capitalPeriod-th quota counting back.
			// It also falls on the quota whose next pay date equals originalInicialDate. The
			// counter restarts after each booking.
			if (this.isCapitalQuota(quotaCounter, firstPeriod))
			{
				capitalQuotaCounter++;			
				
				if (this.totalCapitalPeriod == capitalQuotaCounter)
				{					
					// The last capital quota (the totalCapitalPeriod-th counting back) books the
					// amount minus what is already booked, so capital sums to the amount. end stays
					// true, so every later quota books zero.
					end = true;
				}
				
				if (this.originalInicialDate == null)
				{
					this.calculateCuota(super.quotaCapital, end, i);
					quotaCounter=0;
				}
				else if (this.originalInicialDate.compareTo(super.getNextpaydate()) == 0)
				{
					this.calculateCuota(super.quotaCapital, end, i);
					// Cleared so the date match applies only once.
					this.originalInicialDate = null;
					quotaCounter=0;
				}
				else this.calculateCuota(Constant.BD_ZERO, end, i);
			}
			else
			{
				this.calculateCuota(Constant.BD_ZERO, end, i);
			}

			super.processByCategory(super.quotaTable.isCalculatePresentValue());
			firstPeriod = false;
		}

		super.updateQuota(0, super.reducedcapital, Constant.BD_ZERO);
	}

	private boolean isCapitalQuota(Integer pQuotaCounter, boolean pFirst) throws Exception
	{
		return (this.capitalPeriod == pQuotaCounter.intValue())
				|| (pFirst)
				|| ((this.originalInicialDate != null) && (this.originalInicialDate.compareTo(super.
						getNextpaydate()) == 0));
	}

	private void calculateCuota(BigDecimal pCapital, boolean pEnd, Integer pQuotaNumber) throws Exception
	{
		BigDecimal capital = pCapital;

		if (pEnd)
		{
			capital = super.quotaTable.getAmount().subtract(super.reducedcapital);
		}

		super.reducedcapital = super.reducedcapital.add(capital);
		// Stores the balance before this capital. globalIntrest is cleared so it does not carry
		// into the next quota.
		super.updateQuota(pQuotaNumber, super.reducedcapital.subtract(capital), capital);
		super.globalIntrest = Constant.BD_ZERO;
	}

	private void calculatePaymentDays() throws Exception
	{
		super.calculateFistpaymentdate(quotaTable);
		super.addOnePayMetDay(super.quotaTable);	
		super.addQuota(0, super.reducedcapital, Constant.BD_ZERO, false);
		super.removeOnePayMetDay(super.quotaTable);

		for (int i = super.quotaTable.getBegincalculationperiod(); i <= super.totalInterestPeriod; i++)
		{
			super.globalIntrest = Constant.BD_ZERO;
			super.calculatePayDate(super.quotaTable);
			super.addQuota(super.quotanumber, super.reducedcapital, Constant.BD_ZERO, true);
			super.quotanumber++;
		}

		// Leaves quotanumber on the last created quota, where the backward walk starts.
		super.quotanumber--;
	}
}
