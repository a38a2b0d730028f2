package com.torravio.fin.helper;

import com.torravio.fin.common.FinancialTransaction;
import com.torravio.hb.persistence.fin.Tbalance;

import java.sql.Date;
import java.util.List;

/**
 * What the accounting of one request shares: its accounting date and its running transaction.
 */
public class TransactionData {

	private Date accountingdate;

	private FinancialTransaction financialTransaction;

	private List<Tbalance> lStatusSubAccounts;

	public void setAccountingdate(Date pAccountingdate) {
		this.accountingdate = pAccountingdate;
	}

	public FinancialTransaction getFinancialTransaction() {
		return this.financialTransaction;
	}

	public void setFinancialTransaction(FinancialTransaction pFinancialTransaction) {
		this.financialTransaction = pFinancialTransaction;
	}

	/**
	 * The balances that give subaccounts their own status; null until the host sets them.
	 */
	public List<Tbalance> getlStatusSubAccounts() {
		return this.lStatusSubAccounts;
	}
}
