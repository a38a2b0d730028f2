/*
 * Holds the inputs and results of one payment schedule. The constructor adds up every category
 * rate into finalrate and the charges flagged for the quota into totalFixedValue. generate() then
 * checks the accounting date and the period count, computes a fixed quota when none was set, looks
 * up the quota type by id and loads its command class by name. That command receives this object,
 * which holds the quota and per-category lists that the add and lookup methods read and write.
 * generate() then reads the filled quota list for the end date, the first due date and the total
 * days. The two publishing methods copy the lists into the request detail, either as records built
 * from the beans or as a simulation table of fields.
 */
package com.torravio.installment;

import com.torravio.common.AccountOrSolicitudeTypes;
import com.torravio.common.BeanManager;
import com.torravio.common.QuotaBean;
import com.torravio.common.QuotaCategoryBean;
import com.torravio.common.RequestData;
import com.torravio.common.dtoutils.RecordUtil;
import com.torravio.common.exception.TorravioException;
import com.torravio.common.hb.UtilHB;
import com.torravio.common.helper.CalculationBase;
import com.torravio.common.helper.Constant;
import com.torravio.common.logger.TorravioLogger;
import com.torravio.dto.management.Field;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.hb.persistence.acco.loan.Tquotasaccount;
import com.torravio.hb.persistence.acco.loan.Tquotascategoriesaccount;
import com.torravio.hb.persistence.quota.Tquotatypeid;
import com.torravio.hb.persistence.soli.Tcategoryquotasolicitude;
import com.torravio.hb.persistence.soli.Tquotasolicitude;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class InstallmentTable {
	protected static final Logger LOG = TorravioLogger.getLogger();
	
	private Integer company;
	private Integer branch;
	private Integer office;
	private Long csolicitud;
	public String accountnumber;
	public String subsystem;
	private Integer secuencia;	
	private Date accountingdate;
	private String currency;
	private String quotatype;
	private BigDecimal amount;	
	private BigDecimal commissionrate;
	private boolean fixday;
	private Integer payday;
	private int daysperperiod; //Días de forma de pago.
	private Date firstpaymetdate; //Fecha inicial de pago.
	private int graceperiod = 0; //Número de periodos de gracia.
	private int totalperiod; //Número de periodos a financiar.
	private int begincalculationperiod = 1;//Periodo desde el que se generan cuotas.
	private Date endpaydate;//Fecha final de pago	
	private int totaldays;
	private CalculationBase calculationBase;	
	private Integer term;	
	private Integer capitalFrequency;
	private Integer intrestFrequency;
	private BigDecimal fixquota;
	private boolean adjustquota = false;
	private BigDecimal totalrate;
	private List<QuotaBean> lQuotaBean = new ArrayList<QuotaBean>();
	private List<QuotaCategoryBean> lQuotaCategoryBean = new ArrayList<QuotaCategoryBean>();
	/**
	 * Rates grouped in two map levels; only the CategoryRate values are read when the final rate
	 * is built, and the keys are ignored.
	 */
	private Map<String,Map<String,List<CategoryRate>>> mRates;
	private AccountOrSolicitudeTypes accountOrSolicitudeTypes;
	private BigDecimal finalrate;
	/**
	 * Stays true when the caller set fixquota before generate(), and becomes false when generate()
	 * had to compute it.
	 */
	private boolean fixedQuota=true;
	/**
	 * HQL that loads one Tquotatypeid by primary key, with the key bound from quotatype.
	 */
	private static final String HQL_QUOTA_TYPE="from  com.torravio.hb.persistence.quota.Tquotatypeid q where q.pk = :quotatype ";
	private List<ChargeValues> otherCharges = new ArrayList<ChargeValues>();
	private BigDecimal totalFixedValue = Constant.BD_ZERO;
	private boolean calculatePresentValue = false;	
	public Map<Integer,Map<String,Object>> mspecial;
	/**
	 * Error codes that pair by index with the messages in detNum; for example, index 1 gives
	 * QUO002 with the message about a missing command.
	 */
	private String[] numeracion = { "QUO001", "QUO002", "QUO003", "QUO004",
			"QUO006", "QUO007", "QUO009" };
	/**
	 * Message texts whose {0} and {1} placeholders are filled from the Object[] passed with each
	 * TorravioException.
	 */
	private String[] detNum = {
			"COMANDO PARA GENERAR TABLA DEL TIIPO DE CUOTA {0} NO DEFINIDO",
			"COMANDO {0} A EJECUTAR NO EXISTE",
			"BASE DE CALCULO {0} OBLIGA UN DIA FIJO Y UN DIA DE PAGO ESPECIFICO",
			"FECHA CONTABLE REQUERIDA PARA GENERAR TABLA DE PAGOS",
			"TASA REQUERIDA PARA GENERAR TABLA DE PAGOS",
			"NUMERO DE CUOTAS REQUERIDO PARA GENERAR TABLA DE PAGOS",			
			"FECHA DE PRIMER PAGO {0} DEBE SER MAYOR A HOY {1}" };
	private Date firstDateCalculated;

	/**
	 * Constructor de la Tabla de Amortizacion de Prestamo y Cualquier Linea con Capital y Tasa
	 * @throws Exception
	 */
	public InstallmentTable(BigDecimal pCapital,Map<String, Map<String, List<CategoryRate>>> pRates,List<ChargeValues> pOtherCharges,String pQuotatype,String pCalculationbase, int pDaysperperiod, Date pAccountingdate, String pCurrency) throws Exception {
		// Field initializers run before this body, so otherCharges is replaced here by the
		// caller's list before calculateFixedValue reads it.
		this.amount = pCapital;
		this.mRates = pRates;
		this.otherCharges = pOtherCharges;
		this.quotatype = pQuotatype;
		this.calculationBase = CalculationBase.getCalculationBase(pCalculationbase);
		this.daysperperiod = pDaysperperiod;
		this.accountingdate = pAccountingdate;
		this.currency = pCurrency;
		// The order matters: finalrate is summed first, so getOtherChargesQuota changes it only
		// when no rate exists. pRates and pOtherCharges are iterated here at once, so both must be
		// non-null.
		this.calculateFinalRate();
		this.calculateFixedValue();
	}

	/**
	 * Needs totalperiod above zero and an accounting date. The command must add at least one
	 * quota, because setTableGeneralData reads the first and last entries.
	 */
	public void generate() throws Exception {
		this.beginValidations();
		if (this.fixquota == null) {
			this.calculateFixquota();
			// The flag is set false only on this path, so a caller-supplied quota leaves
			// isFixedQuota() true.
			fixedQuota = false;
		}
		Tquotatypeid tquotatypeid = this.getTquotatypeid();
		try {
			this.verifyCommand(tquotatypeid);
			// Only ClassNotFoundException is mapped to QUO002; other reflection or cast failures
			// propagate unchanged.
			AbstractQuota command = (AbstractQuota) Class.forName(tquotatypeid.getComando()).newInstance();
			command.calculate(this);
		} catch (ClassNotFoundException e) {
			throw new TorravioException(numeracion[1], detNum[1], e, new Object[] { tquotatypeid.getComando() });
		}
		// Runs after the command, because it derives its values from the quota list that the
		// command filled.
		this.setTableGeneralData();
	}

	private void verifyCommand(Tquotatypeid tquotatypeid) throws Exception {
		// Raises QUO002 with no argument for the placeholder when the quota type names no command
		// class.
		if(tquotatypeid.getComando()==null){
			throw new TorravioException(numeracion[1], detNum[1], new Object[] { });
		}
	}

	public boolean isFixedQuota() {
		return this.fixedQuota;
	}


	private void setTableGeneralData() throws Exception {
		// The last quota's due date becomes endpaydate and the first one's becomes
		// firstDateCalculated. An empty list makes get() throw IndexOutOfBoundsException.
		this.endpaydate = lQuotaBean.get(lQuotaBean.size() - 1).getFvencimiento();
		this.firstDateCalculated = lQuotaBean.get(0).getFvencimiento();
		// Reset before summing, so running generate() again does not accumulate; for example,
		// quotas of 30, 31 and 30 provision days give 91.
		this.totaldays = 0;
		for (QuotaBean q : lQuotaBean) {
			this.totaldays += q.getNumerodiasprovision();
		}

	}
	
	public Date getFirstDateCalculated() {
		return firstDateCalculated;
	}

	public void setFirstDateCalculated(Date firstDateCalculated) {
		this.firstDateCalculated = firstDateCalculated;
	}

	/**
	 * Retorna Bean de Tipo de Cuota basado en su id
	 */
	private Tquotatypeid getTquotatypeid() throws Exception {
		UtilHB utilHB = new UtilHB();
		utilHB.setSentence(HQL_QUOTA_TYPE);
		utilHB.setString("quotatype", this.quotatype);
		Tquotatypeid tquotatypeid = (Tquotatypeid) utilHB.getObject();
		// Any type without a command class fails here with QUO001 and the requested quotatype as
		// {0}.
		if (tquotatypeid == null || tquotatypeid.getComando() == null) {
			throw new TorravioException(numeracion[0], detNum[0], new Object[] { this.quotatype });
		} else {
			return tquotatypeid;
		}
	}
	
	private void beginValidations() throws Exception {		
		this.beginNextValidations();
	}
	
	private void beginNextValidations() throws Exception {
		if (this.accountingdate == null) {
			throw new TorravioException(numeracion[3], detNum[3], new Object[] {});
		}
		// Zero or negative period counts are rejected with QUO006, the message for the number of
		// quotas.
		if (this.totalperiod <= 0) {
			throw new TorravioException(numeracion[5], detNum[5], new Object[] {});
		}
	}
	
	/**
	 * Calculo de cuota fija
	 */
	private void calculateFixquota() throws Exception {
		// Reached only when fixquota is null. A null or zero finalrate (charges alone set it to
		// zero) fails with the same code and text as numeracion[4] and detNum[4].
		FixedInstallment fixCuota = new FixedInstallment(calculationBase);
		if (this.finalrate == null || this.finalrate.signum() == 0) {
			throw new TorravioException("QUO006", "TASA REQUERIDA PARA GENERAR TABLA DE PAGOS", new Object[] { });
		}
		// This is always true here, since generate() calls this method only when fixquota is null.
		if(this.getFixquota()==null){
			// FixedInstallment receives the capital, the summed rate, the in-quota charges, the
			// days per period, the period count and the currency.
			this.setFixquota(fixCuota.calculate(this.amount, this.finalrate, this.totalFixedValue, this.daysperperiod,this.totalperiod, this.currency));
		}
		// totalrate is set only on this path, so it stays null when the caller supplied fixquota.
		this.setTotalrate(this.finalrate);
	}
	
	private void calculateFinalRate() throws Exception {
		// Walks every rate list in every inner map and adds each rate to finalrate. For example,
		// rates of 8.5 and 1.5 give 10.0. When no rate exists, finalrate stays null.
		Iterator<Map<String,List<CategoryRate>>> itr=mRates.values().iterator();		
		while (itr.hasNext()) {			
			Map<String,List<CategoryRate>> mCategoryRates = itr.next();
			Iterator<List<CategoryRate>> itr_categoryrates=mCategoryRates.values().iterator();			
			while(itr_categoryrates.hasNext()){
				List<CategoryRate> lCategoryRates=itr_categoryrates.next();				
				Iterator<CategoryRate> li=lCategoryRates.iterator();				
				while(li.hasNext()){
					CategoryRate categoryRate=li.next();
					if (this.finalrate == null) {
						this.finalrate = BigDecimal.ZERO;
					}
					this.finalrate = this.finalrate.add(categoryRate.getRate());
					
					LOG.info("Categoria "+categoryRate.getCategory()+ " \tGrupoBalance "+categoryRate.getCbalanceGroup()+": "+categoryRate.getRate());
				}
			}
		}

		LOG.info("Tasa Final Sumarizada: "+this.finalrate);
	}
	
	private void calculateFixedValue() throws Exception {
		// Adds to the current total rather than replacing it, starting from BD_ZERO, so a second
		// call would count the charges twice.
		totalFixedValue = totalFixedValue.add(this.getOtherChargesQuota());
		LOG.info("Valor cargos fijos: "+this.totalFixedValue);
	}

	/**
	 * Adds the value of each charge whose getInCuota() equals "1" and skips the others. For
	 * example, 5 flagged "1" and 3 flagged "0" give 5; an empty list gives BD_ZERO.
	 */
	public BigDecimal getOtherChargesQuota() throws Exception {
		BigDecimal charges = Constant.BD_ZERO;
		for (ChargeValues chargeValues : this.otherCharges) {
			if (this.finalrate == null) {
				this.finalrate = BigDecimal.ZERO;
			}
			if (chargeValues.getInCuota().compareTo("1") != 0) {
				continue;
			}
			charges = charges.add(chargeValues.getValue());
		}
		return charges;
	}
		
	/**
	 * Adiciona cuotas en las tablas Detail de solicitud
	 */
	public void solicitudeInstallmentToDetail() throws Exception {
		// Each QuotaBean becomes one record in a new TSOLICITUDCUOTAS table, and each category
		// bean becomes one record in TSOLICITUDCUOTASCATEGORIAS.
		Table tablesolicitude = new Table("TSOLICITUDCUOTAS", "TSOLICITUDCUOTAS");
		for (QuotaBean obj : lQuotaBean) {
			RecordUtil record = new RecordUtil(obj);
			tablesolicitude.addRecord(record.getRecord());
		}
		Table tablecategorysolicitude = new Table("TSOLICITUDCUOTASCATEGORIAS","TSOLICITUDCUOTASCATEGORIAS");
		for (QuotaCategoryBean obj : lQuotaCategoryBean) {
			RecordUtil record = new RecordUtil(obj);
			tablecategorysolicitude.addRecord(record.getRecord());
		}
		RequestData.getDetail().addTable(tablesolicitude);
		RequestData.getDetail().addTable(tablecategorysolicitude);
	}

	/**
	 * Genera Tabla TSOLICITUDCUOTAS cuotas para simulacion
	 * @throws Exception
	 */
	public void solicitudeInstallmentSimulation() throws Exception {
		// The detail must already hold a table with this alias, because the result is used without
		// a null check. Its old records are cleared so that only the current schedule remains.
		Table tablesolicitude = RequestData.getDetail().findTableByAlias("TSOLICITUDCUOTAS");
		tablesolicitude.clearRecords();
		Record record = null;
		Field fcapital = null;
		Field finteres = null;
		Field fcomision = null;
		Field fcargo = null;
		Field fechavencimiento = null;
		Field ftotalcuota = null;
		Field acciones = null;
		Field seguro = null;
		Field capitalreducido = null;
		Field numerodiasprovision = null;
		Field subcuenta = null;		
		int counter = 0;
		for (QuotaBean obj : lQuotaBean) {
			counter++;
			record = new Record();
			fcapital = new Field("CAPITAL", (String) BeanManager
					.convertObject(obj.getCapital(), String.class));
			record.addField(fcapital);
			finteres = new Field("INTERES", (String) BeanManager.convertObject(
					obj.getInteres(), String.class));
			record.addField(finteres);
			fcomision = new Field("COMISION", (String) BeanManager
					.convertObject(obj.getComision(), String.class));
			record.addField(fcomision);
			fcargo = new Field("CARGO", (String) BeanManager.convertObject(obj
					.getCargo(), String.class));
			record.addField(fcargo);
			capitalreducido = new Field("CAPITALREDUCIDO", (String) BeanManager.convertObject(
					obj.getCapitalreducido(), String.class));
			record.addField(capitalreducido);
			fechavencimiento = new Field("FVENCIMIENTO", (String) BeanManager
					.convertObject(obj.getFvencimiento(), String.class));
			record.addField(fechavencimiento);
			acciones = new Field("ACCIONES", (String) BeanManager.convertObject(
					obj.getAcciones(), String.class));
			record.addField(acciones);
			seguro = new Field("SEGURO", (String) BeanManager.convertObject(obj
					.getSeguro(), String.class));
			record.addField(seguro);
			// TCUOTA is the sum of capital, interest, commission, insurance and charge; for
			// example, 100 + 10 + 1 + 2 + 0.5 gives 113.5. Each of these five values must be
			// non-null.
			ftotalcuota = new Field(
					"TCUOTA",
					(String) BeanManager.convertObject(obj.getCapital().add(
							obj.getInteres()).add(obj.getComision()).add(
							obj.getSeguro()).add(obj.getCargo()), String.class));
			record.addField(ftotalcuota);
			// SUBCUENTA is the 1-based position in the list and does not depend on the period the
			// schedule starts from.
			subcuenta = new Field("SUBCUENTA",
					String.valueOf(counter));
			record.addField(subcuenta);
			numerodiasprovision = new Field("NUMERODIASPROVISION", (Integer) BeanManager.convertObject(obj.getNumerodiasprovision(), Integer.class));
			record.addField(numerodiasprovision);
			tablesolicitude.addRecord(record);
		}

		RequestData.getDetail().addTable(tablesolicitude);
	}
	
	public void addQuotaBean(QuotaBean pQuotaBean) throws Exception {
		lQuotaBean.add(pQuotaBean);
	}

	/**
	 * Returns the first quota whose subcuenta equals pQuotaNumber, or null when none matches.
	 * Every bean that is not a Tquotasolicitude is cast to Tquotasaccount, so the list may hold
	 * only these two types.
	 */
	public QuotaBean getQuotaBean(Integer pQuotaNumber) throws Exception {
		QuotaBean quotaBean = null;
		for(QuotaBean obj:lQuotaBean){
			if(obj instanceof Tquotasolicitude){
				Tquotasolicitude object=(Tquotasolicitude)obj;
				if(object.getPk().getSubcuenta().compareTo(pQuotaNumber)!=0){
					continue;
				}
			}else{
				Tquotasaccount object=(Tquotasaccount)obj;
				if(object.getPk().getSubcuenta().compareTo(pQuotaNumber)!=0){
					continue;
				}
			}
			quotaBean=obj;
			break;
		}
		return quotaBean;
	}

	/**
	 * Because the loop does not break, this returns the last matching bean rather than the first,
	 * and null when none matches.
	 */
	public QuotaCategoryBean getQuotaCategoryBean(Integer pQuotaNumber,String pCategory,String pBalanceGroup) throws Exception {
		QuotaCategoryBean bean=null;
		for(QuotaCategoryBean obj:lQuotaCategoryBean){
			if(!verifyQuotaCategoryBean(obj,pQuotaNumber,pCategory,pBalanceGroup)){
				continue;
			}
			bean=obj;
		}
		return bean;
	}

	/**
	 * A bean matches only when its subcuenta, category and balance group all equal the arguments.
	 * Beans that are not a Tcategoryquotasolicitude are cast to Tquotascategoriesaccount.
	 */
	private boolean verifyQuotaCategoryBean(QuotaCategoryBean pObj,Integer pQuotaNumber,String pCategory,String pBalanceGroup) throws Exception {
		if(pObj instanceof Tcategoryquotasolicitude){
			Tcategoryquotasolicitude object=(Tcategoryquotasolicitude)pObj;
			if(object.getPk().getSubcuenta().compareTo(pQuotaNumber)!=0){
				return false;
			}
			if(object.getPk().getCategoria().compareTo(pCategory)!=0){
				return false;
			}
			if(object.getPk().getCgrupobalance().compareTo(pBalanceGroup)!=0){
				return false;
			}
		}else{
			Tquotascategoriesaccount object=(Tquotascategoriesaccount)pObj;
			if(object.getPk().getSubcuenta().compareTo(pQuotaNumber)!=0){
				return false;
			}
			if(object.getPk().getCategoria().compareTo(pCategory)!=0){
				return false;
			}
			if(object.getPk().getCgrupobalance().compareTo(pBalanceGroup)!=0){
				return false;
			}
		}
		return true;
	}

	public void addQuotaCategoryBean(QuotaCategoryBean pQuotaCategoryBean) throws Exception {
		lQuotaCategoryBean.add(pQuotaCategoryBean);
	}
	
	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public int getBegincalculationperiod() {
		return begincalculationperiod;
	}

	public void setBegincalculationperiod(int begincalculationperiod) {
		this.begincalculationperiod = begincalculationperiod;
	}

	public CalculationBase getCalculationBase() {
		return calculationBase;
	}

	public void setCalculationBase(CalculationBase calculationBase) {
		this.calculationBase = calculationBase;
	}

	public BigDecimal getCommissionrate() {
		return commissionrate;
	}

	public void setCommissionrate(BigDecimal commisionrate) {
		this.commissionrate = commisionrate;
	}

	public Date getEndpaydate() {
		return endpaydate;
	}

	public void setEndpaydate(Date endpaydate) {
		this.endpaydate = endpaydate;
	}

	public Date getFirstpaymetdate() {
		return firstpaymetdate;
	}

	public void setFirstpaymetdate(Date firstpaymetdate) {
		this.firstpaymetdate = firstpaymetdate;
	}

	public boolean isFixday() {
		return fixday;
	}

	public void setFixday(boolean fixday) {
		this.fixday = fixday;
	}

	public int getGraceperiod() {
		return graceperiod;
	}

	public void setGraceperiod(int graceperiod) {
		this.graceperiod = graceperiod;
	}

	/**
	 * Returns the list itself, so changes made by callers affect the schedule.
	 */
	public List<QuotaBean> getQuotasBean() {
		return lQuotaBean;
	}

	/**
	 * Replaces the list that the lookups, setTableGeneralData and the publishing methods read.
	 */
	public void setQuotaBean(List<QuotaBean> pQuotaBean) {
		this.lQuotaBean = pQuotaBean;
	}

	public String getQuotatype() {
		return quotatype;
	}

	public void setQuotatype(String quotatype) {
		this.quotatype = quotatype;
	}

	public int getTotaldays() {
		return totaldays;
	}

	public void setTotaldays(int totaldays) {
		this.totaldays = totaldays;
	}

	public int getTotalperiod() {
		return totalperiod;
	}

	public void setTotalperiod(int totalperiod) {
		this.totalperiod = totalperiod;
	}

	public Long getCsolicitud() {
		return csolicitud;
	}

	public void setCsolicitud(Long csolicitud) {
		this.csolicitud = csolicitud;
	}

	public Integer getCompany() {
		return company;
	}

	public void setCompany(Integer company) {
		this.company = company;
	}

	public Integer getBranch() {
		return branch;
	}

	public void setBranch(Integer branch) {
		this.branch = branch;
	}

	public Integer getOffice() {
		return office;
	}

	public void setOffice(Integer office) {
		this.office = office;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public int getDaysperperiod() {
		return daysperperiod;
	}

	public void setDaysperperiod(int daysperperiod) {
		this.daysperperiod = daysperperiod;
	}

	public Integer getPayday() {
		return payday;
	}

	public void setPayday(Integer payday) {
		this.payday = payday;
	}

	public Date getAccountingdate() {
		return accountingdate;
	}

	public void setAccountingdate(Date accountingdate) {
		this.accountingdate = accountingdate;
	}

	public BigDecimal getFixquota() {
		return fixquota;
	}

	public void setFixquota(BigDecimal fixquota) {
		this.fixquota = fixquota;
	}

	/**
	 * Equals finalrate after generate() computes a fixed quota; otherwise it stays unset.
	 */
	public BigDecimal getTotalrate() {
		return totalrate;
	}

	private void setTotalrate(BigDecimal totalrate) {
		this.totalrate = totalrate;
	}

	public boolean isAdjustquota() {
		return adjustquota;
	}

	public void setAdjustquota(boolean adjustquota) {
		this.adjustquota = adjustquota;
	}

	public BigDecimal getFinalrate() {
		return finalrate;
	}

	public void setFinalrate(BigDecimal finalrate) {
		this.finalrate = finalrate;
	}	

	public Integer getSecuencia() {
		return secuencia;
	}

	public void setSecuencia(Integer secuencia) {
		this.secuencia = secuencia;
	}

	public Integer getCapitalFrequency() {
		return capitalFrequency;
	}

	public void setCapitalFrequency(Integer capitalFrequency) {
		this.capitalFrequency = capitalFrequency;
	}

	public Integer getIntrestFrequency() {
		return intrestFrequency;
	}

	public void setIntrestFrequency(Integer intrestFrequency) {
		this.intrestFrequency = intrestFrequency;
	}

	public Integer getTerm() {
		return term;
	}

	public void setTerm(Integer term) {
		this.term = term;
	}
	
	public List<QuotaCategoryBean> getQuotaCategoryBean() {
		return this.lQuotaCategoryBean;
	}

	public void setQuotaCategoryBean(List<QuotaCategoryBean> plQuotaCategoryBean) {
		this.lQuotaCategoryBean = plQuotaCategoryBean;
	}
		
	public Map<String,Map<String,List<CategoryRate>>> getMRates() {
		return mRates;
	}

	public   void setMRates(Map<String,Map<String,List<CategoryRate>>> rates) {
		this.mRates = rates;
	}

	public void setAccountnumber(String accountnumber) {
		this.accountnumber = accountnumber;
	}

	public String getAccountnumber() {
		return accountnumber;
	}

	public AccountOrSolicitudeTypes getAccountOrSolicitudeTypes() {
		return accountOrSolicitudeTypes;
	}

	public void setAccountOrSolicitudeTypes(
			AccountOrSolicitudeTypes accountOrSolicitudeTypes) {
		this.accountOrSolicitudeTypes = accountOrSolicitudeTypes;
	}

	public List<QuotaBean> getListQuotaBean() throws Exception {
		return this.lQuotaBean;
	}

	public List<QuotaCategoryBean> getListQuotaCategoryBean() throws Exception {
		return this.lQuotaCategoryBean;
	}

	public BigDecimal getTotalFixedValue() {
		return totalFixedValue;
	}

	public void setTotalFixedValue(BigDecimal totalFixedValue) {
		this.totalFixedValue = totalFixedValue;
	}

	public List<ChargeValues> getOtherCharges() {
		return otherCharges;
	}

	public void setOtherCharges(List<ChargeValues> otherCharges) {
		this.otherCharges = otherCharges;
	}

	public boolean isCalculatePresentValue() {
		return calculatePresentValue;
	}

	public void setCalculatePresentValue(boolean calculatePresentValue) {
		this.calculatePresentValue = calculatePresentValue;
	}

	public Map<Integer,Map<String,Object>> getMspecial() {
		return mspecial;
	}

	public void setMspecial(Map<Integer,Map<String,Object>> mspecial) {
		this.mspecial = mspecial;
	}	
	
}
