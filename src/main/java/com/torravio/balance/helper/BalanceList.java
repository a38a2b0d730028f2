package com.torravio.balance.helper;

import com.torravio.fin.helper.FinancialHelper;
import com.torravio.hb.persistence.fin.Tbalance;

import java.util.ArrayList;

/**
 * A list of balances with the filters that provisioning uses.
 */
public class BalanceList<T extends Tbalance> extends ArrayList<T> {

	private static final long serialVersionUID = 1L;

	/**
	 * The balances whose category provisions.
	 */
	public BalanceList<T> getProvisionBalance() {
		BalanceList<T> provision = new BalanceList<T>();
		for (T balance : this) {
			String flag = FinancialHelper.getInstance()
					.getCategory(balance.getPk().getCategoria(), balance.getPk().getCgrupobalance()).getProvisiona();
			if ("1".equals(flag)) {
				provision.add(balance);
			}
		}
		return provision;
	}

	/**
	 * The balances of the subaccounts after the quota.
	 */
	public BalanceList<T> getOutstandingBalance(Integer pQuota) {
		BalanceList<T> outstanding = new BalanceList<T>();
		for (T balance : this) {
			if (balance.getPk().getSubcuenta() > pQuota) {
				outstanding.add(balance);
			}
		}
		return outstanding;
	}
}
