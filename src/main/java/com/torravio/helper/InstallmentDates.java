/*
 * Computes installment payment dates one period at a time and keeps a running day count across
 * calls. Each call to calculatePayDate takes the first date from the accounting date (or from an
 * explicit first payment date), or takes later dates from the previous unshifted date. It then
 * stretches or shrinks the installment that reaches the term and can move the date to a working
 * day. Subclasses or callers must reset previouspaydate to null to start a new schedule, since
 * totaldays is zeroed only on that branch.
 */
package com.torravio.helper;

import com.torravio.common.AccountOrSolicitudeTypes;
import com.torravio.common.ApplicationDates;
import com.torravio.common.Helper;
import com.torravio.common.RequestData;
import com.torravio.common.helper.CalculationBase;
import com.torravio.common.helper.Constant;
import com.torravio.common.helper.Dates;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.fin.helper.SubsystemTypes;
import com.torravio.fin.helper.WorkableDate;
import com.torravio.hb.persistence.acco.Taccount;
import com.torravio.hb.persistence.acco.TaccountKey;
import com.torravio.hb.persistence.gene.Tfrecuencyid;
import com.torravio.installment.InstallmentTable;

import java.sql.Date;
import java.util.Calendar;

public class InstallmentDates {

    /**
     * Days in the current installment; setDaysperquota also adds it to totaldays.
     */
    protected int daysperquota;

    protected int totaldays = 0;

    protected Boolean end;

    protected Date nextpaydate;

    /**
     * Unshifted pay date that the next period is computed from, so moving a date to a working day
     * never carries into later dates.
     */
    protected Date fechaaux;

    protected Date previouspaydate;

    protected boolean stop = false;

    /**
     * Move the pay date to the previous working day; when foreward is also set, both moves run,
     * back first.
     */
    protected boolean back = false;

    protected boolean foreward = false;

    protected boolean adjustLastQuota = false;

    protected void calculatePayDate( InstallmentTable pQuotaTable ) throws Exception {
        // A null previous date marks the first installment of a schedule.
        if (getPreviouspaydate() == null) {
            this.totaldays = 0;
            if( pQuotaTable.getFirstpaymetdate() != null )
                calculateFistpaymentdate( pQuotaTable, pQuotaTable.getFirstpaymetdate() );
            else
                calculateFistpaymentdate( pQuotaTable);
        } else {
            calculatePaymentdate( pQuotaTable );
        }
        checklastquota( pQuotaTable );
        checkExpirationDate( pQuotaTable);
    }

    private void checklastquota( InstallmentTable pQuotaTable ) throws Exception {
        Integer valueDays = Constant.BD_ZERO_INTEGER;
        if( pQuotaTable.getTotalperiod() == 0 ) return;
        Tfrecuencyid interestFrequencyId = Helper.getBean( Tfrecuencyid.class, pQuotaTable.getIntrestFrequency() );

        // Without adjustLastQuota, only an installment whose cumulative days reach or pass the
        // term is corrected.
        if( !adjustLastQuota && pQuotaTable.getTerm().intValue() > ( totaldays ) ) return;

        if( !interestFrequencyId.getPk().equals( Constant.BD_ZERO_INTEGER ) ) {
            // Whole periods left before the term, e.g. term 365, totaldays 300 and 30-day
            // frequency give round(64/30) = 2.
            float diffDays = ( pQuotaTable.getTerm().intValue() - this.totaldays - 1 );
            valueDays = Math.round( diffDays / interestFrequencyId.getNumerodias().intValue() );
        }
        // With adjustLastQuota, a remainder of whole periods still leaves room for more
        // installments, unless end is set.
        if( adjustLastQuota && valueDays.intValue() != 0 && pQuotaTable.getTerm().intValue() > ( totaldays ) && !end )
            return;

        // Stretches or shrinks this installment to land on the term, e.g. term 360 with totaldays
        // 390 gives diff -30, which removes 30 days from both counters and the date.
        int diff = ( pQuotaTable.getTerm().intValue() - totaldays );
        this.daysperquota += diff;
        this.totaldays += diff;
        Dates dates = new Dates( nextpaydate, CalculationBase.B365365 );
        dates.addField( Calendar.DAY_OF_YEAR, diff );
        nextpaydate = dates.getDate();

        stop = true;
        // stop stays true only while the term is still above totaldays.
        if( pQuotaTable.getTerm().compareTo( this.totaldays ) != 1 ) {
            stop = false;
        }
    }

    private void calculateFistpaymentdate( InstallmentTable pQuotaTable) throws Exception {
        int days;
        Dates dates = null;
        // Fixed-day schedules count on a 360/360 base while the pay day is placed.
        if( pQuotaTable.isFixday()) {
           dates = new Dates( pQuotaTable.getAccountingdate(), CalculationBase.B360360 );
        }else
           dates = new Dates( pQuotaTable.getAccountingdate(), pQuotaTable.getCalculationBase() );

        if( pQuotaTable.getPayday() != null
         && pQuotaTable.getPayday().compareTo( 0 ) > 0 ) {
            dates.setField( Calendar.DAY_OF_MONTH, pQuotaTable.getPayday() );
            // A pay day on or before the accounting date moves to the next month, e.g. accounting
            // 20 Mar with pay day 15 gives 15 Apr.
            if( dates.getDate().compareTo( pQuotaTable.getAccountingdate() ) <= 0 )
                dates.addField( Calendar.MONTH, 1 );
        }

        Dates inicialday = new Dates( pQuotaTable.getAccountingdate(), pQuotaTable.getCalculationBase());
        days = 0;
        // The gap is taken as a positive number whichever date is earlier.
        if( dates.compareTo( inicialday ) >= 0 )
            days = dates.substract( inicialday );
        else {
            days = inicialday.substract( dates );
        }
        // The subsystem comes from the request's TSOLICITUD record for solicitudes, otherwise from
        // the stored account.
        String subsystem = null;
        if ( pQuotaTable.getAccountOrSolicitudeTypes().compareTo( AccountOrSolicitudeTypes.SOLICITUDE ) == 0 ) {
        	Table table = RequestData.getDetail().findTableByName( "TSOLICITUD" );
            Record record = table.getRecords().iterator().next();
            subsystem = record.findFieldByName( "CSUBSISTEMA" ).getStringValue();
        } else {
            TaccountKey key = new TaccountKey( pQuotaTable.getAccountnumber(),
            		ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP,
                    pQuotaTable.getCompany() );
            Taccount taccount = Helper.getBean( Taccount.class, key );
            subsystem = taccount.getCsubsistema();
        }
        // Term products add a full period only when the first gap is under half a period; other
        // products add one when it is under a whole period. With a 30-day period and a 25-day gap,
        // only the non-term case moves the date a period further.
        if(subsystem.compareTo( SubsystemTypes.TERM.getCode()) == 0){
            if( days < pQuotaTable.getDaysperperiod() / 2 )
                dates.addDaysBased( pQuotaTable.getDaysperperiod(), pQuotaTable.getPayday() );
        } else if( days < pQuotaTable.getDaysperperiod() )
            dates.addDaysBased( pQuotaTable.getDaysperperiod(), pQuotaTable.getPayday() );
        // The day count is redone on the table's own base after the date is fixed.
        dates.setBase( pQuotaTable.getCalculationBase() );
        fechaaux = dates.getDate();
        setNextpaydate( dates.getDate() );
        setPreviouspaydate( inicialday.getDate() );
        days = dates.substract( inicialday );
        this.setDaysperquota( days );
    }

    private void calculatePaymentdate( InstallmentTable pQuotaTable) throws Exception {
        int days;
        setPreviouspaydate( this.fechaaux );
        Dates dates = null;
        // Pay day 31 is left on the table's base because the date is forced to month end below.
        if ( pQuotaTable.isFixday()
        		&& (pQuotaTable.getPayday() == null
        				|| pQuotaTable.getPayday().compareTo( 31 ) != 0)) {
            dates = new Dates( getPreviouspaydate(), CalculationBase.B360360 );
        }
        else
            dates = new Dates( getPreviouspaydate(), pQuotaTable.getCalculationBase() );

        Dates inicialday = new Dates( previouspaydate, pQuotaTable.getCalculationBase() );
        dates.addDaysBased( pQuotaTable.getDaysperperiod(), pQuotaTable.getPayday() );
        if( pQuotaTable.getPayday() != null
         && pQuotaTable.getPayday().compareTo( 31 )==0) {
            dates.setLastDateOfMonth();
        }
        setNextpaydate( dates.getDate() );
        dates.setBase( pQuotaTable.getCalculationBase() );
        days = dates.substract( inicialday );
        setDaysperquota( days );
    }

    private void calculateFistpaymentdate( InstallmentTable pQuotaTable, Date pBeginpaydate) throws Exception {
        int days;
        Dates dates = new Dates( pQuotaTable.getAccountingdate(), pQuotaTable.getCalculationBase() );
        Dates inicialday = new Dates( pBeginpaydate, pQuotaTable.getCalculationBase());

        // The first installment runs from the accounting date to the given first payment date.
        days = inicialday.substract( dates );
        this.fechaaux = inicialday.getDate();
        setNextpaydate( inicialday.getDate() );
        setPreviouspaydate( dates.getDate() );
        this.setDaysperquota( days );
    }

    private void checkExpirationDate( InstallmentTable pQuotaTable) throws Exception {
        // Saves the date before any working-day shift for the next calculatePaymentdate.
        this.fechaaux = this.nextpaydate;
        if ( back )
            changeExpireDate( pQuotaTable, true );
        if ( foreward )
            changeExpireDate( pQuotaTable, false );
    }

    private void changeExpireDate( InstallmentTable pQuotaTable, boolean back ) throws Exception {
        WorkableDate wd = new WorkableDate(this.nextpaydate ,back);
        Date d =wd.getWorkableDate( pQuotaTable.getCompany(), pQuotaTable.getBranch(), pQuotaTable.getOffice() );
        // Only a real move changes the day count, which is measured from previouspaydate;
        // totaldays is left as it was.
        if ( nextpaydate.compareTo( d )!= 0) {
            nextpaydate = d;
            Dates dates = new Dates( nextpaydate, pQuotaTable.getCalculationBase() );
            if ( totaldays >= pQuotaTable.getTerm().intValue() )
                stop = true;
            Dates initialdate = new Dates( this.previouspaydate );
            int days = dates.substract( initialdate );
            this.daysperquota = days;
        }
    }


    public int getDaysperquota() {
        return daysperquota;
    }

    public void setDaysperquota( int daysperquota ) {
        this.daysperquota = daysperquota;
        // Callers that set the days per quota through here also extend the running total, so
        // calling it twice counts the days twice.
        totaldays += daysperquota;
    }


    public Date getNextpaydate() {
        return nextpaydate;
    }


    public void setNextpaydate( Date nextpaydate ) {
        this.nextpaydate = nextpaydate;
    }

    public Date getPreviouspaydate() {
        return previouspaydate;
    }

    public void setPreviouspaydate( Date previouspaydate ) {
        this.previouspaydate = previouspaydate;
    }
}
