/*
 * Stand-in: the transaction processor's base of query commands. The host processor is not part of
 * this module; this only lets a command be called with a request Detail.
 */
package com.torravio.processor.query;

import com.torravio.dto.management.Detail;

public abstract class QueryCommand {

	public abstract Detail execute(Detail pDetail) throws Exception;
}
