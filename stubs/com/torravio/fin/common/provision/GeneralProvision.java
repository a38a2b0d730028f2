/*
 * Stand-in: the provision engine of the host system. It accrues each balance in proportion to the
 * days elapsed; the engine's rate and accounting rules are not rebuilt.
 */
package com.torravio.fin.common.provision;

import com.torravio.balance.helper.BalanceList;
import com.torravio.common.helper.Dates;
import com.torravio.dto.financial.FinancialRequest;
import com.torravio.fin.helper.TransactionHelper;
import com.torravio.hb.persistence.fin.Tbalance;

import java.math.BigDecimal;

public class GeneralProvision {

	/**
	 * For each balance, value x days from finicio to the accounting date (at most fvencimiento) /
	 * days from finicio to fvencimiento goes to its provision; the balance is handed to the current
	 * financial transaction to save.
	 */
	public GeneralProvision(BalanceList<Tbalance> pBalances, FinancialRequest pRequest, boolean pSave) {
		for (Tbalance balance : pBalances) {
			Dates begin = new Dates(balance.getFinicio());
			Dates end = new Dates(balance.getFvencimiento());
			Dates accounting = new Dates(pRequest.getAccountingDate());
			int days = end.substract(begin);
			int elapsed = Math.max(0, Math.min(accounting.substract(begin), days));
			BigDecimal provision = days == 0 ? balance.getValor()
					: balance.getValor().multiply(new BigDecimal(elapsed)).divide(new BigDecimal(days), 2, BigDecimal.ROUND_HALF_UP);
			balance.setProvision(provision);
			if (pSave) {
				TransactionHelper.getTransactionData().getFinancialTransaction().addProvisionBalance(balance);
			}
		}
	}
}
