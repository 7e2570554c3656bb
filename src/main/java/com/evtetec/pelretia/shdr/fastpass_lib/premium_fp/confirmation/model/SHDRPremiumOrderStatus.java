/*
 * Names four order outcomes: failed, booked, awaiting payment, payment expired.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.model;

public enum SHDRPremiumOrderStatus {

    FAILED,
    BOOKED,
    PENDING_PAYMENT,
    PAYMENT_TIME_EXPIRED

}
