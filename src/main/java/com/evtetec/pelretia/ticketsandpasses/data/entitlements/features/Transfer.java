/*
 * Declares a single accessor that returns a transfer's xid as a string.
 */
package com.evtetec.pelretia.ticketsandpasses.data.entitlements.features;

public interface Transfer {

	public String getXid();
}
