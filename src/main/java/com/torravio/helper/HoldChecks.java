package com.torravio.helper;

import com.torravio.common.BeanManager;
import com.torravio.common.Helper;
import com.torravio.common.RequestData;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.hibernate.SQLQuery;
import org.hibernate.ScrollableResults;
import org.hibernate.type.BigDecimalType;
import org.hibernate.type.DateType;

/**
 * Builds per-release-date totals of held checks, either from the request detail or from the
 * database.
 */
public class HoldChecks {

    // Totals per release date of local and remittance checks not yet returned or confirmed
    private final static String SQL_TO_CONFIRM = " select t.faliberar,sum(t.valor) valor from( " +
    "\t\tselect faliberar,sum(valorcheque) valor from tcuentachequeslocales " +
    "\t\twhere ccuenta = :account " +
    "\t\t  and cpersona_compania = :company " +
    "\t\t  and faliberar > :processdate  " +
    "\t\t  and COALESCE(devuelto,'0') = '0'  " +
    "\t\t  and COALESCE(confirmado,'0') = '0' " +
    "\t\tgroup by faliberar " +
    "\t\tunion all " +
    "\t\tselect faliberar,sum(valorcheque) valor from tcuentachequesremesas " +
    "\t\twhere ccuenta = :account " +
    "\t\t  and cpersona_compania = :company " +
    "\t\t  and faliberar > :processdate  " +
    "\t\t  and COALESCE(devuelto,'0') = '0'  " +
    "\t\t  and COALESCE(confirmado,'0') = '0' " +
    "\t\tgroup by faliberar ) t " +
    "\t\tgroup by t.faliberar " +
    "\t\torder by t.faliberar ";

    /**
     * Gets the checks to confirm into a pair list: date and value
     *
     * @param pAccount account to retrieve the information
     * @param pCompany Company where is the account
     * @param pDate the date to search
     * @return Pair list, the first value is the date and the second the value
     * @throws Exception
     */
    public List<Map<String, Object>> getChecksToConfirm(String pAccount, Integer pCompany, Date pDate) throws Exception {
        // When the request detail carries TCUENTACHEQUESLOCALES rows, those rows are used instead
        // of the query, and only that table is read on this path.
        List<Map<String, Object>> ldata = new ArrayList<Map<String, Object>>();
        Table t = RequestData.getDetail().findTableByName("TCUENTACHEQUESLOCALES") ;
        if(t != null){
            fillFromDetail(t, ldata, pDate);
        } else {
            ScrollableResults rset = null;
            try {
                rset = getRset(pAccount, pCompany, pDate);
                while (rset.next()) {
                    Object[] obj = rset.get();
                    Date fecha = (Date) obj[0];
                    BigDecimal valor = (BigDecimal) obj[1];

                    Map<String, Object> m = new HashMap<String, Object>();
                    m.put("date", fecha);
                    m.put("value", valor);
                    ldata.add(m);
                }
            } finally {
                if (rset != null) {
                    rset.close();
                }
            }
        }
        return ldata;
    }

    /**
     * Inserts pDate, unless already present, before the first later date so ldates stays
     * ascending. An empty list gets pDate as its only element, and when no later date exists pDate
     * is appended. Example: [5 Jan, 9 Jan] with 7 Jan gives [5 Jan, 7 Jan, 9 Jan].
     */
    private void fillOrderDates(List<Date> ldates, Date pDate) throws Exception {
        List<Date> laux = new ArrayList<Date>();

        if (ldates.isEmpty()) {
            ldates.add(pDate);
            laux.add(pDate);
        } else {
            for (Date date : ldates) {
                laux.add(date);
            }
        }
        int size = ldates.size();
        boolean add = false;
        for (int i = 0; i < size; i++) {
            Date d = ldates.get(i);
            if (d.compareTo(pDate) != 0) {
                if (pDate.compareTo(d) < 0 && !laux.contains(pDate)) {
                    laux.add(i, pDate);
                    add = true;
                    break;
                }
            }
        }
        if (!add && size > 0 && !laux.contains(pDate)) {
            laux.add(pDate);
        }

        // ldates is refilled in place because the caller keeps the same list reference between
        // calls.
        ldates.clear();
        for (Date date : laux) {
            ldates.add(date);
        }

    }

    /**
     * The data in detail is stored as a pair list with the total value to freeze per day
     *
     * @param pTable
     * @param ldata
     * @param pDate
     * @throws Exception
     */
    private void fillFromDetail(Table pTable, List<Map<String, Object>> ldata, Date pDate) throws Exception {
        List<Map<String, Object>> lauxdata = new ArrayList<Map<String, Object>>();
        Iterator<Record> itr = pTable.getRecords().iterator();
        List<Date> ldates = new ArrayList<Date>();
        while( itr.hasNext() ){
            Record r = itr.next();
            Date d = (Date)BeanManager.convertObject(r.findFieldByName("FALIBERAR").getValue(), Date.class);
            BigDecimal valor = (BigDecimal)BeanManager.convertObject(r.findFieldByName("VALORCHEQUE").getValue(), BigDecimal.class);
            Map<String, Object> m = getMapFromDate(lauxdata, d);
            if(m == null){
                m = new HashMap<String, Object>();
                m.put("date", d);
            }else{
                // Adds the running total of an earlier record with the same release date. That map
                // is already in lauxdata, so the put below updates it in place.
                valor = valor.add((BigDecimal)BeanManager.convertObject(m.get("value"), BigDecimal.class));
            }
            m.put("value", valor);
            // An existing map may be added again. getMapFromDate returns the first match, which is
            // the same object, so the totals are unaffected.
            lauxdata.add(m);
            fillOrderDates(ldates, d);
        }

        Iterator<Date> itd = ldates.iterator();
        while(itd.hasNext()){
            Date date = itd.next();
            // Dates on or before pDate are skipped, matching faliberar > :processdate in the
            // query.
            if(date.compareTo(pDate) <= 0){
                continue;
            }
            Map<String, Object> m = getMapFromDate(lauxdata, date);
            ldata.add(m);
        }
    }

    /**
     * Returns null when no entry has that date. Dates match by compareTo, not by identity.
     */
    private Map<String, Object> getMapFromDate(List<Map<String, Object>> lAuxData, Date pDate) throws Exception{
        Map<String, Object> m = null;
        for(Map<String, Object> map:lAuxData){
            Date d = (Date)map.get("date");
            if(d.compareTo(pDate) == 0){
                m = map;
                break;
            }
        }
        return m;
    }

    private ScrollableResults getRset(final String pAccount,
            final Integer pCompany,
            final Date pDate) throws Exception {
        // The scalar types make the columns come back as the Date and BigDecimal that
        // getChecksToConfirm casts to.
        SQLQuery sql = Helper.createSQLQuery(SQL_TO_CONFIRM);
        sql.addScalar("faliberar", new DateType());
        sql.addScalar("valor", new BigDecimalType());
        sql.setString("account", pAccount);
        sql.setInteger("company", pCompany);
        sql.setDate("processdate", pDate);
        return sql.scroll();
    }
}
