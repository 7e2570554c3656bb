/*
 * Supplies the PaymentTypeRes that PaymentModule.provideForeignCardPaymentTypeRes returns. get
 * passes through provideInstance to the proxy, which calls the module each time and rejects a null
 * result. No instance is kept between calls.
 */
package com.evtetec.pelretia.payment_ui_lib.di;

import com.evtetec.pelretia.base_payment_lib.PaymentTypeRes;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentModule_ProvideForeignCardPaymentTypeResFactory implements Factory<PaymentTypeRes> {
  private final PaymentModule module;

  public PaymentModule_ProvideForeignCardPaymentTypeResFactory(PaymentModule module) {
    this.module = module;
  }

  @Override
  public PaymentTypeRes get() {
    return provideInstance(module);
  }

  public static PaymentTypeRes provideInstance(PaymentModule module) {
    return proxyProvideForeignCardPaymentTypeRes(module);
  }

  public static PaymentModule_ProvideForeignCardPaymentTypeResFactory create(PaymentModule module) {
    return new PaymentModule_ProvideForeignCardPaymentTypeResFactory(module);
  }

  public static PaymentTypeRes proxyProvideForeignCardPaymentTypeRes(PaymentModule instance) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // returns null, and otherwise returns the value unchanged.
    return Preconditions.checkNotNull(instance.provideForeignCardPaymentTypeRes(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
