package com.torravio.installment.back;

import com.torravio.installment.GradualInstallment;
import com.torravio.installment.InstallmentTable;

/**
 *
 *
 * Esta clase se encarga de el cálculo de las cuotas con las fechas para atras
 * hasta la fecha del primer pago
 *
 *
 * */
public class BackGradualInstallment extends GradualInstallment {

    @Override
    public void calculate(InstallmentTable pQuotaTable) throws Exception {
        // Set before delegating, so the inherited gradual calculation sees the backward-dates
        // flag.
        back = true;
        super.calculate(pQuotaTable);
    }

}
