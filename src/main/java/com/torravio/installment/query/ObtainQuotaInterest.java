/*
 * Answers a quota query on the CUOTA table by replacing its records with a single record whose
 * INTERES repeats the CAPITAL criterion and whose NUMERODIASPROVISION is always 100.
 */
package com.torravio.installment.query;

import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.processor.query.QueryCommand;

import java.math.BigDecimal;

/**
 *
 * Permite generar los datos necesarios para las cotizaciones de prestamos
 *
 *
 * */
public class ObtainQuotaInterest extends QueryCommand {

    @Override
    public Detail execute(Detail pDetail) throws Exception {
        Table tquery = pDetail.findTableByName("CUOTA");

        // CAPITAL must arrive as a numeric String; other types fail the cast, and non-numeric text
        // makes the BigDecimal constructor throw.
        BigDecimal capital = new BigDecimal((String)tquery.findCriterionByName("CAPITAL").getValue());

        Record qrec = new Record();
        qrec.findFieldByNameCreate("INTERES");
        qrec.findFieldByName("INTERES").setValue(capital);
        qrec.findFieldByNameCreate("NUMERODIASPROVISION");
        qrec.findFieldByName("NUMERODIASPROVISION").setValue(100);
        // Clearing first leaves this record as the table's only result.
        tquery.clearRecords();
        tquery.addRecord(qrec);
        return pDetail;
    }

}
