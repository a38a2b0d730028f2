/*
 * Builds the payment schedule of an existing account from its rate rows and its liquidation rows.
 * The constructor copies the account's currency, company, branch, office, number and subsystem and
 * the loan terms into inherited fields, and marks the source as ACCOUNT. generate works in a fixed
 * order: it copies the capital grace period to the parent, turns the rates into CategoryRate
 * entries grouped by capital key, turns the charges into ChargeValues, and then calls the
 * inherited table generator. The liquidation list, the reschedule list and the grace period must
 * be set through their setters before generate runs.
 */
package com.torravio.common;

import com.torravio.common.exception.TorravioException;
import com.torravio.fin.helper.FinancialHelper;
import com.torravio.fin.helper.Transaction;
import com.torravio.hb.persistence.acco.Taccount;
import com.torravio.hb.persistence.acco.Tcategoriesratesaccount;
import com.torravio.hb.persistence.acco.Tliquidationaccount;
import com.torravio.hb.persistence.fin.Tcategorydetail;
import com.torravio.hb.persistence.gene.Tsubsystemcategorygroup;
import com.torravio.hb.persistence.trans.Titemdefinition;
import com.torravio.hb.persistence.trans.TitemdefinitionKey;
import com.torravio.installment.CategoryRate;
import com.torravio.installment.ChargeValues;
import com.torravio.installment.InstallmentTable;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountInstallment extends GeneralInstallment {
	/**
	 * One list shared by every category entry built in fillCategoryRate and by fillChargesRate, so
	 * rates added later also show under keys stored earlier.
	 */
	private List<CategoryRate> list = new ArrayList<CategoryRate>();// COLECCION DE TASAS(LISTA)
	/**
	 * Joins capital category and capital balance group in the mCapitalRates key; the per-category
	 * key has no separator.
	 */
	private String separator = "^";
	private Taccount taccount;
	private List<Tcategoriesratesaccount> lTcategoriesratesaccount;
	private List<Tliquidationaccount> listLiquidationAccount = new ArrayList<Tliquidationaccount>();
	/**
	 * Rows added as charges after the liquidation rows; null or empty adds nothing.
	 */
	private List<Tliquidationaccount> lreschedulecharges;
	/**
	 * Copied to the inherited field of the same name only when generate runs.
	 */
	private Integer capitalGracePeriod;

	public AccountInstallment(Taccount pTaccount, List<Tcategoriesratesaccount> pTcategoriesratesaccount,
			BigDecimal pPrincipal, Integer pTerm, Integer pQuotasQuantity, Integer pCapitalFrequency,
			Integer pIntrestFrequency, String pInstallmentType, String pCalculationBase,
			Date pGenerationInstallmentDate, Integer pPayday) {
		taccount = pTaccount;
		lTcategoriesratesaccount = pTcategoriesratesaccount;
		currency = taccount.getCmoneda();
		company = taccount.getPk().getCpersona_compania();
		branch = taccount.getCsucursal();
		office = taccount.getCoficina();
		accountnumber = taccount.getPk().getCcuenta();
		subsystem = taccount.getCsubsistema();
		accountOrSolicitudeTypes = AccountOrSolicitudeTypes.ACCOUNT;
		principal = pPrincipal;
		term = pTerm;
		capitalFrequency = pCapitalFrequency;
		intrestFrequency = pIntrestFrequency;
		installmentType = pInstallmentType;
		calculationBase = pCalculationBase;
		quotasQuantity = pQuotasQuantity;
		generationInstallmentDate = pGenerationInstallmentDate;
		this.paymentDay = pPayday;
	}

	public void generate() throws Exception {
		fillGracePeriods();
		fillCategoryRate();
		fillChargeValues();
		generateInstallmentTable();
	}

	private void fillGracePeriods() {
		super.capitalGracePeriod = this.capitalGracePeriod;
	}

	/**
	 * Returns the inherited table, which generate builds.
	 */
	public InstallmentTable getInstallmentTable() throws Exception {
		return installmentTable;
	}

	/**
	 * For each rate row, builds a CategoryRate whose rate type comes from the subsystem category
	 * group, and fails with SOL007 when that group is missing. Example: capital category A with
	 * capital group 1 gives key A^1, and category B with group 2 gives per-category key B2.
	 */
	private void fillCategoryRate() throws Exception {
		String keycapital = null;
		Map<String, List<CategoryRate>> mCategoryRate = new HashMap<String, List<CategoryRate>>();
		for (Tcategoriesratesaccount obj : lTcategoriesratesaccount) {
			// FECI rows are skipped unless the inherited calculatefeci flag is set.
			if ((!calculatefeci)
					&& (obj.getPk().getCategoria().compareTo("FECI") == 0)) {
				continue;
			}

			keycapital = obj.getPk().getCategoria_capital() + separator + obj.getPk().getCgrupobalance_capital();

			String keycategory = obj.getPk().getCategoria() + obj.getPk().getCgrupobalance();
			// Reuses the map already stored for this capital key, or starts a new one.
			mCategoryRate = mCapitalRates.get(keycapital);
			if (mCategoryRate == null) {
				mCategoryRate = new HashMap<String, List<CategoryRate>>();
			}

			CategoryRate categoryRate = new CategoryRate();

			Tsubsystemcategorygroup tsubsystemcategorygroup = FinancialHelper.getInstance()
					.getTsubsystemcategorygroup(obj.getPk().getCategoria(), obj.getPk().getCgrupobalance(),
							taccount.getCsubsistema(), obj.getPk().getCpersona_compania());
			if (tsubsystemcategorygroup == null) {
				throw new TorravioException("SOL007",
						"GRUPO DE CATEGORIA NO DEFINIDO EN TGRUPOCATEGORIASUBSISTEMA: CAT {0} - GBAL {1} - SUB {2} - CIA {3} ",
						new Object[] { obj.getPk().getCategoria(), obj.getPk().getCgrupobalance(),
								taccount.getCsubsistema(), obj.getPk().getCpersona_compania() });
			}

			categoryRate.setCategory(obj.getPk().getCategoria());
			categoryRate.setCbalanceGroup(obj.getPk().getCgrupobalance());
			categoryRate.setRateType(tsubsystemcategorygroup.getGrupocategoria());
			categoryRate.setRate(obj.getTasa());
			list.add(categoryRate);
			// Each per-category key points to the same shared list, which holds all rates added so
			// far, not only this row's.
			mCategoryRate.put(keycategory, list);
		}
		// Rate-bearing charges go into the same shared list, so they also show through the entries
		// put above.
		otherValuesToCharge();
		// Stores the map under the last processed row's capital key; with no rate rows the key is
		// null and the map is empty.
		mCapitalRates.put(keycapital, mCategoryRate);
	}

	/**
	 * A row becomes a rate only when cuota is non-null and not "0", tasatarifario is non-null, and
	 * it is not an initial charge.
	 */
	private void otherValuesToCharge() throws Exception {
		for (Tliquidationaccount obj : listLiquidationAccount) {
			if (obj.getCuota() != null && obj.getCuota().compareTo("0") != 0) {
				if (obj.getTasatarifario() != null) {
					if (!initialCharge(obj))
						fillChargesRate(obj);
				}
			}
		}
	}

	/**
	 * True only when cuota is "1" and at least one of descuento, debito, caja or disminuyeentrega
	 * is also "1"; null fields count as not set.
	 */
	private boolean initialCharge(Tliquidationaccount lista) {
		if (lista.getDescuento() != null && lista.getDescuento().compareTo("1") == 0) {
			if (lista.getCuota() != null && lista.getCuota().compareTo("1") == 0)
				return true;
		}

		if (lista.getDebito() != null && lista.getDebito().compareTo("1") == 0) {
			if (lista.getCuota() != null && lista.getCuota().compareTo("1") == 0)
				return true;
		}
		if (lista.getCaja() != null && lista.getCaja().compareTo("1") == 0) {
			if (lista.getCuota() != null && lista.getCuota().compareTo("1") == 0)
				return true;
		}

		if (lista.getDisminuyeentrega() != null && lista.getDisminuyeentrega().compareTo("1") == 0) {
			if (lista.getCuota() != null && lista.getCuota().compareTo("1") == 0)
				return true;
		}
		return false;
	}

	/**
	 * Charges reach mOtherCharges in the order of the liquidation list, with the reschedule rows
	 * after them.
	 */
	private void fillChargeValues() throws Exception {
		for (Tliquidationaccount obj : listLiquidationAccount) {
			verifyLiquidationMethod(obj);
		}
		addRescheduleCharges();
	}

	/**
	 * A row without tasatarifario, with cuota "1" and not an initial charge, is added as
	 * non-distributed. Any other row, including one with a tariff rate, is added only when
	 * distribuyecuota is "1".
	 */
	private void verifyLiquidationMethod(Tliquidationaccount obj) throws Exception {
		if (obj.getTasatarifario() == null) // NO ES TASA
		{
			if (obj.getCuota() != null && obj.getCuota().compareTo("1") == 0) {
				if (!initialCharge(obj)) {
					addChargesByRecord(obj, false);
					return;
				}
			}
		}
		// A row already added above is not added again.
		if (obj.getDistribuyecuota() != null && obj.getDistribuyecuota().compareTo("1") == 0) // DISTRIBUYE CUOTAS
		{
			addChargesByRecord(obj, true);
		}
	}

	private void addRescheduleCharges() throws Exception {
		if (lreschedulecharges != null && !lreschedulecharges.isEmpty()) {
			for (Tliquidationaccount obj : lreschedulecharges) {
				addChargesByRecord(obj, true);
			}
		} else {
			return;
		}
	}

	/**
	 * Resolves the row's item through its transaction and version, and fails with SOL007 when the
	 * item's category has no subsystem group. It then copies the row's value, quota range and
	 * flags into a ChargeValues and appends it to the inherited mOtherCharges.
	 */
	private void addChargesByRecord(Tliquidationaccount pTliquidationaccount, boolean distribuyeencuotas)
			throws Exception {
		Transaction transaction = new Transaction(taccount.getCsubsistema(), pTliquidationaccount.getCtransaccion(),
				pTliquidationaccount.getVersiontransaccion());
		// The item supplies the category and balance group; the row's rubro only selects it.
		Titemdefinition item = transaction.getTitemdefinition(pTliquidationaccount.getRubro());
		ChargeValues chargeValue = new ChargeValues();
		Tsubsystemcategorygroup tsubsystemcategorygroup = FinancialHelper.getInstance().getTsubsystemcategorygroup(
				item.getCategoria(), item.getCgrupobalance(), taccount.getCsubsistema(),
				pTliquidationaccount.getPk().getCpersona_compania());
		if (tsubsystemcategorygroup == null) {
			throw new TorravioException("SOL007",
					"GRUPO DE CATEGORIA NO DEFINIDO EN TGRUPOCATEGORIASUBSISTEMA: CAT {0} - GBAL {1} - SUB {2} - CIA {3} ",
					new Object[] { item.getCategoria(), item.getCgrupobalance(), taccount.getCsubsistema(),
							pTliquidationaccount.getPk().getCpersona_compania() });
		}
		chargeValue.setCategory(item.getCategoria());
		chargeValue.setCbalanceGroup(item.getCgrupobalance());
		chargeValue.setValue(pTliquidationaccount.getValoraplicado());
		chargeValue.setCompania(pTliquidationaccount.getPk().getCpersona_compania());
		chargeValue.setTranasccion(pTliquidationaccount.getCtransaccion());
		chargeValue.setRubro(pTliquidationaccount.getRubro());
		chargeValue.setInCuota(pTliquidationaccount.getCuota());
		chargeValue.setDiscount(pTliquidationaccount.getDisminuyeentrega());
		chargeValue.setIncreasing(pTliquidationaccount.getIncremento());
		chargeValue.setSubsistema(pTliquidationaccount.getCsubsistema());
		chargeValue.setVersionTranasccion(pTliquidationaccount.getVersiontransaccion());
		chargeValue.setBeginQuota(pTliquidationaccount.getCuotadesde());
		chargeValue.setEndQuota(pTliquidationaccount.getCuotahasta());
		chargeValue.setDistribuyeencuotas(distribuyeencuotas);
		// The stored flag follows distribuyecuota: "1" gives true, any other value or null gives
		// false.
		if (pTliquidationaccount.getDistribuyecuota() != null
				&& pTliquidationaccount.getDistribuyecuota().compareTo("1") == 0)
			chargeValue.setDistribuyeencuotas(true);
		else
			chargeValue.setDistribuyeencuotas(false);
		// Whether the charge records a balance comes from the category detail of the item's
		// category and group.
		Tcategorydetail tcategorydetail = FinancialHelper.getInstance().getCategory(item.getCategoria(),
				item.getCgrupobalance());
		chargeValue.setRegistraSaldo(tcategorydetail.getRegistraensaldos());
		mOtherCharges.add(chargeValue);
	}

	public List<Tliquidationaccount> getListLiquidationAccount() {
		return listLiquidationAccount;
	}

	/**
	 * Null becomes an empty list, so the loops in generate never meet null.
	 */
	public void setListLiquidationAccount(List<Tliquidationaccount> listLiquidationAccount) {
		this.listLiquidationAccount = listLiquidationAccount == null ? new ArrayList<Tliquidationaccount>()
				: listLiquidationAccount;
	}

	public List<Tliquidationaccount> getLreschedulecharges() {
		return lreschedulecharges;
	}

	public void setLreschedulecharges(List<Tliquidationaccount> lreschedulecharges) {
		this.lreschedulecharges = lreschedulecharges;
	}

	public Integer getCapitalGracePeriod() {
		return capitalGracePeriod;
	}

	public void setCapitalGracePeriod(Integer capitalGracePeriod) {
		this.capitalGracePeriod = capitalGracePeriod;
	}

	/**
	 * Loads the item by subsystem, transaction, version and rubro from the session. It looks up
	 * the item's category group with the account's subsystem and company, then appends a rate
	 * equal to the row's tasatarifario to the shared list.
	 */
	private void fillChargesRate(Tliquidationaccount objeto) throws Exception {

		TitemdefinitionKey titemdefinitionKey = new TitemdefinitionKey(objeto.getCsubsistema(),
				objeto.getCtransaccion(), objeto.getVersiontransaccion(), objeto.getRubro());
		Titemdefinition titemdefinition = Helper.getSession().get(Titemdefinition.class,
				titemdefinitionKey);

		CategoryRate categoryRate = new CategoryRate();

		Tsubsystemcategorygroup tsubsystemcategorygroup = FinancialHelper.getInstance().getTsubsystemcategorygroup(
				titemdefinition.getCategoria(), titemdefinition.getCgrupobalance(), taccount.getCsubsistema(),
				taccount.getPk().getCpersona_compania());
		if (tsubsystemcategorygroup == null) {
			// The message uses the inherited subsystem and company, which the constructor took
			// from the same account.
			throw new TorravioException("SOL007",
					"GRUPO DE CATEGORIA NO DEFINIDO EN TGRUPOCATEGORIASUBSISTEMA: CAT {0} - GBAL {1} - SUB {2} - CIA {3} ",
					new Object[] { titemdefinition.getCategoria(), titemdefinition.getCgrupobalance(), subsystem,
							company });
		}

		categoryRate.setCategory(titemdefinition.getCategoria());
		categoryRate.setCbalanceGroup(titemdefinition.getCgrupobalance());
		categoryRate.setRateType(tsubsystemcategorygroup.getGrupocategoria());
		categoryRate.setRate(objeto.getTasatarifario());
		list.add(categoryRate);
	}
}
