/*
 * Contract for an annual pass: whether it can be renewed, and its pass type as a string.
 */
package com.evtetec.pelretia.ticketsandpasses.data.entitlements.features;

public interface AnnualPass {
    boolean isRenewable();
    String getPassType();
}
