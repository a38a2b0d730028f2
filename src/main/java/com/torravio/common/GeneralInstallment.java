/*
 * Builds an amortization table from fields that a subclass or caller fills beforehand, then copies
 * the table's computed totals back into those same fields. generateInstallmentTable first chooses
 * the days per installment. It uses the shorter of the capital and interest frequencies, as looked
 * up by getQuotaDays, or the whole term when the capital frequency is 0. It then constructs an
 * InstallmentTable and pushes every setting into it before calling generate. Afterwards it
 * overwrites quotasQuantity, term, endPaymentDate and fixQuota with the table's results.
 * capitalFrequency, intrestFrequency and adjustemntQuota must be non-null before the call, because
 * they are compared or looked up without null checks.
 */
package com.torravio.common;

import com.torravio.fin.helper.FinancialHelper;
import com.torravio.hb.persistence.gene.Tfrecuencyid;
import com.torravio.installment.CategoryRate;
import com.torravio.installment.ChargeValues;
import com.torravio.installment.InstallmentTable;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Clase que implementa los servicios genericos del calculo de tablas de amortizaciones
 * 
 */
public class GeneralInstallment
{
    //cuotas por capital,portes,intereses
    protected Map<String, Map<String, List<CategoryRate>>> mCapitalRates = new HashMap<String, Map<String, List<CategoryRate>>>();
    //cobros adicionales
    protected List<ChargeValues> mOtherCharges = new ArrayList<ChargeValues>();
    /**
     * Frequency code resolved through FinancialHelper; the value 0 switches the table to day-based
     * handling, where one period spans the whole term.
     */
    protected Integer capitalFrequency;
    protected Integer intrestFrequency;
    protected BigDecimal principal;
    protected String currency;
    protected String installmentType;
    protected String calculationBase;
    protected Integer company;
    protected Integer branch;
    protected Integer office;
    /**
     * Read as days per installment when capitalFrequency is 0, and replaced after generation with
     * the total days the table reports.
     */
    protected Integer term;
    /**
     * Sent to the table as the requested number of periods, then replaced by the table's own total
     * once generate has run.
     */
    protected Integer quotasQuantity;
    protected Date generationInstallmentDate;
    public BigDecimal fixQuota;
    /**
     * Only "1" (any case) turns quota adjustment on; "0" and every other non-null value turn it
     * off.
     */
    public String adjustemntQuota = "0";
    public Date firstPaymentDate;
    public Date endPaymentDate;
    /**
     * A positive value fixes the pay day, e.g. 15 sets fixday true and payday 15; null, 0 or
     * negatives clear both.
     */
    public Integer paymentDay;
    public Integer capitalGracePeriod;
    protected InstallmentTable installmentTable;
    protected Long solicitudnumber = 0L;
    protected Integer sequence = 0;
    /**
     * Defaults to 1 and is passed to the table unchanged whether or not a grace period applies.
     */
    protected Integer beginCalculationPeriod = 1;
    protected String accountnumber;
    protected String subsystem;
    private boolean calculatePresentValue = false;
    protected AccountOrSolicitudeTypes accountOrSolicitudeTypes;
    protected boolean calculatefeci = true;
    /**
     * Handed to the table as the same map reference, without copying.
     */
    public Map<Integer, Map<String, Object>> mspecial;

    /**
     * Genera la tabla de amortizaciones
     * 
     * @throws Exception
     */
    protected void generateInstallmentTable() throws Exception
    {
        //obtiene el menor de los tiempos(intereses o capital) para calcular las cuotas      
        int dayspercuota = this.getQuotaDays();

        //Si la frecuencia de capital es cero (0) todos los manejos son en base a dias
        if (this.capitalFrequency.compareTo(0) == 0)
            dayspercuota = this.term;

        //Genera las cuotas
        this.installmentTable = new InstallmentTable(this.principal, this.mCapitalRates, this.mOtherCharges,
                this.installmentType, this.calculationBase, dayspercuota, this.generationInstallmentDate,
                this.currency);

        // Settings reach this table only between its construction and generate, so later changes
        // to these fields do not affect a table already built.
        this.installmentTable.setCompany(this.company);

        this.installmentTable.setBranch(this.branch);

        this.installmentTable.setOffice(this.office);

        this.installmentTable.setCsolicitud(this.solicitudnumber);

        this.installmentTable.setSecuencia(this.sequence);

        this.installmentTable.setAccountnumber(this.accountnumber);

        this.installmentTable.subsystem = this.subsystem;

        this.installmentTable.setFirstpaymetdate(this.firstPaymentDate);

        //Para fecha de pago fija, se estable la fecha si existe de lo contrario se deja por defecto
        if ((this.paymentDay != null) && (this.paymentDay > 0))
        {
            this.installmentTable.setFixday(true);
            this.installmentTable.setPayday(this.paymentDay);
        }
        else
        {
            this.installmentTable.setFixday(false);
            this.installmentTable.setPayday(null);
        }

        this.installmentTable.setTotalperiod(this.quotasQuantity);

        // Only the grace period differs between the branches: null or a value of 0 or less is sent
        // as 0, e.g. null gives 0 and 3 gives 3.
        if ((capitalGracePeriod != null) && (capitalGracePeriod > 0))
        {
            this.installmentTable.setGraceperiod(capitalGracePeriod);
            this.installmentTable.setBegincalculationperiod(beginCalculationPeriod);
        }
        else
        {
            this.installmentTable.setGraceperiod(0);
            this.installmentTable.setBegincalculationperiod(beginCalculationPeriod);
        }
        this.installmentTable.setFixquota(this.fixQuota);
        if (this.adjustemntQuota.equalsIgnoreCase("1"))
            this.installmentTable.setAdjustquota(true);
        else
            if (this.adjustemntQuota.equalsIgnoreCase("0"))
                this.installmentTable.setAdjustquota(false);
            else
                this.installmentTable.setAdjustquota(false);

        this.installmentTable.setCapitalFrequency(this.capitalFrequency);

        //Aqui setear la frecuencia de pago 
        this.installmentTable.setIntrestFrequency(this.intrestFrequency);
        this.installmentTable.setTerm(term);
        this.installmentTable.setCalculatePresentValue(calculatePresentValue);
        this.installmentTable.setMspecial(mspecial);
        this.installmentTable.setAccountOrSolicitudeTypes(accountOrSolicitudeTypes);

        // After generate, the requested quota count, term and fixed quota are replaced by the
        // computed ones, so a repeated call starts from the generated values.
        this.installmentTable.generate();

        this.quotasQuantity = this.installmentTable.getTotalperiod();

        this.term = this.installmentTable.getTotaldays();

        this.endPaymentDate = this.installmentTable.getEndpaydate();

        this.fixQuota = this.installmentTable.getFixquota();
    }

    /**
     * Resolves both frequency codes to their day counts, treating a missing day count as 0, and
     * returns the smaller; e.g. capital 90 and interest 30 give 30, and a null count on either
     * side gives 0. Both lookups must return a record.
     */
    private Integer getQuotaDays() throws Exception
    {
        Tfrecuencyid capitalFrequencyId = FinancialHelper.getInstance().getTfrecuencyid(this.capitalFrequency);

        Integer capitalDaysPerCuota = 0;
        if (capitalFrequencyId.getNumerodias() != null)
            capitalDaysPerCuota = capitalFrequencyId.getNumerodias();

        Tfrecuencyid interestFrequencyId = FinancialHelper.getInstance().getTfrecuencyid(this.intrestFrequency);

        Integer interestDaysPerCuota = 0;
        if (interestFrequencyId.getNumerodias() != null)
            interestDaysPerCuota = interestFrequencyId.getNumerodias();

        int dayspercuota = 0;
        // On equal counts the capital value is returned, which is the same number.
        if (capitalDaysPerCuota.compareTo(interestDaysPerCuota) > 0)
            dayspercuota = interestDaysPerCuota;
        else
            dayspercuota = capitalDaysPerCuota;

        return dayspercuota;
    }

    public Date getGenerationInstallmentDate()
    {
        return generationInstallmentDate;
    }

    public void setGenerationInstallmentDate(Date generationInstallmentDate)
    {
        this.generationInstallmentDate = generationInstallmentDate;
    }

    public Integer getBeginCalculationPeriod()
    {
        return beginCalculationPeriod;
    }

    public void setBeginCalculationPeriod(Integer beginCalculationPeriod)
    {
        this.beginCalculationPeriod = beginCalculationPeriod;
    }

    public Date getFirstPaymentDate()
    {
        return firstPaymentDate;
    }

    public void setFirstPaymentDate(Date firstPaymentDate)
    {
        this.firstPaymentDate = firstPaymentDate;
    }

    public Date getEndPaymentDate()
    {
        return endPaymentDate;
    }

    public void setEndPaymentDate(Date endPaymentDate)
    {
        this.endPaymentDate = endPaymentDate;
    }

    /**
     * After generateInstallmentTable this holds the table's total days rather than the value
     * originally set.
     */
    public Integer getTerm()
    {
        return term;
    }

    public void setTerm(Integer term)
    {
        this.term = term;
    }

    /**
     * After generateInstallmentTable this holds the table's total periods.
     */
    public Integer getQuotasQuantity()
    {
        return quotasQuantity;
    }

    public void setQuotasQuantity(Integer quotasQuantity)
    {
        this.quotasQuantity = quotasQuantity;
    }

    public boolean isCalculatePresentValue()
    {
        return calculatePresentValue;
    }

    public void setCalculatePresentValue(boolean calculatePresentValue)
    {
        this.calculatePresentValue = calculatePresentValue;
    }

    public boolean isCalculatefeci()
    {
        return calculatefeci;
    }

    public void setCalculatefeci(boolean calculatefeci)
    {
        this.calculatefeci = calculatefeci;
    }
}
