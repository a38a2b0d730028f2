/*
 * Maps each source of a schedule, a solicitude or an account, to the fully qualified names of its
 * quota class and its quota-category class. Both factory methods load the named class by
 * reflection and create an instance through its no-argument constructor. They then set its "pk"
 * attribute to a key built from the installment table and the quota number. Solicitude keys use
 * the request number and sequence; account keys use the account number, 0, and a partition
 * formatted from the default expiry timestamp.
 */
package com.torravio.common;

import com.torravio.common.helper.Constant;
import com.torravio.common.helper.FormatDates;
import com.torravio.hb.persistence.acco.loan.TquotasaccountKey;
import com.torravio.hb.persistence.acco.loan.TquotascategoriesaccountKey;
import com.torravio.hb.persistence.soli.TcategoryquotasolicitudeKey;
import com.torravio.hb.persistence.soli.TquotasolicitudeKey;
import com.torravio.installment.InstallmentTable;

import java.sql.Timestamp;

public enum AccountOrSolicitudeTypes {
	SOLICITUDE("com.torravio.hb.persistence.soli.Tquotasolicitude",
			"com.torravio.hb.persistence.soli.Tcategoryquotasolicitude"),

	ACCOUNT("com.torravio.hb.persistence.acco.loan.Tquotasaccount",
			"com.torravio.hb.persistence.acco.loan.Tquotascategoriesaccount");

	private String quotaclass;
	private String quotacategoryclass;

	AccountOrSolicitudeTypes(String pQuotaclass, String pQuotacategoryclass) {
		this.quotaclass = pQuotaclass;
		this.quotacategoryclass = pQuotacategoryclass;
	}

	/**
	 * The named class must implement QuotaBean or the cast fails; the new quota starts with the
	 * five amounts below at zero.
	 */
	public QuotaBean getQuotaClass(InstallmentTable pInstallmentTable, Integer pQuotanumber) throws Exception {
		QuotaBean quotabean = (QuotaBean) Class.forName(quotaclass).newInstance();
		quotabean.setInteres(Constant.BD_ZERO);
		quotabean.setComision(Constant.BD_ZERO);
		quotabean.setSeguro(Constant.BD_ZERO);
		quotabean.setCargo(Constant.BD_ZERO);
		quotabean.setAcciones(Constant.BD_ZERO);
		Object quotaKey = null;

		if (this == AccountOrSolicitudeTypes.SOLICITUDE)
			quotaKey = new TquotasolicitudeKey(pInstallmentTable.getCsolicitud(), pInstallmentTable.getSecuencia(),
					pQuotanumber, pInstallmentTable.getCompany());
		if (this == AccountOrSolicitudeTypes.ACCOUNT) {
			// The partition is formatted from the same timestamp stored in the key, so the two
			// always agree.
			Timestamp dateto = FormatDates.getDefaultExpiryTimestamp();
			String partition = FormatDates.formatFPartition(dateto);
			quotaKey = new TquotasaccountKey(pInstallmentTable.getAccountnumber(), pQuotanumber, 0, partition, dateto,
					pInstallmentTable.getCompany());
		}

		BeanManager.setBeanAttributeValue(quotabean, "pk", quotaKey);
		return quotabean;
	}

	/**
	 * Works like getQuotaClass, but the key also carries category and balance group, and no
	 * amounts are preset.
	 */
	public QuotaCategoryBean getQuotaCategoryClass(InstallmentTable pInstallmentTable, Integer pQuotanumber,
			String pCategory, String pBalanceGroup) throws Exception {
		QuotaCategoryBean quotaCategoryBean = (QuotaCategoryBean) Class.forName(quotacategoryclass).newInstance();
		Object quotacategoryKey = null;

		if (this == AccountOrSolicitudeTypes.SOLICITUDE)
			quotacategoryKey = new TcategoryquotasolicitudeKey(pInstallmentTable.getCsolicitud(),
					pInstallmentTable.getSecuencia(), pQuotanumber, pInstallmentTable.getCompany(), pCategory,
					pBalanceGroup);
		if (this == AccountOrSolicitudeTypes.ACCOUNT) {
			Timestamp dateto = FormatDates.getDefaultExpiryTimestamp();
			String partition = FormatDates.formatFPartition(dateto);
			quotacategoryKey = new TquotascategoriesaccountKey(pInstallmentTable.getAccountnumber(), pQuotanumber, 0,
					partition, pCategory, pBalanceGroup, dateto, pInstallmentTable.getCompany());
		}

		BeanManager.setBeanAttributeValue(quotaCategoryBean, "pk", quotacategoryKey);
		return quotaCategoryBean;
	}

	public String getQuotaclass() {
		return quotaclass;
	}

	public String getQuotacategoryclass() {
		return quotacategoryclass;
	}
}
