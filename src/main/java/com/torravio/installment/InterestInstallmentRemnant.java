/*
 * Builds the same schedule as a bullet loan, with the full capital in the last quota and interest
 * on the whole amount each period, but sets the inherited calcularemanete flag before any
 * inherited step runs. For example, start 1 and 12 periods give quotas 1 to 12, unless stop ends
 * the loop sooner.
 */
package com.torravio.installment;

import com.torravio.common.helper.Constant;

import java.math.BigDecimal;

public class InterestInstallmentRemnant  extends AbstractQuota{

	@Override
	public void calculate(InstallmentTable pQuotaTable) throws Exception{
		this.calcularemanete=true;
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
	 * Capital stays zero until the last quota, which takes the whole amount.
	 */
	protected void calculateCuota(boolean pEnd) throws Exception {
		BigDecimal capital=Constant.BD_ZERO;
		if(pEnd){
			capital=this.quotaTable.getAmount();
		}
		super.addQuota(quotanumber,this.quotaTable.getAmount(),capital,true);			
		
	}

}
