package com.torravio.installment;

import com.torravio.common.ApplicationDates;
import com.torravio.common.Helper;
import com.torravio.common.QuotaBean;
import com.torravio.common.RequestData;
import com.torravio.common.exception.TorravioException;
import com.torravio.common.helper.CalculationBase;
import com.torravio.common.helper.Constant;
import com.torravio.common.helper.Dates;
import com.torravio.fin.helper.FinancialParameters;
import com.torravio.fin.tariff.Rate;
import com.torravio.hb.persistence.gene.Tsystemparametercompany;
import com.torravio.hb.persistence.gene.TsystemparametercompanyKey;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Permite generar una tabla de cuotas donde es posible especificar la cantidad a cobrar en cada una de ellas
 */
public class ManualInstallment extends AbstractQuota {

	private BigDecimal capitalinquotas = Constant.BD_ZERO;
	private BigDecimal debtorinterest = Constant.BD_ZERO;
	private BigDecimal fixquota = Constant.BD_ZERO;
	private boolean adjustquota = true;
	/**
	 * Permite indicar al sistema que para la cuota manual se va a calcular el pago modificando el monto de cuotas lo que
	 * genera modificaciones en los días
	 */
	private boolean manualQuota = false;

	/**
	 * Metodo que funciona generar la tabla de cuotas.
	 */
	@Override
	public void calculate(InstallmentTable pQuotaTable) throws Exception {
		this.quotaTable = pQuotaTable;
		this.reducedcapital = this.quotaTable.getAmount();
		this.quotanumber = pQuotaTable.getBegincalculationperiod();
		this.fixquota = this.quotaTable.getFixquota();

		if (!this.quotaTable.isFixedQuota()) {
			super.calculateTotalperiod(pQuotaTable);
		}

		this.generateGrace();
		boolean end = false;

		if (!this.quotaTable.isFixedQuota()) {
			this.obtainFixquota(end);

			// adjustQuote runs at most once, since it clears adjustquota before rebuilding. The
			// difference is non-zero only when at least one quota was generated.
			if (this.adjustquota && pQuotaTable.isAdjustquota() && (this.quotanumber - this.quotaTable.getBegincalculationperiod()) != 0) {
				this.adjustQuote();
			}
		} else {
			// Fixed-quota mode has no preset number of quotas. Quotas are added until the unpaid
			// capital is below the fixed quota, and that quota is the last one. capitalinquotas
			// does not yet include the current quota here. A fixed quota that does not pass one
			// period's interest on the amount pays no capital, so unless COL047 stops it the quotas
			// would run on past the term.
			BigDecimal periodIntrest = new Rate(this.quotaTable.getCalculationBase()).calculateDividendinterest(
					this.quotaTable.getAmount(), this.quotaTable.getFinalrate(), this.quotaTable.getDaysperperiod(),
					this.quotaTable.getCurrency());
			if (this.fixquota.compareTo(periodIntrest) <= 0 && !getParameter()) {
				throw new TorravioException("QUO013", "CUOTA FIJA {0} NO CUBRE EL INTERES DEL PERIODO {1}",
						new Object[] { this.fixquota, periodIntrest });
			}
			while (!end) {
				this.globalIntrest = Constant.BD_ZERO;
				super.calculatePayDate(this.quotaTable);
				if (this.quotaTable.getAmount().subtract(this.capitalinquotas).compareTo(this.fixquota) < 0) {
					end = true;
				}

				super.processByCategory(this.debtorinterest, false);
				this.calculateCuota(end);
				this.quotanumber++;
			}

			// quotanumber has already moved past the last quota. Pre-decrementing stores the last
			// quota number, e.g. quotas 1 to 4 leave 5 and store 4.
			this.quotaTable.setTotalperiod(--this.quotanumber);
		}
	}

	/**
	 * Método que funciona para calcular la cuota
	 * 
	 * @param pEnd
	 * @throws Exception
	 */
	protected void calculateCuota(boolean pEnd) throws Exception {
		BigDecimal capital = Constant.BD_ZERO;

		// Interest above the fixed quota is deferred to debtorinterest, and later quotas absorb it
		// up to their free room. With a quota of 100 and interest of 130, 30 is deferred and
		// capital is 0. If the next interest is 60, room is 40, so 30 is added: interest 90,
		// capital 10.
		if (this.globalIntrest.compareTo(this.fixquota) > 0) {
			this.debtorinterest = this.debtorinterest.add(this.globalIntrest.subtract(this.fixquota));
			this.globalIntrest = this.fixquota;
		} else if (this.debtorinterest.compareTo(Constant.BD_ZERO) > 0) {
			BigDecimal aux = this.fixquota.subtract(this.globalIntrest);
			BigDecimal value;

			if (this.debtorinterest.compareTo(aux) > 0) {
				value = aux;
			} else {
				value = this.debtorinterest;
			}

			this.debtorinterest = this.debtorinterest.subtract(value);
			this.globalIntrest = this.globalIntrest.add(value);
		}

		this.distributeDebtorInterest(pEnd);

		if (pEnd) {
			capital = this.reducedcapital;
		} else {
			capital = this.fixquota.subtract(this.globalIntrest);
		}

		// Throws COL047 only when the company parameter DIAPAGOEXCEDE is "1".
		if (this.globalIntrest.compareTo(capital) > 0) {
			this.validateInitialDay(getParameter());
		}

		super.addQuota(quotanumber, this.reducedcapital, capital, true);

		// The last quota leaves reducedcapital untouched; addQuota already received the balance
		// before this quota's capital.
		if (!pEnd) {
			this.reducedcapital = this.reducedcapital.subtract(capital);
		}

		this.capitalinquotas = this.capitalinquotas.add(capital);
	}

	/**
	 * Método que funciona para ajustar la distribución de interes
	 */
	private void distributeDebtorInterest(boolean pEnd) throws Exception {
		BigDecimal intrestToDistribute = this.globalIntrest;

		Iterator<List<CategoryRate>> itr = this.mCategoryRates.values().iterator();

		while (itr.hasNext()) {
			for (CategoryRate categoryRate : itr.next()) {
				BigDecimal totalIntrest = categoryRate.getIntrest().add(categoryRate.getDebtorinterest());

				// Each category receives at most what is still left to distribute, and its excess
				// moves to its own debtorinterest. On the last quota nothing is held back, so
				// every category is charged its full pending interest.
				if (totalIntrest.compareTo(intrestToDistribute) > 0 && !pEnd) {
					categoryRate.setDebtorinterest(totalIntrest.subtract(intrestToDistribute));
					categoryRate.setIntrest(intrestToDistribute);
				} else {
					categoryRate.setIntrest(totalIntrest);
					categoryRate.setDebtorinterest(totalIntrest.subtract(categoryRate.getIntrest()));
				}

				intrestToDistribute = intrestToDistribute.subtract(categoryRate.getIntrest());
			}
		}

	}

	/**
	 * Método que funciona para generar las cuotas de gracia
	 */
	private void generateGrace() throws Exception {
		// Grace quotas charge no capital, so the balance is unchanged when the regular quotas
		// start.
		if (this.quotaTable.getGraceperiod() > 0) {
			for (int i = 0; i < this.quotaTable.getGraceperiod(); i++) {
				super.calculatePayDate(this.quotaTable);
				super.processByCategory(false);
				super.addQuota(this.quotanumber, this.reducedcapital, Constant.BD_ZERO, true);
				this.quotanumber++;
			}
		}
	}

	/**
	 * Método que funciona para ajustar la última cuota de la tabla.
	 */
	private void adjustQuote() throws Exception {
		// A rebuild is needed when the last quota's total differs from the fixed quota. The
		// adjusted quota is recalculated, generated quotas, dates, deferred interest and the
		// manual-quota flag are cleared, and the whole table is built again from the first period.
		if (this.getLastquote().compareTo(this.quotaTable.getFixquota()) != 0) {
			BigDecimal quotavalue = null;

			// The company parameter "nominalrate" chooses between the nominal and capitalizing
			// adjustment calculators.
			if (FinancialParameters.getInstance().getBooleanValue("nominalrate")) {
				AdjustFixedInstallment adjustFixedQuota = new AdjustFixedInstallment();
				quotavalue = adjustFixedQuota.calculate(this.quotaTable);
			} else {
				AdjustFixedInstallmentCapitalize adjustFixedQuota = new AdjustFixedInstallmentCapitalize();
				quotavalue = adjustFixedQuota.calculate(this.quotaTable);
			}

			this.quotaTable.setFixquota(quotavalue);
			this.quotaTable.getQuotasBean().clear();
			this.quotaTable.getQuotaCategoryBean().clear();
			super.setPreviouspaydate(null);
			super.setNextpaydate(null);
			this.totaldays = 0;
			this.adjustquota = false;
			this.debtorinterest = Constant.BD_ZERO;
			this.manualQuota = false;
			this.quotanumber = this.quotaTable.getBegincalculationperiod();
			this.calculate(this.quotaTable);
		}
	}

	/**
	 * Metodo que funciona para obtener el ultimo valor de la cuota.
	 * 
	 * @return
	 * @throws Exception
	 */
	private BigDecimal getLastquote() throws Exception {
		QuotaBean quotaBean = null;

		// Keeps the last element of the list. The caller checks that at least one quota exists;
		// with an empty list quotaBean stays null.
		for (QuotaBean quota : this.quotaTable.getQuotasBean()) {
			quotaBean = quota;
		}

		BigDecimal valuequota = quotaBean.getCapital().add(quotaBean.getInteres())
				.add(quotaBean.getComision().add(quotaBean.getCargo()));
		valuequota = valuequota.add(quotaBean.getAcciones());
		return valuequota;
	}

	/**
	 * Metodo que funciona para cambiar los parametros de calculos para la cuota modificada
	 * 
	 * @throws Exception
	 */
	private void changeParameters() throws Exception {
		// Special quotas are keyed by quota number and supply "cuota" and "fvencimiento". A match
		// replaces the fixed quota and the due date for this quota.
		Map<Integer, Map<String, Object>> mdata = this.quotaTable.getMspecial();

		if (mdata == null) {
			return;
		}

		Map<String, Object> mquota = mdata.get(this.quotanumber);

		if (mquota == null) {
			return;
		}

		this.manualQuota = true;
		this.fixquota = (BigDecimal) mquota.get("cuota");
		this.nextpaydate = (Date) mquota.get("fvencimiento");
		// The days already counted for this quota are removed before they are recalculated from
		// the new due date.
		this.totaldays -= this.daysperquota;

		Dates dates = null;

		// A fixed pay day other than 31 measures days on a 360/360 base.
		if (this.quotaTable.isFixday()
				&& (this.quotaTable.getPayday() == null || this.quotaTable.getPayday().compareTo(31) != 0)) {
			dates = new Dates(this.nextpaydate, CalculationBase.B360360);
		} else {
			dates = new Dates(this.nextpaydate, this.quotaTable.getCalculationBase());
		}

		Dates inicialday = new Dates(this.previouspaydate, this.quotaTable.getCalculationBase());

		int days = dates.substract(inicialday);
		this.setDaysperquota(days);

	}

	/**
	 * Metodo que funciona para calcular el valor de la cuota fija
	 * 
	 * @throws Exception
	 */
	private void calculateFixquota() throws Exception {
		FixedInstallment fixCuota = new FixedInstallment(this.quotaTable.getCalculationBase());
		// Remaining quotas including the current one: with 12 periods at quota 5, the fixed quota
		// is spread over 8.
		Integer quotas = (this.quotaTable.getTotalperiod() - this.quotanumber)
				+ Constant.BD_ONE_INTEGER.intValue();
		this.fixquota = fixCuota.calculate(this.reducedcapital, this.quotaTable.getFinalrate(),
				this.quotaTable.getTotalFixedValue(), this.quotaTable.getDaysperperiod(), quotas,
				this.quotaTable.getCurrency());
	}

	private boolean obtainFixquota(boolean end) throws Exception {
		// Grace quotas were already generated, so they are excluded from the regular loop.
		int size = this.quotaTable.getTotalperiod() - this.quotaTable.getGraceperiod();
		size = size + this.quotaTable.getBegincalculationperiod() - 1;

		for (int i = this.quotaTable.getBegincalculationperiod(); i <= size; i++) {
			this.globalIntrest = Constant.BD_ZERO;
			super.calculatePayDate(this.quotaTable);

			// The quota after a special quota recomputes the fixed quota over the remaining
			// balance. This must run before changeParameters, which may set the flag again.
			if (this.manualQuota) {
				this.manualQuota = false;
				this.calculateFixquota();
			}

			this.changeParameters();

			if (i == size) {
				end = true;
			}

			super.processByCategory(this.debtorinterest, false);
			this.calculateCuota(end);

			// On stop, quotanumber stays on the last generated quota.
			if (stop) {
				break;
			}

			this.quotanumber++;
		}

		return end;
	}

	/**
	 * Metodo que funciona para validar el día inicial con los días de interes.
	 * 
	 * @param daysExceed
	 *            ,indica si los días son mayor a los indicados.
	 */
	private void validateInitialDay(boolean daysExceed) {
		if (daysExceed) {
			throw new TorravioException("COL047", "DIAS DE PAGO INICIAL EXCEDE EL LIMITE PERMITIDO");
		}
	}

	/**
	 * Metodo que funciona para validar si ya se verificó el parametro de interes necesario para validar el exceso del
	 * capital en los intereses.
	 * 
	 * @return
	 */
	private boolean getParameter() {
		TsystemparametercompanyKey key = new TsystemparametercompanyKey(RequestData.getDetail().getCompany(),
				"DIAPAGOEXCEDE", ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		Tsystemparametercompany tsystemparametercompany = Helper.getSession().get(
				Tsystemparametercompany.class, key);

		// True only when the parameter exists and its text value is exactly "1".
		return (tsystemparametercompany != null) && (tsystemparametercompany.getValortexto() != null)
				&& (tsystemparametercompany.getValortexto().compareTo("1") == 0);
	}

}
