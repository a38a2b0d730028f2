package com.torravio.installment;

import com.torravio.common.helper.Constant;

/**
 * <p>
 * Permite generar una tabla de cuotas donde el capital, la tasa, la frecuencia y el periodo pueden ser variables sin
 * importar hacia que afecto se daran.
 */
public class SpecialInstallment extends AbstractQuota {

	/**
	 * Método que funciona para la generación de tablas de cuotas
	 */
	@Override
	public void calculate(InstallmentTable pQuotaTable) throws Exception {

		this.quotaTable = pQuotaTable;
		this.quotanumber = pQuotaTable.getBegincalculationperiod();
		this.reducedcapital = pQuotaTable.getAmount();

		// getTotalperiod is the last quota number here, not a count.
		for (int i = this.quotaTable.getBegincalculationperiod(); i <= this.quotaTable.getTotalperiod(); i++) {
			super.calculatePayDate(this.quotaTable);
			super.processByCategory(false);
			calculateCuota();
			quotanumber++;
		}

	}

	/**
	 * Método que funciona para calcular la cuota
	 * 
	 * @throws Exception
	 */
	private void calculateCuota() throws Exception {
		// Capital is never charged, so every quota carries zero capital and the full amount as
		// balance.
		super.addQuota(quotanumber, this.reducedcapital, Constant.BD_ZERO, true);
	}

}
