package com.evtetec.pelretia.base_payment_lib;

/**
 * Outcome of a payment as the payment activities report it in "result_extra".
 */
public enum PaymentResult {
    FAIL,
    SUCCESS
}
