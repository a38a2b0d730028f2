/*
 * Stand-in: the transaction processor's base of maintenance commands. The host processor is not
 * part of this module; this only lets a command be called with a request Detail.
 */
package com.torravio.processor.maintenance;

import com.torravio.dto.management.Detail;

public abstract class MaintenanceCommand {

	public abstract Detail executeNormal(Detail pDetail) throws Exception;

	public abstract Detail executeReverse(Detail pDetail) throws Exception;
}
