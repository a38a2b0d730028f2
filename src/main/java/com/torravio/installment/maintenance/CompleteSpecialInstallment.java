package com.torravio.installment.maintenance;

import com.torravio.common.ApplicationDates;
import com.torravio.common.BeanManager;
import com.torravio.common.exception.TorravioException;
import com.torravio.common.hb.UtilHB;
import com.torravio.common.helper.CalculationBase;
import com.torravio.common.helper.Constant;
import com.torravio.common.helper.Dates;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.fin.tariff.Rate;
import com.torravio.hb.persistence.soli.Tcategoryratesolicitude;
import com.torravio.hb.persistence.soli.Tsolicitudeliquidation;
import com.torravio.processor.maintenance.MaintenanceCommand;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

/**
 * Generates tabe of quotes using this params from UI
 *
 */
public class CompleteSpecialInstallment extends MaintenanceCommand {
    
    private Long csolicitude;
    private Integer sequence;
    private BigDecimal loan_amount;
    private String loan_base;
    private Date loan_solicitude_date;
    private Date loan_expire_date;
    private CalculationBase cbase;
    private List<Tcategoryratesolicitude> rates;
    private BigDecimal reduced;
    private Date initdate;
    /**
     * Numbers each generated quota in SUBCUENTA, starting at 1 and incremented once per
     * generateQuota call.
     */
    Integer quotanumber = 1;
    
    /**
     * Rates by category of a solicitude
     */
    private static final String HQL_CATEGORYRATESSOLICITUDE = "FROM com.torravio.hb.persistence.soli.Tcategoryratesolicitude a "
                    + "WHERE a.pk.csolicitud = :solicitude and "
                    + "  a.pk.secuencia = :sequence and "
                    + "  a.pk.cpersona_compania = :company ";
    
    /**
     * Current liquidation of a solicitude
     */
    private static final String HQL_SOLICITUDELIQUIDATION = "FROM com.torravio.hb.persistence.soli.Tsolicitudeliquidation a "
                    + "WHERE a.pk.cpersona_compania = :company and "
                    + "  a.pk.csolicitud = :solicitudenumber and "
                    + "  a.pk.fhasta=:v_timestamp ";

    
    @Override
    public Detail executeNormal(Detail pDetail) throws Exception {
        
        Table loan_solicitude = pDetail.findTableByName("TSOLICITUDCOLOCACIONES");
        // Only the first solicitude record is read; with no record the loan fields stay null.
        Record rec_loan_solicitude = loan_solicitude.getRecords().iterator().hasNext()? loan_solicitude.getRecords().iterator().next(): null;
        
        // loan amount, base, and solicitude
        if(rec_loan_solicitude != null) {
            this.csolicitude = (Long)BeanManager.convertObject(rec_loan_solicitude.findFieldByName("CSOLICITUD").getValue(), Long.class);
            this.sequence = (Integer)BeanManager.convertObject(rec_loan_solicitude.findFieldByName("SECUENCIA").getValue(), Integer.class);
            this.loan_amount = (BigDecimal)BeanManager.convertObject(
                                    rec_loan_solicitude.findFieldByName("MONTOPRESTAMO").getValue(), BigDecimal.class);
            this.loan_base = (String)BeanManager.convertObject(
                                    rec_loan_solicitude.findFieldByName("CBASECALCULO").getValue(), String.class);
            this.cbase = CalculationBase.getCalculationBase(this.loan_base);
            this.loan_solicitude_date = (Date)BeanManager.convertObject(
                                    rec_loan_solicitude.findFieldByName("FSOLICITUD").getValue(), Date.class);
            this.loan_expire_date = (Date)BeanManager.convertObject(
                                    rec_loan_solicitude.findFieldByName("FVENCIMIENTO").getValue(), Date.class);
        }
        
        // initialize rates used to calculated courses interest(INTPRO), bank comisions(COMBAN), etc.
        this.rates = getCategoryRatesSolicitude(pDetail.getCompany());
        
 
        // Runs after csolicitude and rates are set, because the rate query binds csolicitude and
        // sequence, and every quota iterates over the rates.
        processQuotes(pDetail);
        
        return pDetail;
    }


    // fills the quotas while capital remains, then a last quota with the remaining capital
    private void processQuotes(Detail pDetail) throws Exception {
        // reduced is the outstanding balance, starting at the full loan amount and lowered as
        // quotas are generated.
        this.reduced = loan_amount;
        // Each quota's days run from the previous due date, the first one's from the solicitude
        // date.
        this.initdate = this.loan_solicitude_date;
        Record endQuota = null;
        
        Table quota_solicitude = pDetail.findTableByName("TSOLICITUDCUOTAS");
        for (Record quota: quota_solicitude.getRecords()) {
            // Records after the balance reaches zero are left unfilled, but each still becomes the
            // clone source for the closing quota.
            if(reduced.compareTo(Constant.BD_ZERO) > 0)
                generateQuota(quota);
            endQuota = quota.cloneMe();
        }

        // Capital still left after the last record goes into a clone of that record, due on the
        // loan expiry date, added to the table as its last quota.
        if(reduced.compareTo(Constant.BD_ZERO) > 0) {
            endQuota.findFieldByName("CAPITAL").setValue(reduced);
            endQuota.findFieldByName("FVENCIMIENTO").setValue(this.loan_expire_date);
            generateQuota(endQuota);
            quota_solicitude.addRecord(endQuota);
        }
    }
    
 
    private void generateQuota(Record pQuota) throws Exception {
        BigDecimal value = (BigDecimal)BeanManager.convertObject(pQuota.findFieldByName("CAPITAL").getValue(), BigDecimal.class);
        Date paydate = (Date)BeanManager.convertObject(pQuota.findFieldByName("FVENCIMIENTO").getValue(), Date.class);
        Integer days = getDays(paydate);
        
        // Each rate's result is stored by category code: INTPRO into INTERES, COMBAN into
        // COMISION; other categories are computed but not stored.
        for(Tcategoryratesolicitude rate: this.rates) {
            BigDecimal intrest = calculateQuota(days,rate);
            if(rate.getPk().getCategoria().compareTo("INTPRO") == 0)
                pQuota.findFieldByName("INTERES").setValue(intrest);
            else if(rate.getPk().getCategoria().compareTo("COMBAN") == 0)
                pQuota.findFieldByName("COMISION").setValue(intrest);
        }
        // Every rate is taken on the balance before this quota's capital, which is then paid.
        this.reduced = this.reduced.subtract(value);
        this.initdate = paydate;
        
        // Post-increment: this quota takes the current number and the next quota gets one more.
        pQuota.findFieldByName("SUBCUENTA").setValue(this.quotanumber++);
        pQuota.findFieldByName("NUMERODIASPROVISION").setValue(days);
        pQuota.findFieldByName("SEGURO").setValue(Constant.BD_ZERO);
        pQuota.findFieldByName("CARGO").setValue(Constant.BD_ZERO);
    }
    
    
    private Integer getDays(Date pDate) throws Exception {
        Dates begin_date = new Dates(this.initdate, this.cbase);
        Dates end_date = new Dates(pDate, this.cbase);
        return end_date.substract(begin_date);
    }
    
    
    private BigDecimal calculateQuota(Integer pDays, Tcategoryratesolicitude pRate) throws Exception {
        Rate rate = new Rate(this.cbase);

        // Interest is taken on the outstanding balance; the currency is fixed to USD.
        return rate.calculateDividendinterest(this.reduced, pRate.getTasa(), pDays,"USD");
    }
    
    
    @Override
    public Detail executeReverse(Detail pDetail) throws Exception {
        
        // Nothing is undone on reverse; the detail is returned unchanged.
        return pDetail;
    }
    
    

    /**
     * get the rates that we are using to calculated the quotes interest and bank commisions
     */
    public List<Tcategoryratesolicitude> getCategoryRatesSolicitude(Integer pCompany) throws Exception {
        List<Tcategoryratesolicitude> categoryRatesSolicitude = new ArrayList<Tcategoryratesolicitude>();
        UtilHB utilHB = new UtilHB();
            utilHB.setSentence(HQL_CATEGORYRATESSOLICITUDE);
            utilHB.setLong("solicitude", this.csolicitude);
            utilHB.setInteger("sequence", this.sequence);
            utilHB.setInteger("company", pCompany);
        try {
            categoryRatesSolicitude = utilHB.getList();
        } catch (TorravioException e) {
            // HB004 is not rethrown, so the method returns no rates instead of failing; any other
            // code propagates.
            if (!e.getCode().equalsIgnoreCase("HB004"))
                throw e;
        }
        return categoryRatesSolicitude;
    }


    public List<Tsolicitudeliquidation> getSolicitudeLiquidation(Integer pCompany) throws Exception {
        List<Tsolicitudeliquidation> solicitudeLiquidation=null;

        UtilHB utilHB = new UtilHB();
        utilHB.setSentence(HQL_SOLICITUDELIQUIDATION);
        utilHB.setInteger("company", pCompany);
        utilHB.setLong("solicitudenumber", this.csolicitude);
        // Only the liquidation whose fhasta equals the default expiry timestamp matches.
        utilHB.setTimestamp("v_timestamp", ApplicationDates.getDefaultExpiryTimestamp());
        try {
            solicitudeLiquidation = utilHB.getList();
        } catch (TorravioException e) {
            // HB004 yields null, any other code is rethrown.
            if (!e.getCode().equalsIgnoreCase("HB004"))
                throw e;
        }
        return solicitudeLiquidation;
    }
}
