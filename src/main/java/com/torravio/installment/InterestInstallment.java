/*
 * Builds a schedule in which each quota carries interest on the full original amount and the whole
 * capital is due with the last quota. The schedule has totalperiod quotas, numbered from
 * begincalculationperiod; for example, start 3 and 4 periods give quotas 3 to 6. The loop ends
 * early when the inherited stop flag is set.
 */
package com.torravio.installment;

import com.torravio.common.helper.Constant;

import java.math.BigDecimal;

public class InterestInstallment extends AbstractQuota {
		/**
		 * Calculo de Tabla de Cuotas
		 */
		@Override
		public void calculate(InstallmentTable pQuotaTable) throws Exception {
			quotaTable=pQuotaTable;
			quotanumber=pQuotaTable.getBegincalculationperiod();
			reducedcapital=this.quotaTable.getAmount();
			boolean end=false;
			super.calculateTotalperiod(pQuotaTable);		
			int size=quotaTable.getTotalperiod();
			size=(size+quotaTable.getBegincalculationperiod()) - 1;
			
			for(int i=quotaTable.getBegincalculationperiod();i<=size;i++){
				super.calculatePayDate(quotaTable);
				if(i==size){
					end=true;
				}
				super.processByCategory(false);
				calculateCuota(end);
				quotanumber++;
				if(stop){
					break;
				}
			}
		}
		
		/**
		 * Every quota uses the original amount as its base; capital is zero except on the last
		 * one.
		 */
		protected  void calculateCuota(boolean pEnd) throws Exception {
			BigDecimal capital=Constant.BD_ZERO;
			if(pEnd){
				capital=this.quotaTable.getAmount();
			}
			super.addQuota(quotanumber,this.quotaTable.getAmount(),capital,true);			
		}
}
