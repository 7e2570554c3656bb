/*
 * Supplies the PaymentTypeRes from PaymentModule.provideMobilePayPaymentTypeRes. get delegates to
 * provideInstance, and that delegates to the proxy, which invokes the module and null-checks the
 * result. Each get makes a fresh call to the module.
 */
package com.evtetec.pelretia.payment_ui_lib.di;

import com.evtetec.pelretia.base_payment_lib.PaymentTypeRes;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentModule_ProvideMobilePayPaymentTypeResFactory implements Factory<PaymentTypeRes> {
  private final PaymentModule module;

  public PaymentModule_ProvideMobilePayPaymentTypeResFactory(PaymentModule module) {
    this.module = module;
  }

  @Override
  public PaymentTypeRes get() {
    return provideInstance(module);
  }

  public static PaymentTypeRes provideInstance(PaymentModule module) {
    return proxyProvideMobilePayPaymentTypeRes(module);
  }

  public static PaymentModule_ProvideMobilePayPaymentTypeResFactory create(PaymentModule module) {
    return new PaymentModule_ProvideMobilePayPaymentTypeResFactory(module);
  }

  public static PaymentTypeRes proxyProvideMobilePayPaymentTypeRes(PaymentModule instance) {
    // A null return from the module stops here with a NullPointerException carrying this message,
    // so callers never receive null.
    return Preconditions.checkNotNull(instance.provideMobilePayPaymentTypeRes(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
