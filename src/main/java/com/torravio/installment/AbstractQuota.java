/*
 * Computes the interest due on each rate category for one installment period and writes the
 * installment row and its per-category rows into the shared InstallmentTable. processByCategory
 * walks the table's rate matrices, and calculateIntrestCommission stores each category's interest
 * on its CategoryRate. addQuota and updateQuota then read those stored values through the
 * mCategoryRates field, so interest must be calculated before rows are added. For subsystem "05",
 * held check amounts can lower the accruing base for part of the period. This class reads
 * quotaTable but never assigns it, so a subclass's calculate must set it before any other method
 * runs.
 */
package com.torravio.installment;

import com.torravio.common.CategoryGroupTypes;
import com.torravio.common.QuotaBean;
import com.torravio.common.QuotaCategoryBean;
import com.torravio.common.helper.CalculationBase;
import com.torravio.common.helper.Constant;
import com.torravio.common.helper.Dates;
import com.torravio.common.properties.PropertiesHandler;
import com.torravio.fin.helper.FinancialHelper;
import com.torravio.fin.helper.Transaction;
import com.torravio.fin.tariff.Rate;
import com.torravio.hb.persistence.gene.Tcurrencyid;
import com.torravio.hb.persistence.gene.Tsubsystemcategorygroup;
import com.torravio.hb.persistence.trans.Titemdefinition;
import com.torravio.helper.HoldChecks;
import com.torravio.helper.InstallmentDates;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public abstract class AbstractQuota extends InstallmentDates {

	/**
	 * Running sum of interest over every rate matrix, added to by processByCategory and never
	 * reset in this class.
	 */
	protected BigDecimal globalIntrest=BigDecimal.ZERO;
	protected int quotanumber=0;
	/**
	 * Last matrix passed to calculateIntrestCommission; addCalculesRates builds its rows from this
	 * one only.
	 */
	protected Map<String,List<CategoryRate>> mCategoryRates;
	protected InstallmentTable quotaTable;
	/**
	 * Capital that interest accrues on in processByCategory.
	 */
	protected BigDecimal reducedcapital=Constant.BD_ZERO;

	/**
	 * Parsed from a rate key of the form "category^balancegroup"; after a loop over several keys
	 * these hold the last key's parts.
	 */
	protected String capitalcategory;
	protected String capitalbalancegroup;
	protected Integer interestFrquencyDays;
	protected boolean isAdvancedInterest=false;
	protected boolean calcularemanete=false;
	/**
	 * Unrounded interest remainder carried from one calculateValueRate call to the next while
	 * calcularemanete is set.
	 */
	private BigDecimal interesremanente=Constant.BD_ZERO;
	
	public abstract void calculate(InstallmentTable pQuotaTable) throws Exception;

	protected void processByCategory(boolean  advancedInterest) throws Exception {
		processByCategory (null,advancedInterest);
	}

	/**
	 * Each key must hold two "^"-separated tokens, or nextElement throws. When the "nominalrate"
	 * setting is false and a debtor interest is given, interest accrues on reducedcapital plus
	 * that interest; otherwise on reducedcapital alone.
	 */
	protected void processByCategory(BigDecimal pDebtorInterest,boolean  advancedInterest) throws Exception {
		Map<String,Map<String,List<CategoryRate>>> mRates=quotaTable.getMRates();
		for (Iterator<String> itr=mRates.keySet().iterator();itr.hasNext();) {
			/*If I have a matrix by category*/
			String key=itr.next();
			StringTokenizer stk=new StringTokenizer(key,"^");
			capitalcategory=(String)stk.nextElement();
			capitalbalancegroup=(String)stk.nextElement();
			Map<String,List<CategoryRate>> mCategoryRates=mRates.get(key);
			BigDecimal amount=reducedcapital;
			if(!PropertiesHandler.getConfig("financial").getBoolean("nominalrate") && pDebtorInterest!=null){
				amount=amount.add(pDebtorInterest);
			}
			BigDecimal interest=calculateIntrestCommission(mCategoryRates,amount,advancedInterest);
			globalIntrest=globalIntrest.add(interest);
		}
	}

	/**
	 * Keeps the matrix in the field, stores each rate's interest on its CategoryRate for
	 * addCalculesRates to read later, and returns the sum over every group and rate, all over
	 * getDaysperquota() days.
	 */
	protected BigDecimal calculateIntrestCommission(Map<String,List<CategoryRate>> p_mCategoryRates,BigDecimal pCapital,boolean advancedInterest) throws Exception {
		mCategoryRates=p_mCategoryRates;
		BigDecimal accumulatedIntrest=BigDecimal.ZERO;
		for (Iterator<String> itr_key=mCategoryRates.keySet().iterator();itr_key.hasNext();) {
			String key=itr_key.next();
			List<CategoryRate> categoryRateList = mCategoryRates.get(key);
			for(CategoryRate categoryRate:categoryRateList){
				// A rate that is null or zero earns nothing.
				BigDecimal categoryIntrest=BigDecimal.ZERO;
				if(categoryRate.getRate()!=null && categoryRate.getRate().compareTo(BigDecimal.ZERO)>0){
					categoryIntrest=calculateValueRate(categoryRate,pCapital,categoryRate.getRate(),getDaysperquota(),advancedInterest);
				}
				categoryRate.setIntrest(categoryIntrest);
				accumulatedIntrest=accumulatedIntrest.add(categoryRate.getIntrest());
			}
		}
		return accumulatedIntrest ;
	}

	protected BigDecimal calculateValueRate(CategoryRate pCategoryRate, BigDecimal pAmount,
			BigDecimal pRate, int pDays, boolean advancedInterest) throws Exception{ 
		
		BigDecimal interest = BigDecimal.ZERO;
		Rate rate=new Rate(quotaTable.getCalculationBase());
		List<Map<String,Object>> ldata=null;
		// Held checks are looked up only for subsystem "05" with an account number, starting from
		// previouspaydate.
		if (quotaTable.getAccountnumber() != null && quotaTable.subsystem.compareTo("05")==0) {
			HoldChecks h=new HoldChecks();
			ldata=h.getChecksToConfirm (quotaTable.getAccountnumber(),quotaTable.getCompany(),previouspaydate);
		}
		if(ldata!=null && !ldata.isEmpty()){
			interest=calculeWithHold(rate,pAmount,pRate,pDays,ldata);
		}else{
			if(!advancedInterest){
				interest=rate.calculateDividendinterest(pAmount, pRate, pDays,quotaTable.getCurrency());
			}else{
				// Advanced interest also passes interestFrquencyDays to the rate.
				interest=rate.calculateDividendinterestIA(pAmount, pRate,interestFrquencyDays, pDays,quotaTable.getCurrency());
			}
		}
		// The gap between the rate's getInterescuota() and the returned interest builds up in
		// interesremanente and is rounded half up to the currency's decimals. Once that rounded
		// amount reaches Constant.BD_ONE_HUNDREDTH in size, it moves onto this category and leaves
		// the carry. For example, with two decimals a carry of 0.007 rounds to 0.01; if that meets
		// the threshold, the category gets 0.01 and the carry becomes -0.003.
		if(calcularemanete){
			BigDecimal dif=rate.getInterescuota().subtract(interest);
			this.interesremanente=this.interesremanente.add(dif);
			Tcurrencyid tcurrencyid=FinancialHelper.getInstance().getTcurrencyid(this.quotaTable.getCurrency());		
			BigDecimal remanente=this.interesremanente.divide(BigDecimal.ONE,tcurrencyid.getNumerodecimales().intValue(),BigDecimal.ROUND_HALF_UP);
			pCategoryRate.setInteresremanente(Constant.BD_ZERO);
			if(remanente.abs().compareTo(Constant.BD_ONE_HUNDREDTH)>=0){
				this.interesremanente=this.interesremanente.subtract(remanente);
				pCategoryRate.setInteresremanente(remanente);
			}
		}
		return interest;
	}
	
	/**
	 * Splits the period at each hold date. Each entry takes the days from the previous entry's
	 * date (previouspaydate for the first) to its date, capped at the days still left, and accrues
	 * on the amount minus the holds not yet released. Any days left over accrue on the full
	 * amount. For example, a 30-day period with one hold 10 days in gives 10 days on amount minus
	 * hold and 20 days on amount.
	 */
	private BigDecimal calculeWithHold(Rate pRate,
			BigDecimal pAmount, BigDecimal rate, int pDays, List<Map<String, Object>> pLdata) throws Exception {
		BigDecimal interest=BigDecimal.ZERO;
		int originaldays=pDays;
		Date inidate=previouspaydate;
		for(Map<String,Object> m:pLdata){
			Date d=(Date)m.get("date");			
			// A one-day period, or one with a single day left, gives each hold entry one day
			// without a date difference; once no days are left, later entries are capped to zero
			// days.
			int days=1;
			if(originaldays!=1){
				days=getHoldDays(d,inidate);
			}
			if(days>originaldays){
				days=originaldays;
			}
			originaldays=originaldays-days;
			if(originaldays<0){
				originaldays=0;
			}
			// The held sum: the holds released after this segment's start.
			BigDecimal hold=getHoldAmount(pLdata,inidate);
			BigDecimal prov=pRate.calculateDividendinterest(pAmount.subtract(hold), rate,days,
					quotaTable.getCurrency());
			interest=interest.add(prov);
			inidate=d;
		}
		if(originaldays>0){
			BigDecimal prov=pRate.calculateDividendinterest(pAmount, rate,originaldays,
					quotaTable.getCurrency());
			interest=interest.add(prov);
		}		
		return interest;
	}

	/**
	 * Adds up holds dated strictly after pDate, so a hold dated on or before the segment start no
	 * longer lowers the base. For example, holds of 50 on day 10 and 30 on day 20 give 80 from day
	 * 0 and 30 from day 10.
	 */
	private BigDecimal getHoldAmount(List<Map<String, Object>> pLdata, Date pDate) throws Exception {
		BigDecimal hold=BigDecimal.ZERO;
		for(Map<String,Object> m:pLdata){
			Date d=(Date)m.get("date");
			BigDecimal value=(BigDecimal)m.get("value");
			if(d.compareTo(pDate)>0){
				hold=hold.add(value);
			}
		}
		return hold;
	}

	/**
	 * Counts calendar days from pIniDate to pHolddate; only the end date is given base B365365.
	 */
	private int getHoldDays(Date pHolddate, Date pIniDate) throws Exception {
		Dates to=new Dates(pHolddate,CalculationBase.B365365);
		Dates from=new Dates(pIniDate);
		return to.substract(from);
	}

	/**
	 * Sets up a one-day period on the accounting date. The loop only leaves the last rate key's
	 * category and balance group in the fields.
	 */
	protected void addOnePayMetDay(InstallmentTable pQuotaTable) throws Exception {
		setNextpaydate(pQuotaTable.getAccountingdate());
		setPreviouspaydate(pQuotaTable.getAccountingdate());
		daysperquota=1;
		Map<String,Map<String,List<CategoryRate>>> mRates=quotaTable.getMRates();
		for (Iterator<String> itr=mRates.keySet().iterator();itr.hasNext();) {
			/*If you have a matrix by category*/
			String key=itr.next();
			StringTokenizer stk=new StringTokenizer(key,"^");
			capitalcategory=(String)stk.nextElement();
			capitalbalancegroup=(String)stk.nextElement();
		}
	}

	/**
	 * Clears the dates and day count set by addOnePayMetDay.
	 */
	protected void removeOnePayMetDay(InstallmentTable pQuotaTable) throws Exception {
		setNextpaydate(null);
		setPreviouspaydate(null);
		daysperquota=0;
	}

	/**
	 * Calls calculatePayDate once per period from begincalculationperiod on, stopping early when
	 * stop is set. For example, totalperiod 12 and begin 3 give i from 3 to 14, which is 12 calls.
	 * After the loop, the day counts, dates and stop flag are reset, and quotanumber goes back to
	 * the begin period, so only what calculatePayDate recorded remains.
	 */
	protected void calculateTotalperiod(InstallmentTable pQuotaTable) throws Exception {
		/*I Iterate the number of days up with the total number of pay up*/		
		int size=quotaTable.getTotalperiod();
		size=size+quotaTable.getBegincalculationperiod()-1;//Take up to where I calculated
		stop=false;
		for (int i=quotaTable.getBegincalculationperiod();i<=size;i++) {
   			  calculatePayDate(quotaTable);
   			  if (stop)
   				  break;
 			  quotanumber++;
		}
		totaldays=0;
		daysperquota=0;
		previouspaydate=null;
		nextpaydate=null;
		stop=false;
		quotanumber=pQuotaTable.getBegincalculationperiod();
	}

	/**
	 * Calendar days run from the previouspaydate field (not null here) to the next pay date, while
	 * provision days come from daysperquota. The category rows are added before the installment
	 * row itself.
	 */
	public void addQuota(Integer pQuotanumber,BigDecimal pReducedcapital,BigDecimal pCapital,boolean isAddCharges) throws Exception {
		QuotaBean quotabean = quotaTable.getAccountOrSolicitudeTypes().getQuotaClass(quotaTable,pQuotanumber);
		quotabean.setCmoneda(quotaTable.getCurrency());
		quotabean.setFvencimiento(getNextpaydate());
		Dates previouspaydate = new Dates(this.previouspaydate,CalculationBase.B365365);
		Dates fvencimiento = new Dates(quotabean.getFvencimiento(),CalculationBase.B365365);
		quotabean.setNumerodiascalendario(fvencimiento.substract(previouspaydate));
		quotabean.setNumerodiasprovision(getDaysperquota());
		quotabean.setCapital(pCapital);
		quotabean.setCapitalreducido(pReducedcapital);
		addQuotaCategoryBean(quotabean, pQuotanumber, pReducedcapital,pCapital,false,isAddCharges);
		quotaTable.addQuotaBean(quotabean);
	}

	/**
	 * With advanced interest, the capital row is added only for capital above zero. Without it,
	 * the row is added whenever a capital category is set. Charges are added only for new
	 * installments when asked for; updateQuota passes isUpdate as true.
	 */
	private void addQuotaCategoryBean(QuotaBean pQuotaBean, Integer pQuotanumber,BigDecimal pReducedcapital,BigDecimal pCapital,boolean isUpdate,boolean isAddCharges) throws Exception {
		QuotaCategoryBean quotaCategoryBean = quotaTable.getAccountOrSolicitudeTypes().getQuotaCategoryClass(quotaTable,pQuotanumber,capitalcategory,capitalbalancegroup);
		quotaCategoryBean.setValorcategoria(pCapital);
		quotaCategoryBean.setValordeudorcategoria(pReducedcapital);
		if(capitalcategory!=null  && pCapital.compareTo(Constant.BD_ZERO)>0 && isAdvancedInterest){//Only the categories of capital greater than zero
			quotaTable.addQuotaCategoryBean(quotaCategoryBean);
		}
		if(capitalcategory!=null && !isAdvancedInterest){//Only the categories of capital if is not advanced interest
			quotaTable.addQuotaCategoryBean(quotaCategoryBean);
		}
		addCalculesRates(pQuotaBean, pQuotanumber);
		if(!isUpdate && isAddCharges){
			addCharges(pQuotaBean,pQuotanumber);
		}
	}

	/**
	 * With no matrix calculated yet, no rate rows are added.
	 */
	private void addCalculesRates(QuotaBean pQuotaBean,Integer pQuotanumber) throws Exception {
		if(mCategoryRates==null) {
			return;
		}
		for(Iterator<List<CategoryRate>> itr_CategoryRate = mCategoryRates.values().iterator();itr_CategoryRate.hasNext();) {
			for(CategoryRate categoryRates:itr_CategoryRate.next()) {
				QuotaCategoryBean pQuotaCategoryBean = quotaTable.getAccountOrSolicitudeTypes().getQuotaCategoryClass(quotaTable,pQuotanumber, categoryRates.getCategory(),categoryRates.getCbalanceGroup());
				// The carried remainder goes into the category value only, not into the
				// installment totals updated below.
				if(calcularemanete){
					pQuotaCategoryBean.setValorcategoria(categoryRates.getIntrest().add(categoryRates.getInteresremanente()));
				}else{
					pQuotaCategoryBean.setValorcategoria(categoryRates.getIntrest());
				}
				// Insurance rows use the interest as the debtor value; the others use the rate's
				// own debtor interest.
				if(categoryRates.getRateType().compareTo(CategoryGroupTypes.INSURANCE.name())==0){
					pQuotaCategoryBean.setValordeudorcategoria(categoryRates.getIntrest());
				}else{
					pQuotaCategoryBean.setValordeudorcategoria(categoryRates.getDebtorinterest());	
				}
				quotaTable.addQuotaCategoryBean(pQuotaCategoryBean);
				updateTquotasolicitude(pQuotaBean,categoryRates.getIntrest(),categoryRates.getRateType());
			}
		}
		
	}

	private void addCharges(QuotaBean pQuotaBean,Integer pQuotanumber) throws Exception {
		Integer quotanumber = pQuotanumber;
		if(isAdvancedInterest)
			quotanumber = quotanumber + 1;
		// Every other charge of the table is offered with the installment number as passed.
		for(ChargeValues chargeAccount:quotaTable.getOtherCharges()){
			addChargesByRegister(chargeAccount, pQuotanumber, pQuotaBean);
		}
		
	}

	/**
	 * Only charges marked "1" for in-installment or spread across installments are added.
	 * Undistributed ones keep value zero, so the charge's full value is used on both the row and
	 * the totals. The total that takes the amount is chosen by the category group of the item's
	 * category and balance group.
	 */
	private void addChargesByRegister(ChargeValues chargeAccount,Integer pQuotanumber,QuotaBean pQuotaBean)throws Exception {
		BigDecimal value=Constant.BD_ZERO;
		if(chargeAccount.getInCuota().compareTo("1")==0 || chargeAccount.isDistribuyeencuotas()){
			if(chargeAccount.isDistribuyeencuotas()){
				value = getValue(chargeAccount);
			}
			if(isContinue(chargeAccount,pQuotanumber)){
				return;
			}
			Transaction transaccion = new Transaction(chargeAccount.getSubsistema(),chargeAccount.getTranasccion(),chargeAccount.getVersionTranasccion());
			Titemdefinition item = transaccion.getTitemdefinition(chargeAccount.getRubro());
			addQuotaCategoryBeanByCharges(pQuotanumber, value, chargeAccount, item);
			Tsubsystemcategorygroup tsubsystemcategorygroup = FinancialHelper.getInstance().getTsubsystemcategorygroup(item.getCategoria(), item.getCgrupobalance(), chargeAccount.getSubsistema(), chargeAccount.getCompania());
			updateTquotasolicitude(pQuotaBean, value.compareTo(Constant.BD_ZERO)==0?chargeAccount.getValue():value, tsubsystemcategorygroup.getGrupocategoria());
		}
	}

	private void addQuotaCategoryBeanByCharges(Integer pQuotanumber, BigDecimal value,	ChargeValues chargeAccount, Titemdefinition item) throws Exception {
		QuotaCategoryBean pQuotaCategoryBean = quotaTable.getAccountOrSolicitudeTypes().getQuotaCategoryClass(quotaTable,pQuotanumber, item.getCategoria(),item.getCgrupobalance());		
		pQuotaCategoryBean.setValorcategoria(value.compareTo(Constant.BD_ZERO)==0?chargeAccount.getValue():value);
		pQuotaCategoryBean.setValordeudorcategoria(value.compareTo(Constant.BD_ZERO)==0?chargeAccount.getValue():value);
		quotaTable.addQuotaCategoryBean(pQuotaCategoryBean);		
	}

	private BigDecimal getValue(ChargeValues chargeAccount) {
		BigDecimal value = Constant.BD_ZERO;
		// Without a begin and end installment, the charge spreads over the periods after grace;
		// with both, it spreads over that inclusive range. A count of zero makes divide throw
		// ArithmeticException.
		int size=quotaTable.getTotalperiod()-quotaTable.getGraceperiod();
		int last=size;
		if(chargeAccount.getBeginQuota()!=null && chargeAccount.getEndQuota()!=null){
			size = chargeAccount.getEndQuota()-chargeAccount.getBeginQuota()+1;
			last = chargeAccount.getEndQuota();
		}
		// The charge is split evenly to two decimals, and the last installment of its range (or,
		// without one, the installment whose number equals the count) takes the rounding rest.
		// For example, 100.00 over 3 gives 33.33 and 33.33, then 100.00 - 66.66 = 33.34.
		value=chargeAccount.getValue().divide(new BigDecimal(size),2,BigDecimal.ROUND_HALF_UP);
		// The last-installment test uses the quotanumber field, not the installment number passed
		// to addChargesByRegister.
		if(last==quotanumber){
			BigDecimal amount=value.multiply(new BigDecimal(size-1));
			value=chargeAccount.getValue().subtract(amount);
		}		
		return value;
	}

	/**
	 * Returns true to skip a charge when the installment falls outside the inclusive begin and end
	 * range or the charge value is zero or negative.
	 */
	private boolean isContinue(ChargeValues pChargeValues,
			Integer pQuotanumber) throws Exception {
		if(pChargeValues.getBeginQuota()!=null && pQuotanumber<pChargeValues.getBeginQuota()){
			return true;
		}
		if(pChargeValues.getEndQuota()!=null && pQuotanumber>pChargeValues.getEndQuota()){
			return true;
		}
		if(pChargeValues.getValue().compareTo(Constant.BD_ZERO)<=0){
			return true;
		}
		return false;
	}

	/**
	 * The installment row must already exist. Its stored provision days are reused, and its
	 * category rows are rebuilt without charges.
	 */
	public void updateQuota(Integer pQuotaNumber,BigDecimal pReducedcapital,BigDecimal pCapital) throws Exception {
		QuotaBean quotaBean = quotaTable.getQuotaBean(pQuotaNumber);
		daysperquota=quotaBean.getNumerodiasprovision();
		quotaBean.setCapitalreducido(pReducedcapital);
		quotaBean.setCapital(pCapital);
		addQuotaCategoryBean(quotaBean, pQuotaNumber, pReducedcapital,pCapital,true,false);
	}

	private void updateTquotasolicitude(QuotaBean pQuotaBean,BigDecimal pValue,String pGroupType){
		// valueOf throws for a name that is not a CategoryGroupTypes constant. A type not listed
		// in the switch leaves the bean unchanged. Each listed total is read and added to, so it
		// must not be null.
		CategoryGroupTypes categoryGroupTypes = CategoryGroupTypes.valueOf(pGroupType);
		switch(categoryGroupTypes){
			case INTEREST:
				BigDecimal interest =  pQuotaBean.getInteres();
				
				pQuotaBean.setInteres(interest.add(pValue));
				break;
			case CHARGE:
				BigDecimal charge = pQuotaBean.getCargo();
				pQuotaBean.setCargo(charge.add(pValue));			
				break;
			case INSURANCE:	
				BigDecimal insurance = pQuotaBean.getSeguro();
				pQuotaBean.setSeguro(insurance.add(pValue));
				break;
			case COMMISSION:
				BigDecimal commission = pQuotaBean.getComision();
				pQuotaBean.setComision(commission.add(pValue));
				break;
			case SHARES:
				BigDecimal shares = pQuotaBean.getAcciones();
				pQuotaBean.setAcciones(shares.add(pValue));
				break;
			}	
	}	

}
