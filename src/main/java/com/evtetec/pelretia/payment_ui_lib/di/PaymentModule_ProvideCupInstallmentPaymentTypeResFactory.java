/*
 * Supplies the PaymentTypeRes that PaymentModule.provideCupInstallmentPaymentTypeRes returns. get
 * goes through provideInstance to the proxy, which calls the module and checks the result. Nothing
 * is cached, so each get asks the module again.
 */
package com.evtetec.pelretia.payment_ui_lib.di;

import com.evtetec.pelretia.base_payment_lib.PaymentTypeRes;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentModule_ProvideCupInstallmentPaymentTypeResFactory implements Factory<PaymentTypeRes> {
  private final PaymentModule module;

  public PaymentModule_ProvideCupInstallmentPaymentTypeResFactory(PaymentModule module) {
    this.module = module;
  }

  @Override
  public PaymentTypeRes get() {
    return provideInstance(module);
  }

  public static PaymentTypeRes provideInstance(PaymentModule module) {
    return proxyProvideCupInstallmentPaymentTypeRes(module);
  }

  public static PaymentModule_ProvideCupInstallmentPaymentTypeResFactory create(PaymentModule module) {
    return new PaymentModule_ProvideCupInstallmentPaymentTypeResFactory(module);
  }

  public static PaymentTypeRes proxyProvideCupInstallmentPaymentTypeRes(PaymentModule instance) {
    // A null from the module fails here as a NullPointerException with this message, rather than
    // reaching whatever depends on the value.
    return Preconditions.checkNotNull(instance.provideCupInstallmentPaymentTypeRes(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
