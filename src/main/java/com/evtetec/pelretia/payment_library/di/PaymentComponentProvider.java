package com.evtetec.pelretia.payment_library.di;

/**
 * lib payment component provider.
 */
public interface PaymentComponentProvider {

    PaymentComponent getPaymentComponent();
}
