/*
 * Stand-in: the accounting engine of the host system. It posts each item of a request as one
 * balance of the account and saves the provisions handed to it; the engine's other rules are not
 * rebuilt.
 */
package com.torravio.fin.common;

import com.torravio.balance.helper.BalanceData;
import com.torravio.common.ApplicationDates;
import com.torravio.common.Helper;
import com.torravio.dto.financial.FinancialRequest;
import com.torravio.dto.financial.ItemRequest;
import com.torravio.fin.helper.Transaction;
import com.torravio.fin.helper.TransactionData;
import com.torravio.hb.persistence.fin.Tbalance;
import com.torravio.hb.persistence.fin.TbalanceKey;
import com.torravio.hb.persistence.trans.Titemdefinition;

import java.util.ArrayList;
import java.util.List;

public class FinancialTransaction {

	private final List<Tbalance> provisionBalances = new ArrayList<Tbalance>();

	/**
	 * Registers itself in the transaction data and posts the request's items.
	 */
	public FinancialTransaction(FinancialRequest pRequest, TransactionData pTransactionData, BalanceData pBalanceData) {
		pTransactionData.setFinancialTransaction(this);
		Transaction transaction = new Transaction(pRequest.getSubsystem(), pRequest.getTransaction(), pRequest.getVersion());
		for (ItemRequest item : pRequest.getItems()) {
			Titemdefinition definition = transaction.getTitemdefinition(item.getRubro());
			TbalanceKey key = new TbalanceKey(item.getAccount(), item.getSubaccount(), definition.getCategoria(),
					definition.getCgrupobalance(), ApplicationDates.DEFAULT_EXPIRY_DATE, item.getCompany());
			Tbalance balance = Helper.getBean(Tbalance.class, key);
			if (balance == null) {
				balance = new Tbalance(key);
			}
			balance.setValor(item.getValue());
			balance.setFinicio(item.getBeginningdate());
			balance.setFvencimiento(item.getExpirationdate());
			balance.setCestatuscuenta(item.getAccountstatus() != null ? item.getAccountstatus() : definition.getCestatuscuenta());
			Helper.saveOrUpdate(balance);
		}
	}

	/**
	 * Keeps a balance whose provision was computed, until saveProvisionBalances.
	 */
	public void addProvisionBalance(Tbalance pBalance) {
		this.provisionBalances.add(pBalance);
	}

	public void saveProvisionBalances() {
		for (Tbalance balance : this.provisionBalances) {
			Helper.saveOrUpdate(balance);
		}
		this.provisionBalances.clear();
	}
}
