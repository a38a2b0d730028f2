package com.torravio.fin.helper;

/**
 * The transaction data of the request the current thread is serving.
 */
public final class TransactionHelper {

	private static final ThreadLocal<TransactionData> DATA = ThreadLocal.withInitial(TransactionData::new);

	private TransactionHelper() {
	}

	public static TransactionData getTransactionData() {
		return DATA.get();
	}
}
