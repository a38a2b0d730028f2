/*
 * Builds an installment table where interest is charged every interest period and a fixed capital
 * share only every capital period. fillCapitalQuotas must run first: it sets the period counts,
 * the capital share and the interest frequency used by the base class. calculateFistpaymentdate
 * then moves the first payment date back towards the accounting date. generateTable walks the
 * interest periods, putting the capital share on every capitalPeriod-th quota (or on the quota
 * falling on the original first payment date) and all remaining capital on the last.
 */
package com.torravio.installment;

import com.torravio.common.ApplicationDates;
import com.torravio.common.Helper;
import com.torravio.common.exception.TorravioException;
import com.torravio.common.helper.CalculationBase;
import com.torravio.common.helper.Constant;
import com.torravio.common.helper.Dates;
import com.torravio.fin.helper.FinancialHelper;
import com.torravio.hb.persistence.acco.Taccount;
import com.torravio.hb.persistence.acco.TaccountKey;
import com.torravio.hb.persistence.gene.Tcurrencyid;
import com.torravio.hb.persistence.gene.Tfrecuencyid;

import java.math.BigDecimal;
import java.sql.Date;

/**
 * <p>
 * Permite generar una tabla de cuotas donde permite calcular el capital por frecuencia
 */
public class SpecialGradualInstallment extends AbstractQuota {

    /**
     * Método que funciona para la generación de tablas de cuotas
     */
    @Override
    public void calculate(InstallmentTable pQuotaTable) throws Exception {
        this.quotaTable = pQuotaTable;
        this.quotanumber = pQuotaTable.getBegincalculationperiod();
        this.reducedcapital = pQuotaTable.getAmount();
        this.generateTable();
    }

    /**
     * Number of capital quotas the amount is split into; always at least 1 where a capital
     * frequency in days is known.
     */
    protected int totalCapitalPeriod = 0;
    /**
     * Interest quotas per capital quota, for example 90-day capital over 30-day interest gives 3.
     */
    protected int capitalPeriod = 0;
    protected int totalInterestPeriod = 0;
    /**
     * First payment date as given, kept before calculateFistpaymentdate moves it; cleared once a
     * capital quota has fallen on it.
     */
    protected Date originalInicialDate;
    /**
     * Amount divided by totalCapitalPeriod, rounded half up to the currency's decimals; 1000 over
     * 4 capital quotas gives 250.00.
     */
    protected BigDecimal quotaCapital;

    /**
     * Método que funciona para generar la tabla de cuotas
     * 
     * @throws Exception
     */
    private void generateTable() throws Exception {
        boolean end = false;
        this.fillCapitalQuotas();

        int capitalQuotaCounter = 0;
        // Saved before the call below, which may replace the table's first payment date with an
        // earlier one.
        this.originalInicialDate = this.quotaTable.getFirstpaymetdate();
        this.calculateFistpaymentdate(this.quotaTable);

        // Generación de cuotas
        for (int i = this.quotaTable.getBegincalculationperiod(); i <= this.totalInterestPeriod; i++) {
            capitalQuotaCounter++;
            super.calculatePayDate(this.quotaTable);

            if (i == this.totalInterestPeriod) {
                end = true;
            }

            super.processByCategory(false);

            // Until the original first payment date is reached, a counter equal to capitalPeriod
            // still pays no capital and is not reset, so capital first comes on the quota dated on
            // that original date and the count restarts from there.
            if ((this.capitalPeriod == capitalQuotaCounter)
                    || (this.originalInicialDate != null && this.originalInicialDate.compareTo(super.getNextpaydate()) == 0)) {
                if (this.originalInicialDate == null) {
                    this.calculateCuota(this.quotaCapital, end);
                    capitalQuotaCounter = 0;
                } else if (this.originalInicialDate.compareTo(super.getNextpaydate()) == 0) {
                    this.calculateCuota(this.quotaCapital, end);
                    capitalQuotaCounter = 0;
                    this.originalInicialDate = null;
                } else {
                    this.calculateCuota(Constant.BD_ZERO, end);
                }
            } else {
                this.calculateCuota(Constant.BD_ZERO, end);
            }

            this.quotanumber++;
        }
    }

    /**
     * Método que funciona para llenar las cuotas de capital
     * 
     * @throws Exception
     */
    protected void fillCapitalQuotas() throws Exception {
        Tcurrencyid tcurrencyid = FinancialHelper.getInstance().getTcurrencyid(this.quotaTable.getCurrency());
        Tfrecuencyid capitalFrequencyId = FinancialHelper.getInstance().getTfrecuencyid(this.quotaTable.getCapitalFrequency());

        if (this.quotaTable.getAccountnumber() != null) {
            TaccountKey key = new TaccountKey(this.quotaTable.getAccountnumber(), ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP,
                    this.quotaTable.getCompany());
            Taccount taccount = Helper.getBean(Taccount.class, key);

            if (taccount != null) {
                Dates openingDate = new Dates(taccount.getFapertura(), CalculationBase.B365365);
                Dates accountingDate = new Dates(this.quotaTable.getAccountingdate(), CalculationBase.B365365);

                if (capitalFrequencyId != null && capitalFrequencyId.getNumerodias() != null) {
                    // Remaining term is the term less the days (365/365 base) between the account
                    // opening and the accounting date.
                    int aux = this.quotaTable.getTerm() - accountingDate.substract(openingDate);

                    if (aux <= capitalFrequencyId.getNumerodias()) {
                        this.totalCapitalPeriod = 1;
                    } else {
                        this.totalCapitalPeriod = (this.quotaTable.getTerm() - accountingDate.substract(openingDate))
                                / capitalFrequencyId.getNumerodias();
                    }
                } else {
                    this.totalCapitalPeriod = this.quotaTable.getTotalperiod();
                }

            } else {
                this.totalCapitalPeriod = this.quotaTable.getTotalperiod();
            }

        } else if (capitalFrequencyId != null && capitalFrequencyId.getNumerodias() != null) {
            // A term within one capital frequency gives a single capital quota, as for an account.
            this.totalCapitalPeriod = Math.max(1, this.quotaTable.getTerm() / capitalFrequencyId.getNumerodias());
        } else {
            this.totalCapitalPeriod = this.quotaTable.getTotalperiod();
        }

        Tfrecuencyid interestFrequencyId = FinancialHelper.getInstance().getTfrecuencyid(this.quotaTable.getIntrestFrequency());

        // Interest frequency may not be longer than capital frequency, and capital must be a whole
        // multiple of it: 90 over 30 passes, 90 over 60 throws QUO011.
        if (interestFrequencyId.getNumerodias().compareTo(capitalFrequencyId.getNumerodias()) > 0) {
            throw new TorravioException("QUO010", "FRECUENCIA DE INTERES TIENE QUE SER MENOR O IGUAL A LA FRECUENCIA DE CAPITAL.");
        }

        if ((capitalFrequencyId.getNumerodias() % interestFrequencyId.getNumerodias()) != 0) {
            throw new TorravioException("QUO011", "FRECUENCIA DE CAPITAL TIENE QUE SER MULTIPLO DE LA FRECUENCIA DE INTERES.");
        }

        // Shared with the base class for its period calculations.
        super.interestFrquencyDays = interestFrequencyId.getNumerodias();

        if ((interestFrequencyId != null) && (interestFrequencyId.getNumerodias() != null)) {
            this.totalInterestPeriod = this.quotaTable.getTerm() / interestFrequencyId.getNumerodias();
        } else {
            this.totalInterestPeriod = this.quotaTable.getTotalperiod();
        }

        if (capitalFrequencyId.getNumerodias().compareTo(interestFrequencyId.getNumerodias()) > 0) {
            this.capitalPeriod = capitalFrequencyId.getNumerodias() / interestFrequencyId.getNumerodias();
        } else {
            this.capitalPeriod = 1;
        }

        this.quotaCapital = this.quotaTable.getAmount()
                .divide(new BigDecimal(this.totalCapitalPeriod), tcurrencyid.getNumerodecimales(), BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Método que funciona para calcular la cuota
     * 
     * @param pCapital
     * @param pEnd
     * @throws Exception
     */
    private void calculateCuota(BigDecimal pCapital, boolean pEnd) throws Exception {
        BigDecimal capital = pCapital;

        // The last quota takes whatever capital remains, so rounding of quotaCapital never leaves
        // a balance; the balance handed to addQuota is then zero.
        if (pEnd) {
            capital = this.reducedcapital;
            this.reducedcapital = this.reducedcapital.subtract(capital);
        }

        super.addQuota(this.quotanumber, this.reducedcapital, capital, true);

        if (!pEnd) {
            // Caps the reduction at the remaining balance so it never goes below zero when earlier
            // shares used it up.
            if (capital.compareTo(this.reducedcapital) > 0) {
                capital = this.reducedcapital;
            }

            this.reducedcapital = this.reducedcapital.subtract(capital);
        }

    }

    /**
     * Método que funciona para calcular la fecha del primer pago y ajustar la cantidad de cuotas por esa fecha
     * 
     * @param pQuotaTable
     * @throws Exception
     */
    protected void calculateFistpaymentdate(InstallmentTable pQuotaTable) throws Exception {
        if (pQuotaTable.getFirstpaymetdate() == null) {
            return;
        }

        Dates dates = null;
        Date date = null;
        // Starts at minus capitalPeriod so that the count is zero when the date steps back exactly
        // capitalPeriod periods. Example with capitalPeriod 3 and a first date three 30-day
        // periods after the accounting date: three steps bring the count to 0, the first date
        // becomes accounting date plus 30 and totalperiod is unchanged.
        int substractQuotas = this.capitalPeriod * (-1);

        if (pQuotaTable.isFixday()) {
            dates = new Dates(pQuotaTable.getFirstpaymetdate(), CalculationBase.B360360);
        } else {
            dates = new Dates(pQuotaTable.getFirstpaymetdate(), pQuotaTable.getCalculationBase());
        }

        // Keeps in date the earliest stepped date still after the accounting date; a first date on
        // or before it leaves date null and nothing changes.
        while (dates.getDate().compareTo(pQuotaTable.getAccountingdate()) > 0) {
            date = dates.getDate();
            dates.addDaysBased((pQuotaTable.getDaysperperiod() * (-1)), pQuotaTable.getPayday());
            substractQuotas++;
        }

        if (date != null) {
            pQuotaTable.setFirstpaymetdate(date);
            this.quotaTable.setTotalperiod(this.quotaTable.getTotalperiod() + substractQuotas);
        }
    }
}
