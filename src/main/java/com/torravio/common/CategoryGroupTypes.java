/*
 * Lists the category group types, from capital to shares.
 */
package com.torravio.common;

public enum CategoryGroupTypes {
	CAPITAL, INTEREST, COMMISSION, INSURANCE, CHARGE, TAX, DEFAULT_INTEREST, RECEIVABLE, SHARES
}
