/*
 * Turns PaymentModule.provideDomesticPaymentTypeRes into a Dagger Factory; each get runs
 * provideInstance and the proxy against the module stored at construction.
 */
package com.evtetec.pelretia.payment_ui_lib.di;

import com.evtetec.pelretia.base_payment_lib.PaymentTypeRes;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} creating {@link PaymentTypeRes} instances using the {@link
 * PaymentModule#provideDomesticPaymentTypeRes()} method.
 */
public final class PaymentModule_ProvideDomesticPaymentTypeResFactory implements Factory<PaymentTypeRes> {
  private final PaymentModule module;

  public PaymentModule_ProvideDomesticPaymentTypeResFactory(PaymentModule module) {
    this.module = module;
  }

  @Override
  public PaymentTypeRes get() {
    return provideInstance(module);
  }

  /**
   * Every call reaches the module anew, so each result is a separate DomesticPaymentTypeRes
   * object.
   */
  public static PaymentTypeRes provideInstance(PaymentModule module) {
    return proxyProvideDomesticPaymentTypeRes(module);
  }

  public static PaymentModule_ProvideDomesticPaymentTypeResFactory create(PaymentModule module) {
    return new PaymentModule_ProvideDomesticPaymentTypeResFactory(module);
  }

  /**
   * Throws a NullPointerException with the given message if the module returns null; get relies on
   * this check.
   */
  public static PaymentTypeRes proxyProvideDomesticPaymentTypeRes(PaymentModule instance) {
    return Preconditions
        .checkNotNull(instance.provideDomesticPaymentTypeRes(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
