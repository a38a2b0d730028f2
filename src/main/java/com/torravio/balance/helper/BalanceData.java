/*
 * Loads one account's balance rows for a company and an fhasta date through UtilHB, ordered by
 * subaccount and then category, into a BalanceList so that callers can filter them.
 */
package com.torravio.balance.helper;

import com.torravio.common.hb.UtilHB;
import com.torravio.hb.persistence.fin.Tbalance;

import java.sql.Date;

/**
 * Reads the balances of the accounts.
 */
public class BalanceData {

	private static final String HQL_ACCOUNT_BALANCE = "from com.torravio.hb.persistence.fin.Tbalance t "
			+ "where t.pk.cpersona_compania = :company and t.pk.ccuenta = :account and t.pk.fhasta = :fhasta "
			+ "order by t.pk.subcuenta, t.pk.categoria";

	/**
	 * The account's balances whose fhasta is that date.
	 */
	public BalanceList<Tbalance> getAccountBalance(Integer pCompany, String pAccount, Date pDate) {
		UtilHB utilHB = new UtilHB(HQL_ACCOUNT_BALANCE);
		utilHB.setInteger("company", pCompany);
		utilHB.setString("account", pAccount);
		utilHB.setDate("fhasta", pDate);
		BalanceList<Tbalance> balances = new BalanceList<Tbalance>();
		// With false, an empty result gives an empty list instead of the HB004 error.
		balances.addAll(utilHB.<Tbalance>getList(false));
		return balances;
	}
}
