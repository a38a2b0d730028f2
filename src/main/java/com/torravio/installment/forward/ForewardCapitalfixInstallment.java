package com.torravio.installment.forward;

import com.torravio.installment.CapitalfixInstallment;
import com.torravio.installment.InstallmentTable;

/**
 *
 *
 * Esta clase se encarga de la generación de la tabla de cuotas manteniendo el
 * capital fijo
 *
 *
 * */
public class ForewardCapitalfixInstallment extends CapitalfixInstallment {

    @Override
    public void calculate(InstallmentTable pQuotaTable) throws Exception {
        // Set before delegating so the inherited fixed-capital calculation runs with forward
        // dates.
        foreward = true;
        super.calculate(pQuotaTable);
    }

}
