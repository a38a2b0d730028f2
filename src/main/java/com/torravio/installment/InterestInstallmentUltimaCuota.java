package com.torravio.installment;

import com.torravio.common.helper.Constant;

import java.math.BigDecimal;

/**
 * <p>
 * Cuotas de solo interes, el capital total se cobra en la ultima cuota.
 */
public class InterestInstallmentUltimaCuota extends AbstractQuota {

	/**
	 * Metodo que funciona generar la tabla de cuotas.
	 */
	@Override
	public void calculate(InstallmentTable pQuotaTable) throws Exception {
		adjustLastQuota = true;
		this.quotaTable = pQuotaTable;
		quotanumber = pQuotaTable.getBegincalculationperiod();
		reducedcapital = quotaTable.getAmount();
		end = false;

		super.calculateTotalperiod(pQuotaTable);

		// Last quota number, not a count: beginning at 3 with 5 periods gives 7, so quotas 3 to 7
		// are built.
		int size = this.quotaTable.getTotalperiod();
		size = size + this.quotaTable.getBegincalculationperiod() - 1;

		for (int i = this.quotaTable.getBegincalculationperiod(); i <= size; i++) {
			if (i == size) {
				end = true;
			}

			super.calculatePayDate(quotaTable);
			super.processByCategory(false);
			this.calculateCuota(end);
			quotanumber++;
			if (stop) {
				break;
			}
		}
	}

	/**
	 * Método que funciona para calcular la cuota
	 * 
	 * @param pEnd
	 * @throws Exception
	 */
	protected void calculateCuota(boolean pEnd) throws Exception {
		BigDecimal capital = Constant.BD_ZERO;

		// Earlier quotas carry zero capital, so the whole amount is charged on the last quota
		// only.
		if (pEnd) {
			capital = this.quotaTable.getAmount();
		}

		super.addQuota(quotanumber, this.quotaTable.getAmount(), capital, true);
	}

}
