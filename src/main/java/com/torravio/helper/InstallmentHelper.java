/*
 * Loads loan quota schedules, solicitude data and category rates through HQL queries, and computes
 * rate figures: IRR, annualised IRR and TEA by bisection, plus nominal/effective rate conversion.
 * Every query except the category-rate one filters on fhasta equal to
 * ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP, and each builds its own UtilHB. The two IRR methods
 * return nothing useful and write their results into the instance fields tir, tirAnnual and tea,
 * which callers read with the getters afterwards. getInstance hands out one instance a thread, so
 * a calculation must run before its results are read, and the next calculation on the same thread
 * replaces them.
 */
package com.torravio.helper;

import com.torravio.common.ApplicationDates;
import com.torravio.common.BeanManager;
import com.torravio.common.Helper;
import com.torravio.common.QuotaBean;
import com.torravio.common.QuotaCategoryBean;
import com.torravio.common.RequestData;
import com.torravio.common.exception.TorravioException;
import com.torravio.common.hb.UtilHB;
import com.torravio.common.helper.CalculationBase;
import com.torravio.common.helper.Constant;
import com.torravio.fin.helper.FinancialHelper;
import com.torravio.hb.persistence.acco.Taccount;
import com.torravio.hb.persistence.acco.loan.Toriginalaccountquota;
import com.torravio.hb.persistence.acco.loan.Tquotasaccount;
import com.torravio.hb.persistence.acco.loan.Tquotascategoriesaccount;
import com.torravio.hb.persistence.gene.Tsubsystemcategorygroup;
import com.torravio.hb.persistence.gene.Tsystemparametercompany;
import com.torravio.hb.persistence.gene.TsystemparametercompanyKey;
import com.torravio.hb.persistence.soli.Tcategoryratesolicitude;
import com.torravio.hb.persistence.soli.Tsolicitude;
import com.torravio.hb.persistence.soli.Tsolicitudequotetable;
import com.torravio.hb.persistence.soli.loan.Tloansolicitude;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class InstallmentHelper {
	
	private static final String COMPANY = "company";

	private static final ThreadLocal<InstallmentHelper> cache=new ThreadLocal<InstallmentHelper>();
	
	/**
	 * Scale used by getEffectiveOrNominalRate for its intermediate divisions.
	 */
	private static Integer formulaDecimal=8;
	/**
	 * Scale used for the divisions inside both IRR/TEA searches; it is higher than formulaDecimal
	 * so that the 1e-8 tolerance of the non-periodic search can be reached.
	 */
	private static Integer formulaDecimalTasaTirTae=15;

	public static InstallmentHelper getInstance() throws Exception {
		// One instance a thread: it also holds tir, tea and tirAnnual, so each request reads the
		// results of its own calculation.
		if(cache.get()==null){
			cache.set(new InstallmentHelper());
		}
		return cache.get();
	}

	/**
	 * Expects a single row, because getObject returns one object for this solicitude, company and
	 * fhasta.
	 */
	private static final String HQL_LOANSOLICITUDE =	" FROM com.torravio.hb.persistence.soli.loan.Tloansolicitude a WHERE a.pk.csolicitud = :solicitude and   a.pk.cpersona_compania = :company and   a.pk.fhasta=:v_timestamp ";
	
	public Tloansolicitude getLoanSolicitude(Tsolicitude pTsolicitude) throws Exception {
		  UtilHB utilHB = new UtilHB();
		  utilHB.setSentence(HQL_LOANSOLICITUDE);
		  utilHB.setLong("solicitude", pTsolicitude.getPk().getCsolicitud());
		  utilHB.setInteger(COMPANY, pTsolicitude.getPk().getCpersona_compania());
		  utilHB.setTimestamp("v_timestamp", ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		  return (Tloansolicitude)utilHB.getObject();
	}

	/**
	 * Unlike the other queries, this one has no fhasta filter and also matches on the solicitude
	 * sequence, so it can return several rate rows.
	 */
	private static final String HQL_CATEGORYRATESSOLICITUDE =" FROM com.torravio.hb.persistence.soli.Tcategoryratesolicitude a WHERE a.pk.csolicitud = :solicitude and   a.pk.secuencia = :sequence and   a.pk.cpersona_compania = :company ";
	
	public List<Tcategoryratesolicitude> getCategoryRatesSolicitude(Tsolicitude pTsolicitude) throws Exception  {
		
		UtilHB utilHB= new UtilHB();
		
		utilHB.setSentence(HQL_CATEGORYRATESSOLICITUDE);
		
		utilHB.setLong("solicitude", pTsolicitude.getPk().getCsolicitud());
		utilHB.setInteger("sequence", pTsolicitude.getPk().getSecuencia());
		utilHB.setInteger(COMPANY, pTsolicitude.getPk().getCpersona_compania());
		
		return utilHB.getList();
	}
	
	private static final String TEXT_DATE="vFecha";

	private BigDecimal tirAnnual;
	private BigDecimal tea;
	private BigDecimal tir;
	
	/**
	 * Computes the IRR, annual IRR and TEA for quotas with non-periodic due days.
	 */
	public void calcularTIRnoPeriodica(List<QuotaBean> ListTquotasaccount,BigDecimal amount,Integer daysfrequency, BigDecimal rate, int tcurrencyDecimal) {
		// days[0] stays 0 and days[k] holds the running total of provision days up to quota k. For
		// example, quotas of 30, 31 and 30 days give days = [0, 30, 61, 91].
		int numQuota=ListTquotasaccount.size();
		int days [] = new int [numQuota+ 1];
		
		int index=1;
		// Results are zeroed first, so if the search never meets its tolerance within 1000 rounds,
		// callers read zeros rather than a previous calculation's figures.
		setTea(BigDecimal.ZERO);
		setTirAnnual(BigDecimal.ZERO);
		setTir(BigDecimal.ZERO);
		
		for (QuotaBean qtquotasaccount : ListTquotasaccount) {
			days[index]=qtquotasaccount.getNumerodiasprovision().intValue()+days[index-1];
			index++;
		}
		// With one quota, the period used for TEA becomes that quota's own term. For example, a
		// single 45-day quota sets daysfrequency to 45, so TEA compounds 360/45 = 8 times.
		if(numQuota==1)
		{
			daysfrequency=days[1];
		}
		calcularTIRnoPeriodica(amount,  ListTquotasaccount, daysfrequency,
				 days, rate,tcurrencyDecimal);
	}
	
	// Bisection search of the daily rate whose discounted quotas match the amount
	private void calcularTIRnoPeriodica(BigDecimal amount,List<QuotaBean> ListTquotasaccount,Integer daysfrequency,int[] days,BigDecimal rate,int tcurrencyDecimal){
		int i=1;
		int constante=2;
		int baseCalculo=360;
		int base=360;
		BigDecimal rateMin= BigDecimal.ZERO;
		// The search range for the daily rate is 0 to 2/360, which is 200% a year on a 360-day
		// base. The search halves this interval until the present value matches the amount.
		BigDecimal rateMax = new BigDecimal(constante).divide(new BigDecimal(base), formulaDecimalTasaTirTae.intValue(), BigDecimal.ROUND_HALF_UP);
		BigDecimal rateMiddle = BigDecimal.ZERO;
		BigDecimal valeCalculo = BigDecimal.ZERO;
		int index=1;
		
		while (i <= 1000) {
			// The present value is reset on every round because it is rebuilt from scratch for the
			// new midpoint.
			valeCalculo = BigDecimal.ZERO;

			rateMiddle = (rateMin.add(rateMax)).divide(new BigDecimal(2), formulaDecimalTasaTirTae.intValue(), BigDecimal.ROUND_HALF_UP);
			index=1;
			for (QuotaBean qtquotasaccount : ListTquotasaccount)
			{
				// The discount is computed in double: (1 + daily rate) raised to the cumulative
				// day count. Each quota is therefore discounted from the start date, not from the
				// previous quota.
				double calculoExponent = Math.pow((1+rateMiddle.doubleValue()),days[index]);
				// The cash flow counts capital, interest, commission and charge, whereas the
				// periodic variant uses only capital plus interest.
				BigDecimal valueQuota = ((qtquotasaccount.getCapital().add(qtquotasaccount.getInteres())).add(qtquotasaccount.getComision())).add(qtquotasaccount.getCargo());	
				BigDecimal resultado= valueQuota.divide(BigDecimal.valueOf(calculoExponent), formulaDecimalTasaTirTae.intValue(), BigDecimal.ROUND_HALF_UP);		
				valeCalculo=valeCalculo.add(resultado);
				index++;
			}

			// Present value falls as the rate rises. A value below the amount means the midpoint
			// is too high, so it becomes the new upper bound.
			if (valeCalculo.compareTo(amount) < 0) {
				rateMax = rateMiddle;
			} else {
				rateMin = rateMiddle;
			}
			// Converged once the present value is within 0.00000001 of the amount in absolute
			// terms.
			if (valeCalculo.subtract(amount).abs().compareTo(new BigDecimal("0.00000001")) < 0) {
				// The daily rate is annualised linearly on a 360 base. For example, 0.0003333
				// becomes 0.119988.
				setTirAnnual(rateMiddle.multiply(new BigDecimal(baseCalculo)));
				
				// The contract rate arrives as a percentage and is turned into a fraction, for
				// example 12 becomes 0.12. It then acts as a floor, so the annual IRR is never
				// reported below it.
				rate=rate.divide(Constant.BD_ONE_HUNDRED);				
				if(getTirAnnual().compareTo(rate)<0)
				{
					setTirAnnual(rate);
				}

				// TEA = (1 + tirAnnual * f / 360)^(360 / f) - 1. For example, tirAnnual 0.12 with
				// f = 30 gives 1.01^12 - 1 ≈ 0.126825.
				BigDecimal dividendoTea= (getTirAnnual().multiply(new BigDecimal(daysfrequency))).divide(new BigDecimal(baseCalculo), formulaDecimalTasaTirTae.intValue(), BigDecimal.ROUND_HALF_UP).add(BigDecimal.ONE);				
				double divisorTea = (new BigDecimal(baseCalculo).divide(new BigDecimal(daysfrequency), formulaDecimalTasaTirTae.intValue(), BigDecimal.ROUND_HALF_UP)).doubleValue();
				setTea((BigDecimal) BeanManager.convertObject((Math.pow(dividendoTea.doubleValue(), divisorTea) - 1), BigDecimal.class));
				
				// The same floor applies to TEA, so it is never below the contract rate.
				if(getTea().compareTo(rate)<0)
				{
					setTea(rate);	
				}

				// All three results become percentages, rounded to the currency's decimals by
				// dividing by one. tir stays a daily rate. For example, 0.0003333 becomes 0.03
				// with 2 decimals.
				setTir(rateMiddle.multiply(Constant.BD_ONE_HUNDRED).divide(BigDecimal.ONE, tcurrencyDecimal, BigDecimal.ROUND_HALF_UP));
				setTirAnnual(getTirAnnual().multiply(Constant.BD_ONE_HUNDRED).divide(BigDecimal.ONE, tcurrencyDecimal, BigDecimal.ROUND_HALF_UP));
				setTea(getTea().multiply(Constant.BD_ONE_HUNDRED).divide(BigDecimal.ONE, tcurrencyDecimal, BigDecimal.ROUND_HALF_UP));
				break;
			}
			i++;			
			
		}
		
	}
	
	/**
	 * Computes the IRR and TEA for periodic quotas; the results are left in tir and tea.
	 * @return always null
	 */
	public BigDecimal calcularTIRPeriodica(List<QuotaBean> ListTquotasaccount,BigDecimal amount,int frequency, BigDecimal rate,int tcurrencyDecimal){
		// frequency is divided by a 365 base below, so it is handled as days per period.
		double frec=frequency;
		int numQuota=ListTquotasaccount.size();
		double base=365.0;
		BigDecimal rateMin= BigDecimal.ZERO;
		BigDecimal rateMax = BigDecimal.ZERO;
		BigDecimal rateMiddle = BigDecimal.ZERO;
		// Only tea and tir are reset here; tirAnnual keeps whatever an earlier non-periodic call
		// left in it.
		tea=BigDecimal.ZERO;
		tir=BigDecimal.ZERO;
		int index=1;
		
		// With one quota, the period length becomes that quota's provision days, the same rule the
		// non-periodic method applies.
		if(numQuota==1){
			frec=ListTquotasaccount.iterator().next().getNumerodiasprovision().intValue();
		}
		// Upper bound of the period-rate search: 2 * frec / 365, 200% a year on a 365 base.
		double calculoBase= 2.0*frec;
		rateMax=BigDecimal.valueOf(calculoBase/base);
		
		for (int i = 1; i <= 1000; i++) {
			BigDecimal valorCalculado=BigDecimal.ZERO;
			// Halving with no scale is exact, because dividing by 2 always gives a terminating
			// decimal. The scale of rateMiddle grows by one digit each round.
			rateMiddle = (rateMin.add(rateMax)).divide(new BigDecimal(2));
			index=1;
			for (QuotaBean qtquotasaccount : ListTquotasaccount) {
				// Quota k is discounted by (1 + period rate)^k.
				BigDecimal valorDivisor=rateMiddle.add(BigDecimal.ONE).pow(index++);	
				// Only capital plus interest counts here; commission and charge are left out.
				BigDecimal cuota = (qtquotasaccount.getCapital().add(qtquotasaccount.getInteres()));
				valorCalculado=valorCalculado.add(cuota.divide(valorDivisor, formulaDecimalTasaTirTae.intValue(), BigDecimal.ROUND_HALF_UP));		
			}
			if (valorCalculado.compareTo(amount) < 0) {
				rateMax = rateMiddle;
			} else {
				rateMin = rateMiddle;
			}
			// This search converges at a looser tolerance than the non-periodic one: 0.001 in
			// absolute terms.
			if (valorCalculado.subtract(amount).abs().compareTo(new BigDecimal("0.001")) < 0) {
				// tir is the period rate annualised nominally, period rate * 365 / frec. Unlike
				// the non-periodic method, it is left as a fraction and not rounded.
				double baseCalculoTir=base/frec;
				tir= rateMiddle.multiply(BigDecimal.valueOf(baseCalculoTir));
				double exponent = (base/frec);
				double teaCalc=frec/base;
				// Since tir * frec / 365 gives back the period rate, TEA is (1 + period rate)^(365
				// / frec) - 1. For example, a 0.01 period rate with frec = 30 gives tir ≈ 0.121667
				// and TEA ≈ 0.1287.
				double baseExponent=1+tir.doubleValue()*teaCalc;
				tea=(BigDecimal) BeanManager.convertObject(Math.pow(baseExponent,exponent)-1,
						BigDecimal.class);
				return null;
			}

		}
		return null;
	}

	
	/**
	 * Method description: Capitaliza una tasa nominal o efectiva
	 * 
	 * @param isNominalRate
	 *            True- The calculation is effective to nominal<br>
	 *            False- The calculation is nominal to effective
	 * @param rate
	 *            Rate to calculate
	 * @param calculationDays
	 *            days count used to get an effective rate
	 * @param pCalculationBase
	 *            Days base used to calculate (360 - 365)
	 * @param currencyDecimal
	 * @return
	 */
	public BigDecimal getEffectiveOrNominalRate(boolean isNominalRate,
			BigDecimal rate, Integer calculationDays,
			CalculationBase pCalculationBase, Integer currencyDecimal)throws Exception {
		BigDecimal yearDay = new BigDecimal(pCalculationBase.getYearBase());
		BigDecimal temporary = BigDecimal.ZERO;
		BigDecimal days = new BigDecimal(calculationDays);
		
		String rateForDay=null;
		// Reads the company parameter TASA_POR_DIAS for the company of the current request. A
		// missing row counts as "0".
		TsystemparametercompanyKey tsystemparametercompanyKey=new TsystemparametercompanyKey(RequestData.getDetail().getCompany(),"TASA_POR_DIAS",ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);		
		Tsystemparametercompany tsystemparametercompany= Helper.getSession()
			.get(Tsystemparametercompany.class,tsystemparametercompanyKey);

		rateForDay = tsystemparametercompany == null?"0":tsystemparametercompany.getValortexto();
		// With the parameter at "0", a term longer than the year base is capped at the base, which
		// keeps the factor at least 1. For example, 400 days on a 360 base becomes 360 days and a
		// factor of 1.
		if(rateForDay.compareTo("0") == 0 && calculationDays.compareTo(pCalculationBase.getYearBase())>0){
			days=new BigDecimal(pCalculationBase.getYearBase());
		}

		BigDecimal factor = yearDay;
		
		// The factor is the number of periods per year, base / days; for example, 360 / 30 = 12. A
		// calculationDays of zero makes this division throw ArithmeticException.
		factor = factor.divide(days, formulaDecimal, BigDecimal.ROUND_HALF_DOWN);
		// Effective to nominal: factor * ((1 + r / 100)^(1 / factor) - 1) * 100. For example, r =
		// 12.6825 with factor 12 gives 1.01 - 1 = 0.01, then 12.
		if (isNominalRate) {
			temporary = rate.divide(Constant.BD_ONE_HUNDRED, formulaDecimal, BigDecimal.ROUND_HALF_UP);
			temporary = temporary.add(BigDecimal.ONE);
			BigDecimal temporary2 = BigDecimal.ONE.divide(factor, formulaDecimal, BigDecimal.ROUND_HALF_UP);
			double temporary3 = Math.pow(temporary.doubleValue(), temporary2.doubleValue());
			temporary = BigDecimal.valueOf(temporary3);
			temporary = temporary.subtract(BigDecimal.ONE);
			temporary = temporary.multiply(factor);
			temporary = temporary.multiply(Constant.BD_ONE_HUNDRED);
		} else{
			// Nominal to effective: ((1 + r / (factor * 100))^factor - 1) * 100. For example, r =
			// 12 with factor 12 gives 1.01^12 - 1, which is about 12.6825.
			temporary = factor.multiply(Constant.BD_ONE_HUNDRED);
			temporary = rate.divide(temporary, formulaDecimal, BigDecimal.ROUND_HALF_UP);
			temporary = temporary.add(BigDecimal.ONE);
			double temporary3 = Math.pow(temporary.doubleValue(), factor.doubleValue());
			temporary = BigDecimal.valueOf(temporary3);
			temporary = temporary.subtract(BigDecimal.ONE);
			temporary = temporary.multiply(Constant.BD_ONE_HUNDRED);
		}
		
		// Unlike the IRR results, this one is rounded HALF_DOWN to the currency decimals.
		return temporary.divide(BigDecimal.ONE, currencyDecimal, BigDecimal.ROUND_HALF_DOWN);
	}

        
        /**
	 * Method description: Capitaliza una tasa nominal
	 * 
	 * @param nominalRate
	 *            Rate to calculate
	 * @param calculationDays
	 *            days count used to get an effective rate
	 * @param pCalculationBase
	 *            Days base used to calculate (360 - 365)
	 * @param currencyDecimal
	 * @return
	 */
	public BigDecimal getEffectiveRate(BigDecimal nominalRate, Integer calculationDays,
			CalculationBase pCalculationBase, Integer currencyDecimal)throws Exception {
            // Passing false selects the nominal-to-effective branch.
            return getEffectiveOrNominalRate(false, nominalRate, calculationDays, pCalculationBase, currencyDecimal);
	}
	
	
	/**
	 * Filters by account and fhasta only, with no company condition, and returns rows ordered by
	 * subcuenta and then ssubcuenta.
	 */
	private static final String HQL_QUOTAS = "from com.torravio.hb.persistence.acco.loan.Tquotasaccount T WHERE T.pk.ccuenta=:vCuenta AND T.pk.fhasta=:vFecha  order by T.pk.subcuenta,T.pk.ssubcuenta ";
	
	public List<Tquotasaccount> getListQuotas(Taccount pTaccount) throws Exception {
		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(HQL_QUOTAS);
		utilHB.setString("vCuenta", pTaccount.getPk().getCcuenta());
		utilHB.setTimestamp(TEXT_DATE, ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		return utilHB.getList(false);
	}
	
	private static final String HQL_QUOTAS_ORIGINAL = "from com.torravio.hb.persistence.acco.loan.Toriginalaccountquota T WHERE T.pk.ccuenta=:vCuenta AND T.pk.fhasta=:vFecha  order by T.pk.subcuenta,T.pk.ssubcuenta ";
	
	public List<Toriginalaccountquota> getListQuotasOriginal(Taccount pTaccount) throws Exception {
		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(HQL_QUOTAS_ORIGINAL);
		utilHB.setString("vCuenta", pTaccount.getPk().getCcuenta());
		utilHB.setTimestamp(TEXT_DATE, ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		return utilHB.getList(false);
	}

	/**
	 * The rows are copied into a QuotaBean list in query order, which is the type that
	 * calcularTIRnoPeriodica and calcularTIRPeriodica take.
	 */
	public List<QuotaBean> getListQuotaBean(Taccount pTaccount) throws Exception {
		List<QuotaBean> ldata = new ArrayList<>();
		
		List<Tquotasaccount> lquotas = getListQuotas(pTaccount);
		
		for (Tquotasaccount obj : lquotas) {
			ldata.add(obj);
		}
		
		return ldata;
	}

	private static final String HQL_UNIQUEQUOTA = "from com.torravio.hb.persistence.acco.loan.Tquotasaccount T WHERE T.pk.ccuenta=:vAccount  AND T.pk.subcuenta=:vSubAccount AND T.pk.fhasta =:vFecha ";
	
	public Tquotasaccount getQuota(Taccount pTaccount,Integer pSubAccount) throws Exception {
		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(HQL_UNIQUEQUOTA);
		utilHB.setString("vAccount", pTaccount.getPk().getCcuenta());
		utilHB.setInteger("vSubAccount", pSubAccount);
		utilHB.setTimestamp("vFecha", ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		return (Tquotasaccount) utilHB.getObject();
	}

	/**
	 * The subquery picks the lowest subcuenta among this account's quotas with no fpago, and the
	 * outer query loads that quota. The account and date are bound twice because each appears
	 * under two parameter names.
	 */
	private static final String HQL_VIGENTQUOTA = "from com.torravio.hb.persistence.acco.loan.Tquotasaccount T WHERE T.pk.ccuenta=:vAccount1 AND T.pk.fhasta =:vFecha1 AND T.pk.subcuenta=( select  min(T.pk.subcuenta)  from com.torravio.hb.persistence.acco.loan.Tquotasaccount T WHERE T.pk.ccuenta=:vAccount2 AND T.pk.fhasta =:vFecha2 AND T.fpago is null )";
	
	public Tquotasaccount getQuotaPendiente(Taccount pTaccount ) throws Exception {
		UtilHB utilHB = new UtilHB();
		
		utilHB.setSentence(HQL_VIGENTQUOTA);
		utilHB.setString("vAccount1", pTaccount.getPk().getCcuenta());
		utilHB.setString("vAccount2", pTaccount.getPk().getCcuenta());
		utilHB.setTimestamp("vFecha1", ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		utilHB.setTimestamp("vFecha2", ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		return (Tquotasaccount) utilHB.getObject();
	}
	
	/**
	 * Picks the lowest subcuenta whose fvencimiento is strictly after the accounting date, so a
	 * quota falling due on that date itself is skipped.
	 */
	private static final String HQL_VIGENTQUOTAFVENCIMIENTO ="from com.torravio.hb.persistence.acco.loan.Tquotasaccount T WHERE T.pk.ccuenta=:vAccount1 AND T.pk.fhasta =:vFecha1 AND T.pk.subcuenta=( select  min(T.pk.subcuenta)  from com.torravio.hb.persistence.acco.loan.Tquotasaccount T WHERE T.pk.ccuenta=:vAccount2 AND T.pk.fhasta =:vFecha2 AND T.fvencimiento > :vFechaContable)";

	
	public Tquotasaccount getQuotaPendiente(Taccount pTaccount,Date pAccountingDate) throws Exception {
		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(HQL_VIGENTQUOTAFVENCIMIENTO);
		utilHB.setString("vAccount1", pTaccount.getPk().getCcuenta());
		utilHB.setString("vAccount2", pTaccount.getPk().getCcuenta());
		utilHB.setTimestamp("vFecha1", ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		utilHB.setTimestamp("vFecha2", ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		utilHB.setDate("vFechaContable", pAccountingDate);
		return (Tquotasaccount) utilHB.getObject();
	}
		
	private static final String HQL_CATEGORYQUOTAS = "from com.torravio.hb.persistence.acco.loan.Tquotascategoriesaccount T where T.pk.ccuenta=:vCuenta AND T.pk.cpersona_compania=:vCompania AND T.pk.fhasta =:vFecha  order by T.pk.subcuenta,T.pk.ssubcuenta ";
	
	public List<Tquotascategoriesaccount> getListQuotasCategory(Taccount pTaccount) throws Exception {
		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(HQL_CATEGORYQUOTAS);
		utilHB.setString("vCuenta", pTaccount.getPk().getCcuenta());
		utilHB.setInteger("vCompania", pTaccount.getPk().getCpersona_compania());
		utilHB.setTimestamp(TEXT_DATE, ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		return utilHB.getList(false);
	}

	public List<QuotaCategoryBean> getListQuotaCategoryBean(Taccount pTaccount) throws Exception {
		List<QuotaCategoryBean> ldata = new ArrayList<>();
		
		List<Tquotascategoriesaccount> lquotas = getListQuotasCategory(pTaccount);
		
		for (Tquotascategoriesaccount obj : lquotas) {
			ldata.add(obj);
		}
		
		return ldata;
	}
	
	private static final String HQL_NORMAL_SOL =" FROM com.torravio.hb.persistence.soli.Tsolicitudequotetable a  WHERE a.pk.csolicitud = :solicitude  and   a.pk.cpersona_compania = :company ";
	
	/**
	 * Builds a map from quota number to its total quota ("cuota") and due date ("fvencimiento").
	 * If a quota number repeats, the later row replaces the earlier entry.
	 */
	public Map<Integer, Map<String, Object>> getSpecialValues(Long pSolicitud,Integer pCompany) throws Exception {
		Map<Integer, Map<String, Object>> mdata = new HashMap<>();
		
		List<Tsolicitudequotetable> ldata = null;
		
	  	UtilHB utilHB = new UtilHB();
	  	utilHB.setSentence(HQL_NORMAL_SOL);
	  	utilHB.setLong("solicitude", pSolicitud);
	  	utilHB.setInteger(COMPANY, pCompany);
	  	utilHB.setTimestamp(TEXT_DATE, ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
	  	// A TorravioException with code HB004 is absorbed and yields an empty map; any other code
	  	// is thrown again.
	  	try {
	  		ldata = utilHB.getList();
	  	} catch (TorravioException e) {
	  		if (e.getCode().compareTo("HB004") == 0) {
	  			ldata = null;
	  		} else {
	  			throw e;
	  		}
	  	}

	  	if (ldata != null ) {
	  		for (Tsolicitudequotetable obj : ldata) {
	  			Map<String, Object> m = new HashMap<>();
	  			m.put("cuota", obj.getCuotatotal());
	  			m.put("fvencimiento", obj.getFvencimiento());
	  			mdata.put(obj.getPk().getNumerocuota(), m);
	  		}
	  	}
		
		return mdata;
	}
	
	/**
	 * Linear search that returns the first quota matching both subcuenta and ssubcuenta, or null
	 * when none does.
	 */
	public Tquotasaccount findQuotaByQuotaNumber(List<Tquotasaccount> lquota,Integer pSubaccount,Integer pSsubaccount) throws Exception{
		Tquotasaccount quota=null;
		for (Tquotasaccount obj : lquota) {
			if((obj.getPk().getSubcuenta().compareTo(pSubaccount)==0) && (obj.getPk().getSsubcuenta().compareTo(pSsubaccount)==0)) {
				quota = obj;
				break;
			}
		}
		return quota;
	}
	
	/**
	 * A row must match all four keys: category, balance group, subcuenta and ssubcuenta. The first
	 * match wins, and null means none matched.
	 */
	public Tquotascategoriesaccount findQuotaCategoryByCategory(List<Tquotascategoriesaccount> lQuotasCat,Integer pSubaccount,Integer pSsubaccount,String pCategory,String pBalanceGroup) throws Exception{
		Tquotascategoriesaccount quota=null;
		for (Tquotascategoriesaccount obj : lQuotasCat) {
			if((obj.getPk().getCategoria().compareTo(pCategory)==0) && (obj.getPk().getCgrupobalance().compareTo(pBalanceGroup)==0) && (obj.getPk().getSubcuenta().compareTo(pSubaccount)==0) && (obj.getPk().getSsubcuenta().compareTo(pSsubaccount)==0)) {
				quota = obj;
				break;
			}
		}
		return quota;
	}
	
	/**
	 * Counts the product's rate categories, for the account's company, subsystem, product group,
	 * product, bank type and currency, whose categoria_capital equals the given category.
	 */
	private static final String HQL_CATEGORY_CAPITAL =" select count(*) FROM Tproductratecategory a  WHERE a.pk.cpersona_compania = :company and a.pk.csubsistema = :subsystem  and a.pk.cgrupoproducto = :productGroup and a.pk.cproducto = :product  and a.pk.ctipobanca = :bankType and a.pk.cmoneda = :currency  and a.pk.fhasta = :fhasta and a.categoria_capital=:categoria";
	
	public boolean isCapitalCategory(Taccount taccount, String category) {
		UtilHB utilHB = new UtilHB(HQL_CATEGORY_CAPITAL);
		utilHB.setInteger(COMPANY, taccount.getPk().getCpersona_compania());
		utilHB.setString("subsystem", taccount.getCsubsistema());
		utilHB.setString("productGroup", taccount.getCgrupoproducto());
		utilHB.setString("product", taccount.getCproducto());
		utilHB.setString("bankType", taccount.getCtipobanca());
		utilHB.setString("currency", taccount.getCmoneda());
		utilHB.setString("categoria", category);
		utilHB.setTimestamp("fhasta", ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
		// The count result is converted to Integer before comparing, so the method is true as soon
		// as at least one row matches.
		return ((Integer) BeanManager.convertObject(utilHB.getObject(), Integer.class)).compareTo(0)>0;
	}
	
	/**
	 * @return the tirAnnual
	 */
	public BigDecimal getTirAnnual() {
		return tirAnnual;
	}
	
	/**
	 * @param tirAnnual the tirAnnual to set
	 */
	public void setTirAnnual(BigDecimal tirAnnual) {
		this.tirAnnual = tirAnnual;
	}
	
	/**
	 * @return the tea
	 */
	public BigDecimal getTea() {
		return tea;
	}
	
	/**
	 * @param tea the tea to set
	 */
	public void setTea(BigDecimal tea) {
		this.tea = tea;
	}
	
	/**
	 * @return the tir
	 */
	public BigDecimal getTir() {
		return tir;
	}
/**
 * 
 * Metodo que verifica si el bien tipificado en la subcuenta es un Cuenta por cobrar.
 * @param pCategory
 * @param pBalanceGroup
 * @param pSubsystem
 * @return
 * @throws Exception
 */
	public  boolean isCXCCategory(String pCategory,String pBalanceGroup,String pSubsystem) throws Exception
	{	
		// Looks up the category group of the given category, balance group and subsystem for the
		// company of the current request.
		Tsubsystemcategorygroup tgroup = FinancialHelper.getInstance()
			.getTsubsystemcategorygroup(pCategory,pBalanceGroup ,pSubsystem,
					RequestData.getDetail().getCompany());

		// True only when the group category is exactly "RECEIVABLE"; the comparison is
		// case-sensitive.
		return tgroup.getGrupocategoria().compareTo("RECEIVABLE")==0;
	}
	
	/**
	 * @param tir the tir to set
	 */
	public void setTir(BigDecimal tir) {
		this.tir = tir;
	}

}
