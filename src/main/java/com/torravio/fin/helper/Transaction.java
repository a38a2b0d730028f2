/*
 * Finds item definitions of one transaction version of a subsystem in two ways: directly by rubro
 * through the composite key, or by a query for the item that posts a category and balance group
 * under an account status. The subsystem, transaction and version are fixed at construction. They
 * fill both the first three parts of the key and the first three query parameters, so each lookup
 * stays within that one version.
 */
package com.torravio.fin.helper;

import com.torravio.common.Helper;
import com.torravio.common.hb.UtilHB;
import com.torravio.hb.persistence.trans.Titemdefinition;
import com.torravio.hb.persistence.trans.TitemdefinitionKey;

/**
 * A transaction version of a subsystem and its item definitions.
 */
public class Transaction {

	/**
	 * All six named parameters must be bound before the query runs. Three match key fields and
	 * three match the item's category, balance group and account status columns.
	 */
	private static final String HQL_ITEM_BY_CATEGORY = "from com.torravio.hb.persistence.trans.Titemdefinition t "
			+ "where t.pk.csubsistema = :subsystem and t.pk.ctransaccion = :transaction "
			+ "and t.pk.versiontransaccion = :version and t.categoria = :category "
			+ "and t.cgrupobalance = :balanceGroup and t.cestatuscuenta = :status";

	private final String subsystem;

	private final String transaction;

	private final String version;

	public Transaction(String pSubsystem, String pTransaction, String pVersion) {
		this.subsystem = pSubsystem;
		this.transaction = pTransaction;
		this.version = pVersion;
	}

	/**
	 * Builds the full key from this transaction's three codes plus the rubro and loads the row
	 * through Helper.getBean.
	 */
	public Titemdefinition getTitemdefinition(Integer pRubro) {
		return Helper.getBean(Titemdefinition.class,
				new TitemdefinitionKey(this.subsystem, this.transaction, this.version, pRubro));
	}

	/**
	 * The item of this transaction that posts the category and balance group in that account
	 * status, or null.
	 */
	public Titemdefinition getTitemdefinition(String pCategory, String pBalanceGroup, String pAccountStatus) {
		UtilHB utilHB = new UtilHB(HQL_ITEM_BY_CATEGORY);
		utilHB.setString("subsystem", this.subsystem);
		utilHB.setString("transaction", this.transaction);
		utilHB.setString("version", this.version);
		utilHB.setString("category", pCategory);
		utilHB.setString("balanceGroup", pBalanceGroup);
		utilHB.setString("status", pAccountStatus);
		return (Titemdefinition) utilHB.getObject();
	}
}
