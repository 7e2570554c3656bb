/*
 * Sets a BasePaymentActivity's configuration field directly to the given PaymentConfiguration.
 */
package com.evtetec.pelretia.payment_ui_lib.activity;

import com.evtetec.pelretia.payment_ui_lib.PaymentConfiguration;

public final class BasePaymentActivity_MembersInjector {
  public static void injectConfiguration(BasePaymentActivity instance,
      PaymentConfiguration configuration) {
    instance.configuration = configuration;
  }
}
