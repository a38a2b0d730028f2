package com.torravio.common.helper;

import com.torravio.common.Helper;
import com.torravio.hb.persistence.gene.Taccountingdate;
import com.torravio.hb.persistence.gene.TaccountingdateKey;

/**
 * Reads the accounting dates of the companies.
 */
public final class SqlHelper {

	private static final SqlHelper INSTANCE = new SqlHelper();

	public static SqlHelper getInstance() {
		return INSTANCE;
	}

	/**
	 * The accounting-date row of the company; number 0 is the company's own.
	 */
	public Taccountingdate getAccountingdate(Integer pCompany, Integer pNumber) {
		return Helper.getBean(Taccountingdate.class, new TaccountingdateKey(pCompany, pNumber));
	}
}
