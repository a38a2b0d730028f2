package com.torravio.installment.back;

import com.torravio.installment.InstallmentTable;
import com.torravio.installment.InterestInstallment;

/**
 *
 *
 * Esta clase se encarga de el cálculo de las cuotas con las fechas para atras
 * hasta la fecha del primer pago
 *
 *
 * */
public class BackInterestInstallment extends InterestInstallment {

    @Override
    public void calculate(InstallmentTable pQuotaTable) throws Exception {
        // Set first, so the inherited InterestInstallment calculation already sees the
        // backward-dates flag.
        back = true;
        super.calculate(pQuotaTable);
    }

}
