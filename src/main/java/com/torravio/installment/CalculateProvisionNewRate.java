/*
 * Reprocesses provisions one balance at a time: for each provision balance it moves the request's
 * accounting, value and process dates and the transaction's accounting date to that balance's
 * start date, runs GeneralProvision on a one-item list, saves the provision balances and flushes
 * the transaction.
 */
package com.torravio.installment;

import com.torravio.balance.helper.BalanceList;
import com.torravio.common.Helper;
import com.torravio.dto.financial.FinancialRequest;
import com.torravio.fin.common.provision.GeneralProvision;
import com.torravio.fin.helper.TransactionHelper;
import com.torravio.hb.persistence.fin.Tbalance;

public class CalculateProvisionNewRate
{
	public void calculate(FinancialRequest pFinancialRequest, BalanceList<Tbalance> listTbalance)
			throws Exception
	{
		BalanceList<Tbalance> lbalancessubaccount = listTbalance.getProvisionBalance();

		for (Tbalance tbalance : lbalancessubaccount)
		{
			// A fresh single-balance list, so GeneralProvision sees only this balance at its own
			// dates.
			BalanceList<Tbalance> lprovision = new BalanceList<Tbalance>();
			lprovision.add(tbalance);
			pFinancialRequest.setAccountingDate(tbalance.getFinicio());
			pFinancialRequest.setValuedate(tbalance.getFinicio());
			pFinancialRequest.setProcessdate(tbalance.getFinicio());
			TransactionHelper.getTransactionData().setAccountingdate(tbalance.getFinicio());
			new GeneralProvision(lprovision, pFinancialRequest, true);
			TransactionHelper.getTransactionData().getFinancialTransaction().saveProvisionBalances();
			Helper.flushTransaction();
		}
	}
}
