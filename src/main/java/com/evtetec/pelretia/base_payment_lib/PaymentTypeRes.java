package com.evtetec.pelretia.base_payment_lib;

import java.io.Serializable;

/**
 * Resources shown for a payment type. Maps of these travel in fragment arguments, so they are
 * Serializable.
 */
public interface PaymentTypeRes extends Serializable {

    int getDrawableResourceId();

    int getNameResourceId();

    int getAnalyticsName();
}
