/*
 * Provides the international PaymentTypeRes to Dagger by forwarding get through provideInstance to
 * a null-checking proxy over PaymentModule.provideInternationalPaymentTypeRes.
 */
package com.evtetec.pelretia.payment_ui_lib.di;

import com.evtetec.pelretia.base_payment_lib.PaymentTypeRes;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} creating {@link PaymentTypeRes} instances using the {@link
 * PaymentModule#provideInternationalPaymentTypeRes()} method.
 */
public final class PaymentModule_ProvideInternationalPaymentTypeResFactory implements Factory<PaymentTypeRes> {
  /**
   * Fixed at construction; every get call uses this same module.
   */
  private final PaymentModule module;

  public PaymentModule_ProvideInternationalPaymentTypeResFactory(PaymentModule module) {
    this.module = module;
  }

  @Override
  public PaymentTypeRes get() {
    return provideInstance(module);
  }

  /**
   * Static, so it can be used with any module without a factory instance.
   */
  public static PaymentTypeRes provideInstance(PaymentModule module) {
    return proxyProvideInternationalPaymentTypeRes(module);
  }

  public static PaymentModule_ProvideInternationalPaymentTypeResFactory create(PaymentModule module) {
    return new PaymentModule_ProvideInternationalPaymentTypeResFactory(module);
  }

  /**
   * Preconditions.checkNotNull turns a null from the module into a NullPointerException with the
   * given message.
   */
  public static PaymentTypeRes proxyProvideInternationalPaymentTypeRes(PaymentModule instance) {
    return Preconditions
        .checkNotNull(instance.provideInternationalPaymentTypeRes(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
