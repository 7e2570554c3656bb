/*
 * Lets an object hand out the PaymentComponent that injects payment activities.
 */
package com.evtetec.pelretia.payment_ui_lib.di;

public interface PaymentComponentProvider {
  PaymentComponent getPaymentComponent();
}
