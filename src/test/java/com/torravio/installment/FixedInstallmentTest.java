/*
 * Checks FixedInstallment's quota for 10000 at 12 % over 12 periods of 30 days under 360/360, paid
 * in arrears and in advance, against annuity formulas worked in double and rounded to cents.
 */
package com.torravio.installment;

import static org.junit.Assert.assertEquals;

import com.torravio.common.helper.CalculationBase;

import java.math.BigDecimal;

import org.junit.Test;

public class FixedInstallmentTest {

	private static BigDecimal round(double pValue) {
		// BigDecimal.valueOf goes through the double's shortest decimal text before rounding half
		// up to 2 places.
		return BigDecimal.valueOf(pValue).setScale(2, BigDecimal.ROUND_HALF_UP);
	}

	@Test
	public void fixedQuotaIsTheAnnuity() throws Exception {
		FixedInstallment fixed = new FixedInstallment(CalculationBase.B360360);
		// 12 % a year over 30 of 360 days: 1 % a period.
		double rate = 0.01;
		// 10000 × 0.01 / (1 − 1.01^−12) = 888.49.
		BigDecimal annuity = round(10000 * rate / (1 - Math.pow(1 + rate, -12)));
		assertEquals(annuity, fixed.calculate(new BigDecimal("10000"), new BigDecimal("12"), BigDecimal.ZERO, 30, 12, "USD"));
	}

	@Test
	public void fixedQuotaInAdvanceDiscountsTheRate() throws Exception {
		FixedInstallment fixed = new FixedInstallment(CalculationBase.B360360);
		// The in-advance discount rate is 0.01 / 1.01 = 0.0099010, written to six places.
		double discount = 0.009901;
		// A = P × d / (1 − (1 − d)^12), the annuity paid at the start of each period.
		BigDecimal annuity = round(10000 * discount / (1 - Math.pow(1 - discount, 12)));
		assertEquals(annuity, fixed.calculateIA(new BigDecimal("10000"), new BigDecimal("12"), 30, 12, "USD"));
	}
}
