package com.torravio.installment.forward;

import com.torravio.installment.GradualInstallment;
import com.torravio.installment.InstallmentTable;

/**
 *
 *
 * Esta clase se encarga del cálculo normal de las cuotas manteniendo las
 * fechas hacia adelante con respecto al primer pago de cada cuota
 *
 *
 * */
public class ForewardGradualInstallment extends GradualInstallment {

    @Override
    public void calculate(InstallmentTable pQuotaTable) throws Exception {
        // Must be set before super.calculate; setting it afterwards would not affect the
        // calculation already done.
        foreward = true;
        super.calculate(pQuotaTable);
    }

}
