package com.torravio.common;

import com.torravio.dto.management.Detail;

/**
 * The request the current thread is serving; the host sets its Detail before calling the module.
 */
public final class RequestData {

	private static final ThreadLocal<Detail> DETAIL = new ThreadLocal<Detail>();

	private RequestData() {
	}

	public static Detail getDetail() {
		return DETAIL.get();
	}

	public static void setDetail(Detail pDetail) {
		DETAIL.set(pDetail);
	}
}
