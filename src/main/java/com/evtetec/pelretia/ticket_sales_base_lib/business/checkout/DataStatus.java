package com.evtetec.pelretia.ticket_sales_base_lib.business.checkout;

/**
 * Result of a checkout step.
 */
public enum DataStatus {
    SUCCESS,
    FAIL
}
