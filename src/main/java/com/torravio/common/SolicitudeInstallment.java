/*
 * Builds the installment schedule for a loan solicitude from its per-category rates and its
 * liquidation charge rows. The constructor copies the solicitude's keys, currency, company,
 * branch, office and subsystem into inherited fields, and setListTsolicitudeLiquidation supplies
 * the charge rows. generate turns the category rates and the tariff-rated charges into
 * CategoryRate entries, turns per-installment charges into ChargeValues, and then builds the table
 * through the inherited generateInstallmentTable. The two charge passes share quotaCharges, so a
 * row already turned into a rate is not charged again. installmentToDetal and simulationToDetail
 * pass the built table on to its detail or simulation step.
 */
package com.torravio.common;

import com.torravio.common.exception.TorravioException;
import com.torravio.common.helper.Constant;
import com.torravio.common.helper.SqlHelper;
import com.torravio.fin.helper.FinancialHelper;
import com.torravio.fin.helper.Transaction;
import com.torravio.hb.persistence.gene.Tsubsystemcategorygroup;
import com.torravio.hb.persistence.soli.Tcategoryratesolicitude;
import com.torravio.hb.persistence.soli.Tsolicitude;
import com.torravio.hb.persistence.soli.Tsolicitudeliquidation;
import com.torravio.hb.persistence.trans.Titemdefinition;
import com.torravio.hb.persistence.trans.TitemdefinitionKey;
import com.torravio.installment.CategoryRate;
import com.torravio.installment.ChargeValues;
import com.torravio.installment.InstallmentTable;

import java.math.BigDecimal;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SolicitudeInstallment extends GeneralInstallment {

	/**
	 * Separator between the capital category and its balance group in the outer key of
	 * mCapitalRates.
	 */
	private static final String SEP = "^";

	/**
	 * Rates handed to the table: the solicitude's category rates, followed by the charge rows that
	 * carry a tariff rate. It is rebuilt on each fillCategoryRate call.
	 */
	private List<CategoryRate> list;

	private final Tsolicitude tsolicitude;

	private final List<Tcategoryratesolicitude> lcategoryratesolicitudes;

	private List<Tsolicitudeliquidation> listTsolicitudeLiquidation = new ArrayList<Tsolicitudeliquidation>();

	/**
	 * Liquidation sequence numbers already added as rates by fillChargesRate. fillChargeValues
	 * skips these, so one row does not become both a rate and a charge value.
	 */
	private List<Integer> quotaCharges = new ArrayList<Integer>();

	/**
	 * Only the solicitude's own values are copied here. calculatefeci and the charge rows are set
	 * elsewhere, and they should be in place before generate runs.
	 */
	public SolicitudeInstallment(Tsolicitude pTsolicitude, List<Tcategoryratesolicitude> pTcategoryratesolicitudes, BigDecimal pPrincipal, Integer pTerm,
			Integer pQuotasQuantity, Integer pCapitalFrequency, Integer pIntrestFrequency, String pInstallmentType, String pCalculationBase,
			Date pGenerationInstallmentDate) {
		this.tsolicitude = pTsolicitude;
		this.solicitudnumber = this.tsolicitude.getPk().getCsolicitud();
		this.sequence = this.tsolicitude.getPk().getSecuencia();
		this.lcategoryratesolicitudes = pTcategoryratesolicitudes;
		this.currency = this.tsolicitude.getCmoneda();
		this.company = this.tsolicitude.getPk().getCpersona_compania();
		this.branch = this.tsolicitude.getCsucursal();
		this.office = this.tsolicitude.getCoficina();
		this.subsystem = this.tsolicitude.getCsubsistema();
		this.accountOrSolicitudeTypes = AccountOrSolicitudeTypes.SOLICITUDE;
		this.principal = pPrincipal;

		this.term = pTerm;

		this.capitalFrequency = pCapitalFrequency;
		this.intrestFrequency = pIntrestFrequency;
		this.installmentType = pInstallmentType;
		this.calculationBase = pCalculationBase;
		this.quotasQuantity = pQuotasQuantity;
		this.generationInstallmentDate = pGenerationInstallmentDate;
	}

	/**
	 * Order matters: fillCategoryRate fills quotaCharges, which fillChargeValues reads, and both
	 * must finish before the table is generated from the inherited rate map and charge list.
	 */
	public void generate() throws Exception {

		this.fillCategoryRate();
		this.fillChargeValues();

		this.generateInstallmentTable();

		// The first due date may equal the company's accounting date, since only an earlier date
		// is rejected. Both dates appear in the message as dd/MM/yyyy.
		Date firstPayDate = this.installmentTable.getFirstDateCalculated();
		Date dayCont = SqlHelper.getInstance().getAccountingdate(this.company, Constant.BD_ZERO_INTEGER).getFcontable();
		SimpleDateFormat fd = new SimpleDateFormat("dd/MM/yyyy");
		String primFecha = fd.format(firstPayDate);
		String diaContable = fd.format(dayCont);
		if (firstPayDate.compareTo(dayCont) < 0) {
			throw new TorravioException("QUO012", "FECHA DE PRIMER PAGO {0} DEBE SER MAYOR A HOY {1}", new Object[] { primFecha, diaContable });
		}
	}

	/**
	 * Both delegates work on the table built by generate.
	 */
	public void installmentToDetal() throws Exception {
		this.installmentTable.solicitudeInstallmentToDetail();
	}

	public void simulationToDetail() throws Exception {
		this.installmentTable.solicitudeInstallmentSimulation();
	}

	private void fillCategoryRate() throws Exception {

		this.list = new ArrayList<CategoryRate>();
		String keycapital = null;
		String keycategory = null;
		Map<String, List<CategoryRate>> mCategoryRate = new HashMap<String, List<CategoryRate>>();

		// A null rate passes the zero check; only an explicit zero stops the run with SOL023.
		for (Tcategoryratesolicitude obj : this.lcategoryratesolicitudes) {

			// FECI rates are only taken into account when calculatefeci is set
			if (this.calculatefeci || !"FECI".equals(obj.getPk().getCategoria())) {

				if (obj.getTasa() != null && obj.getTasa().compareTo(BigDecimal.ZERO) == 0)
                 {
					throw new TorravioException("SOL023", "LA TASA DEFINIDA PARA LA CATEGORIA NO PUEDE SER CERO: CAT {0} - GBAL {1} - SUB {2} - CIA {3} ",
							new Object[] { obj.getPk().getCategoria(), obj.getPk().getCgrupobalance(), this.tsolicitude.getCsubsistema(),
									obj.getPk().getCpersona_compania() });
				}

				// The capital key joins its parts with SEP, so category CAP and group 01 give
				// "CAP^01". The category key joins its parts with no separator, so INT and 01 give
				// "INT01". Each pass overwrites both keys and mCategoryRate, so only the last
				// record's keys are used after the loop.
				keycapital = obj.getPk().getCategoria_capital() + SEP + obj.getPk().getCgrupobalance_capital();
				keycategory = obj.getPk().getCategoria() + obj.getPk().getCgrupobalance();
				mCategoryRate = this.mCapitalRates.get(keycapital);

				if (mCategoryRate == null) {
					mCategoryRate = new HashMap<String, List<CategoryRate>>();
				}

				CategoryRate categoryRate = new CategoryRate();

				// The rate type comes from the category group defined for the solicitude's
				// subsystem; if no group exists, the run aborts with SOL007.
				Tsubsystemcategorygroup tsubsystemcategorygroup = FinancialHelper.getInstance().getTsubsystemcategorygroup(obj.getPk().getCategoria(),
						obj.getPk().getCgrupobalance(), this.tsolicitude.getCsubsistema(), obj.getPk().getCpersona_compania());

				if (tsubsystemcategorygroup == null) {
					throw new TorravioException("SOL007", "GRUPO DE CATEGORIA NO DEFINIDO EN TGRUPOCATEGORIASUBSISTEMA: CAT {0} - GBAL {1} - SUB {2} - CIA {3} ",
							new Object[] { obj.getPk().getCategoria(), obj.getPk().getCgrupobalance(), this.tsolicitude.getCsubsistema(),
									obj.getPk().getCpersona_compania() });
				}

				categoryRate.setCategory(obj.getPk().getCategoria());
				categoryRate.setCbalanceGroup(obj.getPk().getCgrupobalance());
				categoryRate.setRateType(tsubsystemcategorygroup.getGrupocategoria());
				categoryRate.setRate(obj.getTasa());

				this.list.add(categoryRate);
			}
		}

		// Charge rates are appended to the same list, after the category rates.
		this.otherValuesToCharge();

		// The whole list, category rates plus charge rates, is stored once under the last record's
		// category key. It goes inside the inner map for that record's capital key, which is the
		// existing map from mCapitalRates when there is one, so that map's other entries are kept.
		mCategoryRate.put(keycategory, this.list);
		this.mCapitalRates.put(keycapital, mCategoryRate);
	}

	private void otherValuesToCharge() throws Exception {

		// Rows are skipped here if cuota is null or "0", if they have no tariff rate, or if they
		// count as initial charges; such rows are left to fillChargeValues or not used.
		for (Tsolicitudeliquidation obj : this.listTsolicitudeLiquidation) {

			if ((obj.getCuota() != null && obj.getCuota().compareTo("0") != 0) && obj.getTasatarifario() != null && !this.initialCharge(obj)) {

				this.fillChargesRate(obj);
			}
		}
	}

	/**
	 * A charge is initial when cuota is "1" and at least one of descuento, debito, caja or
	 * disminuyeentrega is "1". A null flag counts as not set.
	 */
	private boolean initialCharge(Tsolicitudeliquidation lista) {

		if (lista.getDescuento() != null && lista.getDescuento().compareTo("1") == 0 && lista.getCuota() != null && lista.getCuota().compareTo("1") == 0) {
			return true;
		} else if (lista.getDebito() != null && lista.getDebito().compareTo("1") == 0 && lista.getCuota() != null && lista.getCuota().compareTo("1") == 0) {
			return true;
		} else if (lista.getCaja() != null && lista.getCaja().compareTo("1") == 0 && lista.getCuota() != null && lista.getCuota().compareTo("1") == 0) {
			return true;
		}
		if (lista.getDisminuyeentrega() != null && lista.getDisminuyeentrega().compareTo("1") == 0 && lista.getCuota() != null
				&& lista.getCuota().compareTo("1") == 0) {
			return true;
		}
		return false;
	}

	private void fillChargeValues() throws Exception {

		// Takes rows with cuota "1" that are not initial charges, and any row with distribuyecuota
		// "1". A row is left out if it already became a rate in fillChargesRate.
		for (Tsolicitudeliquidation obj : this.listTsolicitudeLiquidation) {

			if (((obj.getCuota() != null && obj.getCuota().compareTo("1") == 0 && !this.initialCharge(obj))
					|| (obj.getDistribuyecuota() != null && obj.getDistribuyecuota().compareTo("1") == 0))
					&& !this.quotaCharges.contains(obj.getPk().getSliquidacion())) {

				// The item's category and balance group come from the row's own transaction and
				// version, looked up by rubro.
				Transaction transaction = new Transaction(obj.getCsubsistema(), obj.getCtransaccion(), obj.getVersiontransaccion());
				Titemdefinition item = transaction.getTitemdefinition(obj.getRubro());

				ChargeValues chargeValue = new ChargeValues();

				// Unlike fillChargesRate, this lookup uses the row's subsystem rather than the
				// solicitude's.
				Tsubsystemcategorygroup tsubsystemcategorygroup = FinancialHelper.getInstance().getTsubsystemcategorygroup(item.getCategoria(),
						item.getCgrupobalance(), obj.getCsubsistema(), obj.getPk().getCpersona_compania());

				if (tsubsystemcategorygroup == null) {
					throw new TorravioException("SOL007", "GRUPO DE CATEGORIA NO DEFINIDO EN TGRUPOCATEGORIASUBSISTEMA: CAT {0} - GBAL {1} - SUB {2} - CIA {3} ",
							new Object[] { item.getCategoria(), item.getCgrupobalance(), obj.getCsubsistema(), obj.getPk().getCpersona_compania() });
				}

				chargeValue.setCategory(item.getCategoria());
				chargeValue.setCbalanceGroup(item.getCgrupobalance());
				chargeValue.setValue(obj.getValoraplicado());
				chargeValue.setCompania(obj.getPk().getCpersona_compania());
				chargeValue.setTranasccion(obj.getCtransaccion());
				chargeValue.setRubro(obj.getRubro());
				chargeValue.setInCuota(obj.getCuota());
				chargeValue.setDiscount(obj.getDisminuyeentrega());
				chargeValue.setIncreasing(obj.getIncremento());
				chargeValue.setSubsistema(obj.getCsubsistema());
				chargeValue.setDistribuyeencuotas("1".equals(obj.getDistribuyecuota()));
				chargeValue.setVersionTranasccion(obj.getVersiontransaccion());
				chargeValue.setRegistraSaldo(obj.getRegistraensaldos());
				// cuotadesde and cuotahasta carry the range of installments the charge applies to.
				chargeValue.setBeginQuota(obj.getCuotadesde());
				chargeValue.setEndQuota(obj.getCuotahasta());

				if (obj.getDistribuyecuota() != null && obj.getDistribuyecuota().compareTo("1") == 0) {
					chargeValue.setDistribuyeencuotas(true);

				} else {
					chargeValue.setDistribuyeencuotas(false);

				}

				// Collected in the inherited mOtherCharges, which the table reads.
				this.mOtherCharges.add(chargeValue);
			}
		}
	}

	private void fillChargesRate(Tsolicitudeliquidation object) throws Exception {

		TitemdefinitionKey titemdefinitionKey = new TitemdefinitionKey(object.getCsubsistema(), object.getCtransaccion(), object.getVersiontransaccion(),
				object.getRubro());
		// The item definition is read by its full key: subsystem, transaction, version and rubro.
		Titemdefinition titemdefinition = Helper.getSession().get(Titemdefinition.class, titemdefinitionKey);
		CategoryRate categoryRate = new CategoryRate();

		Tsubsystemcategorygroup tsubsystemcategorygroup = FinancialHelper.getInstance().getTsubsystemcategorygroup(titemdefinition.getCategoria(),
				titemdefinition.getCgrupobalance(), this.tsolicitude.getCsubsistema(), object.getPk().getCpersona_compania());

		if (tsubsystemcategorygroup == null) {
			throw new TorravioException("SOL007", "GRUPO DE CATEGORIA NO DEFINIDO EN TGRUPOCATEGORIASUBSISTEMA: CAT {0} - GBAL {1} - SUB {2} - CIA {3} ",
					new Object[] { titemdefinition.getCategoria(), titemdefinition.getCgrupobalance(), this.tsolicitude.getCsubsistema(),
							object.getPk().getCpersona_compania() });
		}

		categoryRate.setCategory(titemdefinition.getCategoria());
		categoryRate.setCbalanceGroup(titemdefinition.getCgrupobalance());
		categoryRate.setRateType(tsubsystemcategorygroup.getGrupocategoria());
		categoryRate.setRate(object.getTasatarifario());

		// A row with cuota "1" and descuento "1" is not added. When a row is added, its sequence
		// number is recorded so that fillChargeValues skips it.
		if (!(object.getCuota().compareTo("1") == 0 && "1".equals(object.getDescuento()))) {
			this.list.add(categoryRate);
			this.quotaCharges.add(object.getPk().getSliquidacion());
		}

	}

	public List<Tsolicitudeliquidation> getListTsolicitudeLiquidation() {
		return this.listTsolicitudeLiquidation;
	}

	/**
	 * A null list is replaced by an empty one, so the charge loops run zero times instead of
	 * failing.
	 */
	public void setListTsolicitudeLiquidation(List<Tsolicitudeliquidation> listTsolicitudeLiquidation) {
		this.listTsolicitudeLiquidation = listTsolicitudeLiquidation == null ? new ArrayList<Tsolicitudeliquidation>() : listTsolicitudeLiquidation;
	}

	public InstallmentTable getInstallmentTable() {
		return this.installmentTable;
	}

}
