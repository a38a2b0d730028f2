package com.torravio.installment.back;

import com.torravio.installment.CapitalfixInstallment;
import com.torravio.installment.InstallmentTable;

/**
 *
 *
 * Esta clase se encarga de el cálculo de las cuotas manteniendo el capital
 * fijo con las fechas para atras hasta la fecha del primer pago si quitar
 * el cálculo de intereses y comisiones de acuerdo a los plazos que hubieren
 *
 *
 * */
public class BackCapitalfixInstallment extends CapitalfixInstallment {

    @Override
    public void calculate(InstallmentTable pQuotaTable) throws Exception {
        // Set before delegating so the flag is already in place while the inherited fixed-capital
        // calculation runs.
        back = true;
        super.calculate(pQuotaTable);
    }

}
