package com.torravio.installment.forward;

import com.torravio.installment.InstallmentTable;
import com.torravio.installment.InterestInstallment;

/**
 *
 * Esta clase se encarga de la generación de la tabla de cuotas manteniendo el
 * número de cuotas alteradas
 *
 *
 * */
public class ForewardInterestInstallment extends InterestInstallment {

    @Override
    public void calculate(InstallmentTable pQuotaTable) throws Exception {
        // Set ahead of super.calculate so the inherited interest calculation already sees the
        // forward flag.
        foreward = true;
        super.calculate(pQuotaTable);
    }
}
