package com.torravio.fin.helper;

import com.torravio.common.ApplicationDates;
import com.torravio.common.hb.UtilHB;
import com.torravio.hb.persistence.acco.Tliquidationaccount;

import java.util.List;

/**
 * Reads what an account carries besides its balances.
 */
public class AccountHelper {

	private static final String HQL_LIQUIDATION = "from com.torravio.hb.persistence.acco.Tliquidationaccount t "
			+ "where t.pk.cpersona_compania = :company and t.pk.ccuenta = :account and t.pk.fhasta = :fhasta";

	/**
	 * The account's current liquidation rows; an empty list when it has none.
	 */
	public List<Tliquidationaccount> getLiquidationAccount(Integer pCompany, String pAccount) {
		UtilHB utilHB = new UtilHB(HQL_LIQUIDATION);
		utilHB.setInteger("company", pCompany);
		utilHB.setString("account", pAccount);
		utilHB.setTimestamp("fhasta", ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		return utilHB.getList(false);
	}
}
