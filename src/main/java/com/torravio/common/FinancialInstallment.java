/*
 * Converts a loan account's installment schedule into stored installment rows and one financial
 * request, then posts that request and computes provisions balance by balance. The process and
 * processByAccount entry points first fill the shared fields (account, current loan row, date
 * window, partition), then run a per-quota loop. The loop ensures subaccount id rows exist, saves
 * quota and category rows, and adds a repeating item for each category that qualifies. Categories
 * that do not qualify are stored in mQuotaValue instead. When compracartera is true, the quota,
 * category and new subaccount id rows are not saved, but items are still built and posted.
 */
package com.torravio.common;

import com.torravio.balance.helper.BalanceList;
import com.torravio.balance.helper.TransactionBalance;
import com.torravio.common.exception.TorravioException;
import com.torravio.common.hb.UtilHB;
import com.torravio.common.helper.FormatDates;
import com.torravio.common.logger.TorravioLogger;
import com.torravio.dto.financial.FinancialRequest;
import com.torravio.dto.financial.ItemRequest;
import com.torravio.fin.common.FinancialTransaction;
import com.torravio.fin.common.provision.GeneralProvision;
import com.torravio.fin.helper.FinancialHelper;
import com.torravio.fin.helper.SubsystemTypes;
import com.torravio.fin.helper.Transaction;
import com.torravio.fin.helper.TransactionHelper;
import com.torravio.hb.persistence.acco.Taccount;
import com.torravio.hb.persistence.acco.Tsubaccountid;
import com.torravio.hb.persistence.acco.TsubaccountidKey;
import com.torravio.hb.persistence.acco.loan.Tloanaccount;
import com.torravio.hb.persistence.acco.loan.TloanaccountKey;
import com.torravio.hb.persistence.acco.loan.Tquotasaccount;
import com.torravio.hb.persistence.acco.loan.TquotasaccountKey;
import com.torravio.hb.persistence.acco.loan.Tquotascategoriesaccount;
import com.torravio.hb.persistence.acco.loan.TquotascategoriesaccountKey;
import com.torravio.hb.persistence.fin.Tbalance;
import com.torravio.hb.persistence.fin.Tcategorydetail;
import com.torravio.hb.persistence.soli.Tcategoryquotasolicitude;
import com.torravio.hb.persistence.soli.Tquotasolicitude;
import com.torravio.hb.persistence.trans.Titemdefinition;
import com.torravio.hb.persistence.trans.Tsubsystemtransactionevent;
import com.torravio.helper.InstallmentHelper;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FinancialInstallment {

 	private Timestamp dateto;
 	
 	private Timestamp datefrom;
 	
 	private String partition;
 	
 	private Taccount taccount;
 	
 	private Tloanaccount tloanaccount;

 	/**
 	 * Filled from the first quota bean in processByAccount and never reset, so a reused instance
 	 * keeps the date from its first run.
 	 */
 	private Date		firstexpirationdate;
 	
 	/**
 	 * Must be set with setCompracartera before processing. Every check negates it, so it must be
 	 * non-null or unboxing throws.
 	 */
 	private Boolean     compracartera=false;
 	
 	/**
 	 * Holds the amount of each category that gets no item, keyed as subaccount^category^balance
 	 * group. For example, subaccount 3, category C1 and group G1 give the key 3^C1^G1. The map is
 	 * never cleared, so entries build up across calls on the same instance.
 	 */
 	private Map<String,BigDecimal> mQuotaValue=new HashMap<String,BigDecimal>();
             
 	public void process(Taccount pTaccount,String pEvent,FinancialRequest pFinancialRequest,List<Tquotasolicitude> pQuotasSolicitude,List<Tcategoryquotasolicitude> pCategoryQuotaSolicitude) throws Exception{
 		this.taccount=pTaccount;
 		// Reads the current loan account row for this account and company. The result may be null,
 		// which addQuotasCategoriesAccountItemsRequest allows for.
 		TloanaccountKey key=new TloanaccountKey(this.taccount.getPk().getCcuenta(),ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP,pFinancialRequest.getCompany());
 		this.tloanaccount=Helper.getBean(Tloanaccount.class, key);
 		// Every quota and category row built here shares the same dateto, datefrom and partition,
 		// with the partition derived from dateto.
 		this.dateto=FormatDates.getDefaultExpiryTimestamp();
 		this.datefrom=ApplicationDates.getDBTimestamp();
 		this.partition=FormatDates.formatFPartition(this.dateto);
 		processFinancialBySolicitude(pEvent,pFinancialRequest,pQuotasSolicitude,pCategoryQuotaSolicitude);
 	}
 	
 	public void processByAccount(Taccount pTaccount,String pEvent,FinancialRequest pFinancialRequest,List<QuotaBean> lQuotaBean,List<QuotaCategoryBean> lQuotaCategoryBean,Date pBeginingDate) throws Exception{
 		this.taccount=pTaccount;
 		TloanaccountKey key=new TloanaccountKey(this.taccount.getPk().getCcuenta(),ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP,pFinancialRequest.getCompany());
 		this.tloanaccount=Helper.getBean(Tloanaccount.class, key);
 		this.dateto=FormatDates.getDefaultExpiryTimestamp();
 		this.datefrom=ApplicationDates.getDBTimestamp();
 		this.partition=FormatDates.formatFPartition(this.dateto);
 		processFinancialByAccount(pEvent,pFinancialRequest,lQuotaBean,lQuotaCategoryBean,pBeginingDate);
 	}	 	
 	
 	
 	/**
 	 * Needs the fields that process sets. Called directly, taccount is null and partition and
 	 * dateto are unset.
 	 */
 	public void processFinancialBySolicitude(String pEvent,FinancialRequest pFinancialRequest,List<Tquotasolicitude> pQuotasSolicitude,List<Tcategoryquotasolicitude> pCategoryQuotaSolicitude) throws Exception{

 		// Must run before any item is added, because it also clears the request's items and sets
 		// the transaction used to resolve item definitions.
 		Transaction transaction=changeTransaction(pFinancialRequest, pEvent);
 		
	 	// Each quota's items span from the previous quota's due date to its own, starting at the
	 	// account's opening date. For example, opening Jan 10, quota 1 due Feb 10 and quota 2 due
	 	// Mar 10 give spans Jan 10–Feb 10 and Feb 10–Mar 10. This relies on the solicitude list
	 	// being in due-date order.
	 	Date beginningDate=this.taccount.getFapertura();
	 	// Subaccount 0 gets its id row even when no quota uses it.
	 	createTsubaccountid(0);
	 	Tquotasaccount quotasAccount;
	 	List<Tcategoryquotasolicitude> categoryQuotasSolicitude;
	 	for (Tquotasolicitude quotaSolicitude : pQuotasSolicitude) {
	 		createTsubaccountid(quotaSolicitude.getPk().getSubcuenta());
	 		quotasAccount=toTquotasaccount(quotaSolicitude,this.taccount.getPk().getCcuenta(),pFinancialRequest.getMessageId());
	 		Helper.saveOrUpdate(quotasAccount);
	 		categoryQuotasSolicitude=getCategoriesQuotaSolicitude(quotaSolicitude,pCategoryQuotaSolicitude);

	 		for (Tcategoryquotasolicitude categoryQuotaSolicitude : categoryQuotasSolicitude) {
	 			Tquotascategoriesaccount tquotascategoriesaccount = toTquotascategoriesaccount(categoryQuotaSolicitude, this.taccount.getPk().getCcuenta(), pFinancialRequest.getMessageId());
				Helper.saveOrUpdate(tquotascategoriesaccount);

			    Tcategorydetail tcategorydetail = FinancialHelper.getInstance().getCategory(categoryQuotaSolicitude.getPk().getCategoria(),
						categoryQuotaSolicitude.getPk().getCgrupobalance());
				// Verificar si es categoria Contable ACC
				if (tcategorydetail.getCtiposaldocategoria().compareTo("ACC") != 0) {
					TorravioLogger.getLogger().debug(tquotascategoriesaccount.getPk().getSubcuenta() + " " + tquotascategoriesaccount.getPk().getCategoria());
					addQuotasCategoriesAccountItemsRequest(pFinancialRequest, tquotascategoriesaccount,transaction,beginningDate,quotasAccount.getFvencimiento());
				} else {
					// Records the category amount for the skipped category so it stays reachable
					// by its subaccount, category and group key.
					String key=categoryQuotaSolicitude.getPk().getSubcuenta()+"^"+categoryQuotaSolicitude.getPk().getCategoria()+"^"+categoryQuotaSolicitude.getPk().getCgrupobalance();
					mQuotaValue.put(key, categoryQuotaSolicitude.getValorcategoria());
				}

	 		}
	 		beginningDate=quotaSolicitude.getFvencimiento();
		 }
		// Passes 0 as the initial quota for the provision step. processFinancialByAccount instead
		// passes its first non-zero subaccount minus one.
		executeFinancialTransaction(pFinancialRequest,0);
		
 	}
 	
 	public void processFinancialByAccount(String pEvent,FinancialRequest pFinancialRequest,List<QuotaBean> lQuotaBean,List<QuotaCategoryBean> lQuotaCategoryBean,Date pBeginingDate) throws Exception{
 		Transaction transaction=changeTransaction(pFinancialRequest, pEvent);
 		
	 	Date beginningDate=this.taccount.getFapertura();
	 	// A supplied start date replaces the opening date for the first quota's span and also
	 	// becomes the request's value date.
	 	if(pBeginingDate!=null){
	 		beginningDate=pBeginingDate;
	 		pFinancialRequest.setValuedate(beginningDate);
	 	}
	 	Tquotasaccount			tquotasaccount;
	 	Integer					initialQuota=0;
	 	createTsubaccountid(0);
	 	for (QuotaBean quotaBean : lQuotaBean) {
	 		// Each bean must actually be a Tquotasaccount, or the cast throws ClassCastException.
	 		tquotasaccount=(Tquotasaccount)quotaBean;
	 		tquotasaccount.setNumeromensaje(pFinancialRequest.getMessageId());
	 		// Keeps the first non-zero subaccount seen. For subaccounts 0, 5, 6 it holds 5, so 4
	 		// is passed at the end. If every subaccount is 0, or the list is empty, it stays 0 and
	 		// -1 is passed.
	 		if(initialQuota.intValue()==0){
	 			initialQuota=tquotasaccount.getPk().getSubcuenta();
	 		}
	 		
	 		TorravioLogger.getLogger().debug("TCUENTACUOTAS "+tquotasaccount.toString());
			if (tquotasaccount.getPk().getSubcuenta().intValue()!=0){
	 			createTsubaccountid(tquotasaccount.getPk().getSubcuenta());
	 		}
			if(firstexpirationdate==null)
				firstexpirationdate=tquotasaccount.getFvencimiento();
			
	 		if (!compracartera) {
	 			Helper.saveOrUpdate(tquotasaccount);
	 		}
	 		// Runs after the quota row is saved, so its categories are stored after their quota.
	 		getCategoriesByQuota(lQuotaCategoryBean,tquotasaccount, transaction, pFinancialRequest, beginningDate);

	 		beginningDate=tquotasaccount.getFvencimiento();
		 }
		executeFinancialTransaction(pFinancialRequest,initialQuota.intValue()-1);
		
 	}

 	private void getCategoriesByQuota(	List<QuotaCategoryBean> lQuotaCategoryBean,
 										Tquotasaccount tquotasaccount,
 										Transaction transaction,
 										FinancialRequest pFinancialRequest,
 										Date beginningDate)throws Exception{
 	 		// Scans the whole category list for each quota and keeps only entries whose subaccount
 	 		// equals the quota's.
 	 		for (QuotaCategoryBean quotaCategoryBean : lQuotaCategoryBean) {
	 			Tquotascategoriesaccount tquotascategoriesaccount = (Tquotascategoriesaccount)quotaCategoryBean;
	 			if(tquotascategoriesaccount.getPk().getSubcuenta().compareTo(tquotasaccount.getPk().getSubcuenta())!=0){
	 				continue;
	 			}
	 			
	 			if (!compracartera) {
	 				tquotascategoriesaccount.setNumeromensaje(pFinancialRequest.getMessageId());
					Helper.saveOrUpdate(tquotascategoriesaccount);
	 			}
	 			
			    Tcategorydetail tcategorydetail = FinancialHelper.getInstance().getCategory(tquotascategoriesaccount.getPk().getCategoria(),tquotascategoriesaccount.getPk().getCgrupobalance());
			    Boolean isCapitalCategory=InstallmentHelper.getInstance().isCapitalCategory(this.taccount,tcategorydetail.getPk().getCategoria());
			    Boolean isCXCCategory=false;
			    
			    // The subsystem was set by changeTransaction, so the receivable check applies only
			    // when the configured event belongs to the loan subsystem.
			    if(pFinancialRequest.getSubsystem().compareTo(SubsystemTypes.LOAN.getCode())==0){
			    	isCXCCategory= InstallmentHelper.getInstance().isCXCCategory(tquotascategoriesaccount.getPk().getCategoria(), tquotascategoriesaccount.getPk().getCgrupobalance(), SubsystemTypes.LOAN.getCode());
			    }
				// Para Provisionar
				if (tcategorydetail.getCtiposaldocategoria().compareTo("ACC") != 0  && tcategorydetail.getPrincipal().compareTo("1")==0 
					&& (isCapitalCategory || isCXCCategory)) {
					TorravioLogger.getLogger().debug("TCUENTACUOTASCATEGORIAS " + tquotascategoriesaccount.toString());
					addQuotasCategoriesAccountItemsRequest(pFinancialRequest,tquotascategoriesaccount,transaction,beginningDate,tquotasaccount.getFvencimiento());
				} else {
					// Any category that fails the item test lands here, including ACC categories,
					// non-principal ones and those that are neither capital nor receivable.
					String key=tquotascategoriesaccount.getPk().getSubcuenta()+"^"+tquotascategoriesaccount.getPk().getCategoria()+"^"+tquotascategoriesaccount.getPk().getCgrupobalance();
					mQuotaValue.put(key, tquotascategoriesaccount.getValorcategoria());
				}
				
			}
 	}
 	
 	private void executeFinancialTransaction(FinancialRequest pFinancialRequest,Integer pInitialQuota) throws Exception{
 		// Flushing writes the rows saved so far to the database before the financial transaction
 		// runs against them.
 		Helper.getSession().flush();
 		// With no items, neither posting nor provisioning happens.
 		if(!pFinancialRequest.getItems().isEmpty()){
 			// Posting runs with provision calculation off. The constructor is called only for its
 			// effect, and provisions are then worked out per balance afterwards.
 			pFinancialRequest.setCalculateprovision(false);
   			new FinancialTransaction(pFinancialRequest,TransactionHelper.getTransactionData(),TransactionBalance.getBalanceData());
 			pFinancialRequest.setCalculateprovision(true);
 			calculateProvisionByQuota(pFinancialRequest,pInitialQuota);
 		}
 	}
 	
 	
 	private Transaction changeTransaction(FinancialRequest pFinancialRequest,String pEvent) throws Exception{
 		// Resolves the posting transaction from the account's subsystem, the event and the
 		// company. A missing mapping raises SOL006.
 		Tsubsystemtransactionevent eventSubsystemId=FinancialHelper.getInstance().getTsubsystemtransactionevent(this.taccount.getCsubsistema(),pEvent,this.taccount.getPk().getCpersona_compania());
    	if (  eventSubsystemId==null  ){
    		throw new TorravioException("SOL006", "TRANSACCION DE CONTABILIZACION DE CUOTAS NO DEFINIDA EN TSUBSISTEMAEVENTOSID. SUB {0} - EVENTO {1} ",new Object[]{this.taccount.getCsubsistema(),pEvent});	
    	}
    	pFinancialRequest.setSubsystem(eventSubsystemId.getPk().getCsubsistema());
    	pFinancialRequest.setTransaction(eventSubsystemId.getCtransaccion());
    	pFinancialRequest.setVersion(eventSubsystemId.getVersiontransaccion());
    	// Clears any items left from earlier use of the same request, so only this schedule's
    	// items are posted.
    	pFinancialRequest.cleanItems();
	    return new Transaction( eventSubsystemId.getPk().getCsubsistema(),eventSubsystemId.getCtransaccion(),eventSubsystemId.getVersiontransaccion());

 	}
 	
 	/**
 	 * Looks up the id row for the account, company and subaccount, and creates it only when
 	 * absent. Under compracartera the new row is built and logged but not saved.
 	 */
 	private void createTsubaccountid(Integer pSubaccount) throws Exception{
    	TsubaccountidKey tsubaccountidKey = new TsubaccountidKey(this.taccount.getPk().getCcuenta(),
																		 this.taccount.getPk().getCpersona_compania(),
																		 pSubaccount);
    	UtilHB util=new UtilHB();
    	Tsubaccountid tsubaccountid = (Tsubaccountid) util.getObjectByKey(Tsubaccountid.class, tsubaccountidKey);
    	if(tsubaccountid==null){
    		tsubaccountid = new Tsubaccountid(tsubaccountidKey);
    		if (!compracartera) {
    			Helper.saveOrUpdate(tsubaccountid);
    		}
    	}
    	TorravioLogger.getLogger().debug("Subcuenta "+tsubaccountid.toString());
 	}
 	
 	private void calculateProvisionByQuota(FinancialRequest pFinancialRequest,Integer pInitialQuota) throws Exception{
 		// Reads the account's balances at the default expiry date, then narrows them to provision
 		// balances that are outstanding from pInitialQuota.
 		BalanceList<Tbalance> lbalances=TransactionBalance.getBalanceData().getAccountBalance(this.taccount.getPk().getCpersona_compania(), this.taccount.getPk().getCcuenta(), ApplicationDates.DEFAULT_EXPIRY_DATE);
 		// Works on a clone, so date changes made for later balances never touch the caller's
 		// request.
 		FinancialRequest freq=pFinancialRequest.cloneMe();
 		BalanceList<Tbalance> lbalancessubaccount=lbalances.getProvisionBalance().getOutstandingBalance(pInitialQuota);
 		boolean first=true;
 		for (Tbalance tbalance : lbalancessubaccount) {
 			BalanceList<Tbalance> lprovision = new BalanceList<Tbalance>();
 			// Balances that start after the accounting date are left out.
 			if (tbalance.getFinicio().compareTo(pFinancialRequest.getAccountingDate())>0) {
				continue;
			}
 			lprovision.add(tbalance);
 			// The first balance kept uses the request's own dates. Each later one takes its start
 			// date as the value date, and that value stays on the clone for the balances that
 			// follow.
 			if (!first) {
 				if (pFinancialRequest.getAccountingDate().compareTo(tbalance.getFinicio())<0) {
					freq.setAccountingDate(tbalance.getFinicio());
					freq.setProcessdate(tbalance.getFinicio());
					TransactionHelper.getTransactionData().setAccountingdate(tbalance.getFinicio());
				}
 				freq.setValuedate(tbalance.getFinicio());
			}
 			first = false;
			// Each balance is provisioned alone, with its provision balances saved and flushed
			// before the next one.
			new GeneralProvision(lprovision,freq,true);
			TransactionHelper.getTransactionData().getFinancialTransaction().saveProvisionBalances();
			Helper.flushTransaction();
		}
 		// Puts back the request's accounting date in case the loop changed the shared transaction
 		// data.
 		TransactionHelper.getTransactionData().setAccountingdate(pFinancialRequest.getAccountingDate());
 	}
 	
 	
 	/**
 	 * Returns a new list of the categories whose subaccount matches the quota. It is empty when
 	 * none match, and the input list is not changed.
 	 */
 	private List<Tcategoryquotasolicitude> getCategoriesQuotaSolicitude(Tquotasolicitude pQuotaSolicitude,List<Tcategoryquotasolicitude> pCategoryQuotaSolicitude) throws Exception{
 		List<Tcategoryquotasolicitude> categoryquotasolicitude=new ArrayList<Tcategoryquotasolicitude>();
 		for (Tcategoryquotasolicitude categoryQuotaSolicitude : pCategoryQuotaSolicitude) {
 			if(categoryQuotaSolicitude.getPk().getSubcuenta().compareTo(pQuotaSolicitude.getPk().getSubcuenta())==0){
 				categoryquotasolicitude.add(categoryQuotaSolicitude);
 			}
 		}
		return categoryquotasolicitude;
 	}
 	
 	
 	private Tquotasaccount toTquotasaccount(Tquotasolicitude pTquotasolicitude,String pAccountNumber,String pMessage) throws Exception{
 		// The key combines the account, the quota's subaccount, a fixed 0, this run's partition
 		// and dateto, and the solicitude's company.
 		TquotasaccountKey quotasAccountKey=new TquotasaccountKey(pAccountNumber,pTquotasolicitude.getPk().getSubcuenta(),0,partition,dateto,pTquotasolicitude.getPk().getCpersona_compania());
 		// The constructor takes datefrom and the message id. The due date and the component
 		// amounts are copied one by one below.
 		Tquotasaccount quotasAccount=new Tquotasaccount(quotasAccountKey,pTquotasolicitude.getNumerodiasprovision(), pTquotasolicitude.getNumerodiascalendario(),pTquotasolicitude.getCmoneda(),datefrom,pMessage);
 		quotasAccount.setFvencimiento(pTquotasolicitude.getFvencimiento());
 		quotasAccount.setCapitalreducido(pTquotasolicitude.getCapitalreducido());
 		quotasAccount.setAcciones(pTquotasolicitude.getAcciones());
 		quotasAccount.setCapital(pTquotasolicitude.getCapital());
 		quotasAccount.setCargo(pTquotasolicitude.getCargo());
 		quotasAccount.setComision(pTquotasolicitude.getComision());
 		quotasAccount.setInteres(pTquotasolicitude.getInteres());
 		quotasAccount.setSeguro(pTquotasolicitude.getSeguro());
 		return quotasAccount;
 	}
 	
 	private Tquotascategoriesaccount toTquotascategoriesaccount(Tcategoryquotasolicitude pTcategoryquotasolicitude,String pAccountNumber,String pMessage) throws Exception{
 		TquotascategoriesaccountKey quotasCategoriesAccountKey=new TquotascategoriesaccountKey(pAccountNumber,
 																							 pTcategoryquotasolicitude.getPk().getSubcuenta(),
 																							 0,partition,
 																							 pTcategoryquotasolicitude.getPk().getCategoria(),
 																							 pTcategoryquotasolicitude.getPk().getCgrupobalance(),
 																							 dateto,
 																							 pTcategoryquotasolicitude.getPk().getCpersona_compania());
 		// The row gets a fresh database timestamp in its constructor, and separately datefrom as
 		// its start.
 		Tquotascategoriesaccount quotasCategoriesAccount=new Tquotascategoriesaccount(quotasCategoriesAccountKey,ApplicationDates.getDBTimestamp());
 		quotasCategoriesAccount.setFdesde(datefrom);
 		quotasCategoriesAccount.setValorcategoria(pTcategoryquotasolicitude.getValorcategoria());
 		quotasCategoriesAccount.setValordeudorcategoria(pTcategoryquotasolicitude.getValordeudorcategoria());
 		quotasCategoriesAccount.setNumeromensaje(pMessage);
 		return quotasCategoriesAccount;
 	}
 	
 	/**
 	 * Builds one repeating item for a category amount over the given date span. The item is valued
 	 * at the category value, in the account currency, with its item code taken from the
 	 * transaction's definition for this category and the account status.
 	 */
 	private void addQuotasCategoriesAccountItemsRequest(FinancialRequest pFinancialRequest,Tquotascategoriesaccount tquotascategoriesaccount,Transaction pTransaction,Date pBeginningDate,Date pExpirationDate) throws Exception {
 		boolean provisiona = false;
 		Tcategorydetail detail = FinancialHelper.getInstance().getCategory(tquotascategoriesaccount.getPk().getCategoria(),tquotascategoriesaccount.getPk().getCgrupobalance());
		// A null provisiona flag counts as not provisioning, and only "1" enables it.
		if (detail.getProvisiona() != null  && detail.getProvisiona().compareTo("1") == 0) {
			provisiona=true;
		}
 		Titemdefinition itemDefinition=pTransaction.getTitemdefinition(tquotascategoriesaccount.getPk().getCategoria(), tquotascategoriesaccount.getPk().getCgrupobalance(),this.taccount.getCestatuscuenta());

		ItemRequest item = new ItemRequest(itemDefinition.getPk().getRubro(),
																tquotascategoriesaccount.getPk().getCpersona_compania(),
																tquotascategoriesaccount.getPk().getCcuenta(),
																tquotascategoriesaccount.getPk().getSubcuenta(),
																tquotascategoriesaccount.getValorcategoria(),
		this.taccount.getCmoneda());
		TorravioLogger.getLogger().info(tquotascategoriesaccount.getPk().getSubcuenta());
		item.setRepeating(true);
		item.setBeginningdate(pBeginningDate);
		item.setExpirationdate(pExpirationDate);
		
		if (provisiona){
			// Only provisioning categories carry the debtor value as reduced capital.
			item.setReducedCapital(tquotascategoriesaccount.getValordeudorcategoria());
		}
		List<Tbalance> lsubaccounts=TransactionHelper.getTransactionData().getlStatusSubAccounts();
		// The status starts as the item definition's own. It is replaced by the status of the
		// first status balance with the same subaccount and category.
		String statusOriginal=itemDefinition.getCestatuscuenta();
		if(lsubaccounts!=null){
			for (Tbalance obj : lsubaccounts) {
				if(obj.getPk().getSubcuenta().compareTo(tquotascategoriesaccount.getPk().getSubcuenta())==0){
					if(obj.getPk().getCategoria().compareTo(tquotascategoriesaccount.getPk().getCategoria())==0){
						statusOriginal=obj.getCestatuscuenta();
						break;
					}
					
				}
			}
			// The account status is set only when status balances exist in the transaction data.
			// Otherwise the item keeps its default.
			item.setAccountstatus(statusOriginal);
		}
		// The operation status is copied only when a current loan row was found.
		if (this.tloanaccount!=null) {
			item.setOperationstatus(this.tloanaccount.getCestadooperacion());
		}
		
		pFinancialRequest.addItem(item);
 	}

	/**
	 * Call this before process or processByAccount so the save checks see the value.
	 */
	public void setCompracartera(Boolean compracartera) {
		this.compracartera = compracartera;

	}

}
