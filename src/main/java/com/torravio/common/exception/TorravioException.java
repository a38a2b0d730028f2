package com.torravio.common.exception;

import java.text.MessageFormat;

/**
 * An error with a code; its message is the text with {0}, {1}... filled from the parameters.
 */
public class TorravioException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final String code;

	public TorravioException(String pCode, String pMessage, Object... pParams) {
		super(MessageFormat.format(pMessage, pParams));
		this.code = pCode;
	}

	public TorravioException(String pCode, String pMessage, Throwable pCause, Object... pParams) {
		super(MessageFormat.format(pMessage, pParams), pCause);
		this.code = pCode;
	}

	public String getCode() {
		return this.code;
	}
}
