package com.torravio;

import com.torravio.common.ApplicationDates;
import com.torravio.common.Helper;
import com.torravio.common.QuotaBean;
import com.torravio.common.RequestData;
import com.torravio.common.SolicitudeInstallment;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Field;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.hb.persistence.acco.Taccount;
import com.torravio.hb.persistence.acco.TaccountKey;
import com.torravio.hb.persistence.acco.Tcategoriesratesaccount;
import com.torravio.hb.persistence.acco.TcategoriesratesaccountKey;
import com.torravio.hb.persistence.soli.Tcategoryratesolicitude;
import com.torravio.hb.persistence.soli.TcategoryratesolicitudeKey;
import com.torravio.hb.persistence.soli.Tsolicitude;
import com.torravio.hb.persistence.soli.TsolicitudeKey;
import com.torravio.helper.InstallmentHelper;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The host's part in the tests: the request Detail, a loan application and a loan account of
 * company 1 in the loan subsystem of import.sql, accounting date 2026-12-01.
 */
public final class Fixture {

	public static final Integer COMPANY = 1;

	public static final String LOAN = "06";

	public static final Integer MONTHLY = 4;

	public static final Date ACCOUNTING_DATE = Date.valueOf("2026-12-01");

	private static long solicitudeNumber = 0;

	private Fixture() {
	}

	/**
	 * A new request Detail of company 1, with the TSOLICITUD record that names the subsystem.
	 */
	public static Detail detail() {
		Detail detail = new Detail();
		detail.setCompany(COMPANY);
		Record record = new Record();
		record.addField(new Field("CSUBSISTEMA", LOAN));
		Table table = new Table("TSOLICITUD", "TSOLICITUD");
		table.addRecord(record);
		detail.addTable(table);
		RequestData.setDetail(detail);
		return detail;
	}

	/**
	 * A new stored loan application with its interest rate.
	 */
	public static Tsolicitude solicitude(BigDecimal pRate) {
		Tsolicitude tsolicitude = new Tsolicitude(new TsolicitudeKey(++solicitudeNumber, 1, COMPANY));
		tsolicitude.setCmoneda("USD");
		tsolicitude.setCsucursal(1);
		tsolicitude.setCoficina(1);
		tsolicitude.setCsubsistema(LOAN);
		Helper.saveOrUpdate(tsolicitude);
		Helper.saveOrUpdate(new Tcategoryratesolicitude(new TcategoryratesolicitudeKey(solicitudeNumber, 1, COMPANY,
				"INTPRO", "1", "CAP", "1"), pRate));
		Helper.getSession().flush();
		return tsolicitude;
	}

	/**
	 * The monthly schedule of a new application, on a 360/360 base, ready to generate.
	 */
	public static SolicitudeInstallment solicitudeInstallment(String pQuotaType, String pAmount, String pRate, int pQuotas)
			throws Exception {
		return solicitudeInstallment(pQuotaType, pAmount, pRate, pQuotas * 30, pQuotas, MONTHLY, MONTHLY);
	}

	/**
	 * A schedule of a new application over pTerm days, with the given frequency codes of import.sql.
	 */
	public static SolicitudeInstallment solicitudeInstallment(String pQuotaType, String pAmount, String pRate, int pTerm,
			int pQuotas, int pCapitalFrequency, int pInterestFrequency) throws Exception {
		Tsolicitude tsolicitude = solicitude(new BigDecimal(pRate));
		return new SolicitudeInstallment(tsolicitude, rates(tsolicitude), new BigDecimal(pAmount), pTerm, pQuotas,
				pCapitalFrequency, pInterestFrequency, pQuotaType, "360/360", ACCOUNTING_DATE);
	}

	/**
	 * Generates the schedule and returns its quotas.
	 */
	public static List<QuotaBean> generate(SolicitudeInstallment pInstallment) throws Exception {
		pInstallment.generate();
		return pInstallment.getInstallmentTable().getQuotasBean();
	}

	public static BigDecimal total(QuotaBean pQuota) {
		return pQuota.getCapital().add(pQuota.getInteres());
	}

	public static List<Tcategoryratesolicitude> rates(Tsolicitude pTsolicitude) throws Exception {
		return InstallmentHelper.getInstance().getCategoryRatesSolicitude(pTsolicitude);
	}

	/**
	 * A new stored loan account of the product of import.sql, opened on pOpening.
	 */
	public static Taccount account(String pAccount, String pSubsystem, Date pOpening) {
		Taccount taccount = new Taccount(new TaccountKey(pAccount, ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP, COMPANY));
		taccount.setCmoneda("USD");
		taccount.setCsucursal(1);
		taccount.setCoficina(1);
		taccount.setCsubsistema(pSubsystem);
		taccount.setFapertura(pOpening);
		taccount.setCestatuscuenta("ACT");
		taccount.setCgrupoproducto("01");
		taccount.setCproducto("01");
		taccount.setCtipobanca("1");
		Helper.saveOrUpdate(taccount);
		Helper.getSession().flush();
		return taccount;
	}

	public static List<Tcategoriesratesaccount> accountRates(Taccount pTaccount, String pRate) {
		return new ArrayList<Tcategoriesratesaccount>(Collections.singletonList(new Tcategoriesratesaccount(
				new TcategoriesratesaccountKey(pTaccount.getPk().getCcuenta(), "INTPRO", "1", "CAP", "1", COMPANY),
				new BigDecimal(pRate))));
	}

	public static BigDecimal capital(List<? extends QuotaBean> pQuotas) {
		BigDecimal capital = BigDecimal.ZERO;
		for (QuotaBean quota : pQuotas) {
			capital = capital.add(quota.getCapital());
		}
		return capital;
	}
}
