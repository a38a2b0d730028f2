/*
 * Looks up rows of the financial catalogue by primary key through the thread's Hibernate session,
 * one method per table, building composite keys from the arguments where a table needs them. A
 * single shared instance serves every caller and keeps no state of its own.
 */
package com.torravio.fin.helper;

import com.torravio.common.Helper;
import com.torravio.hb.persistence.fin.Tcategorydetail;
import com.torravio.hb.persistence.fin.TcategorydetailKey;
import com.torravio.hb.persistence.gene.Tcurrencyid;
import com.torravio.hb.persistence.gene.Tfrecuencyid;
import com.torravio.hb.persistence.gene.Tsubsystemcategorygroup;
import com.torravio.hb.persistence.gene.TsubsystemcategorygroupKey;
import com.torravio.hb.persistence.trans.Tsubsystemtransactionevent;
import com.torravio.hb.persistence.trans.TsubsystemtransactioneventKey;

/**
 * Reads the financial catalogue: frequencies, currencies, categories and events. Each returns null
 * when the row is absent.
 */
public final class FinancialHelper {

	private static final FinancialHelper INSTANCE = new FinancialHelper();

	public static FinancialHelper getInstance() {
		return INSTANCE;
	}

	public Tfrecuencyid getTfrecuencyid(Integer pFrequency) {
		// The frequency code is itself the key, so no key class is built; the same holds for the
		// currency below.
		return Helper.getBean(Tfrecuencyid.class, pFrequency);
	}

	public Tcurrencyid getTcurrencyid(String pCurrency) {
		return Helper.getBean(Tcurrencyid.class, pCurrency);
	}

	public Tsubsystemcategorygroup getTsubsystemcategorygroup(String pCategory, String pBalanceGroup, String pSubsystem,
			Integer pCompany) {
		return Helper.getBean(Tsubsystemcategorygroup.class,
				new TsubsystemcategorygroupKey(pCategory, pBalanceGroup, pSubsystem, pCompany));
	}

	public Tcategorydetail getCategory(String pCategory, String pBalanceGroup) {
		// BalanceList.getProvisionBalance reads this row for each balance and calls getProvisiona
		// on it, so a missing row there throws NullPointerException.
		return Helper.getBean(Tcategorydetail.class, new TcategorydetailKey(pCategory, pBalanceGroup));
	}

	public Tsubsystemtransactionevent getTsubsystemtransactionevent(String pSubsystem, String pEvent, Integer pCompany) {
		return Helper.getBean(Tsubsystemtransactionevent.class,
				new TsubsystemtransactioneventKey(pSubsystem, pEvent, pCompany));
	}
}
