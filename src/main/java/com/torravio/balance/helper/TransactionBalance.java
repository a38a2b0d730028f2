package com.torravio.balance.helper;

/**
 * Access to the balance data of the request being served.
 */
public final class TransactionBalance {

	private static final BalanceData BALANCE_DATA = new BalanceData();

	private TransactionBalance() {
	}

	public static BalanceData getBalanceData() {
		return BALANCE_DATA;
	}
}
