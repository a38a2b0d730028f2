/*
 * Runs a loan-schedule generation end to end from the command line. It fills the request Detail
 * that RequestData keeps for each thread, stores a solicitude and its interest rate, and commits
 * them. Then it builds the schedule from the company's accounting date and prints each quota,
 * reading them back from the Detail's TSOLICITUDCUOTAS table.
 */
package com.torravio.example;

import com.torravio.common.Helper;
import com.torravio.common.RequestData;
import com.torravio.common.SolicitudeInstallment;
import com.torravio.common.helper.SqlHelper;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Field;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.fin.helper.SubsystemTypes;
import com.torravio.hb.persistence.soli.Tcategoryratesolicitude;
import com.torravio.hb.persistence.soli.TcategoryratesolicitudeKey;
import com.torravio.hb.persistence.soli.Tsolicitude;
import com.torravio.hb.persistence.soli.TsolicitudeKey;
import com.torravio.helper.InstallmentHelper;

import java.math.BigDecimal;
import java.sql.Date;

/**
 * Does the host's part for one loan application: stores it with its interest rate, builds its
 * monthly schedule and prints the quotas.
 * Arguments: quota type, amount, annual rate, number of quotas (e.g. GRA 10000 12 12).
 */
public final class ScheduleExample {

	private static final Integer COMPANY = 1;

	private static final Integer MONTHLY = 4;

	private ScheduleExample() {
	}

	public static void main(String[] pArgs) throws Exception {
		// Arguments are read by position: fewer than four throws ArrayIndexOutOfBoundsException,
		// and a non-number throws NumberFormatException.
		int quotas = Integer.parseInt(pArgs[3]);
		String subsystem = SubsystemTypes.LOAN.getCode();
		Detail detail = new Detail();
		detail.setCompany(COMPANY);
		Record solicitudeRecord = new Record();
		solicitudeRecord.addField(new Field("CSUBSISTEMA", subsystem));
		Table solicitudeTable = new Table("TSOLICITUD", "TSOLICITUD");
		solicitudeTable.addRecord(solicitudeRecord);
		detail.addTable(solicitudeTable);
		// Set on this thread before the installment is built, as RequestData's contract asks of
		// the host.
		RequestData.setDetail(detail);

		Tsolicitude tsolicitude = new Tsolicitude(new TsolicitudeKey(1L, 1, COMPANY));
		tsolicitude.setCmoneda("USD");
		tsolicitude.setCsucursal(1);
		tsolicitude.setCoficina(1);
		tsolicitude.setCsubsistema(subsystem);
		Helper.saveOrUpdate(tsolicitude);
		Helper.saveOrUpdate(new Tcategoryratesolicitude(
				new TcategoryratesolicitudeKey(1L, 1, COMPANY, "INTPRO", "1", "CAP", "1"), new BigDecimal(pArgs[2])));
		// Flushes and commits the two rows before the schedule is built, and opens the next
		// transaction for the work that follows.
		Helper.flushTransaction();

		Date accountingDate = SqlHelper.getInstance().getAccountingdate(COMPANY, 0).getFcontable();
		// quotas * 30 counts 30-day periods: 12 quotas give 360 days under the 360/360 base.
		SolicitudeInstallment installment = new SolicitudeInstallment(tsolicitude,
				InstallmentHelper.getInstance().getCategoryRatesSolicitude(tsolicitude), new BigDecimal(pArgs[1]),
				quotas * 30, quotas, MONTHLY, MONTHLY, pArgs[0], "360/360", accountingDate);
		installment.generate();
		installment.installmentToDetal();

		System.out.printf("%5s %-12s %12s %12s %12s%n", "QUOTA", "DUE DATE", "CAPITAL", "INTEREST", "BALANCE");
		for (Record quota : detail.findTableByName("TSOLICITUDCUOTAS").getRecords()) {
			System.out.printf("%5s %-12s %12s %12s %12s%n", quota.findFieldByName("SUBCUENTA").getValue(),
					quota.findFieldByName("FVENCIMIENTO").getValue(), quota.findFieldByName("CAPITAL").getValue(),
					quota.findFieldByName("INTERES").getValue(), quota.findFieldByName("CAPITALREDUCIDO").getValue());
		}
		// Closes the thread's session, ending the run's database work.
		Helper.getSession().close();
	}
}
