/*
 * Supplies the Brinetec installment PaymentTypeRes to Dagger: get delegates to the static
 * provideInstance, which calls the proxy that runs the module method and rejects null.
 */
package com.evtetec.pelretia.payment_ui_lib.di;

import com.evtetec.pelretia.base_payment_lib.PaymentTypeRes;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} creating {@link PaymentTypeRes} instances using the {@link
 * PaymentModule#provideBrinetecInstallmentPaymentTypeRes()} method.
 */
public final class PaymentModule_ProvideBrinetecInstallmentPaymentTypeResFactory implements Factory<PaymentTypeRes> {
  /**
   * Set once in the constructor and used unchanged by every get call.
   */
  private final PaymentModule module;

  public PaymentModule_ProvideBrinetecInstallmentPaymentTypeResFactory(PaymentModule module) {
    this.module = module;
  }

  /**
   * Each call creates a new BrinetecInstallmentPaymentTypeRes through the module. No instance is
   * cached here.
   */
  @Override
  public PaymentTypeRes get() {
    return provideInstance(module);
  }

  /**
   * Static entry point that needs only a module, so code can obtain an instance without
   * constructing this factory.
   */
  public static PaymentTypeRes provideInstance(PaymentModule module) {
    return proxyProvideBrinetecInstallmentPaymentTypeRes(module);
  }

  public static PaymentModule_ProvideBrinetecInstallmentPaymentTypeResFactory create(PaymentModule module) {
    return new PaymentModule_ProvideBrinetecInstallmentPaymentTypeResFactory(module);
  }

  /**
   * Preconditions.checkNotNull throws a NullPointerException with the given message if the module
   * returns null; otherwise it passes the result through.
   */
  public static PaymentTypeRes proxyProvideBrinetecInstallmentPaymentTypeRes(PaymentModule instance) {
    return Preconditions
        .checkNotNull(instance.provideBrinetecInstallmentPaymentTypeRes(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
