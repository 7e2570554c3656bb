/*
 * Lets Dagger obtain the Alipay PaymentTypeRes through a chain of calls: get, then
 * provideInstance, then the proxy that invokes the module and checks for null.
 */
package com.evtetec.pelretia.payment_ui_lib.di;

import com.evtetec.pelretia.base_payment_lib.PaymentTypeRes;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} creating {@link PaymentTypeRes} instances using the {@link
 * PaymentModule#provideAlipayPaymentTypeRes()} method.
 */
public final class PaymentModule_ProvideAlipayPaymentTypeResFactory implements Factory<PaymentTypeRes> {
  /**
   * The module whose method runs on every get call; it is set once in the constructor.
   */
  private final PaymentModule module;

  public PaymentModule_ProvideAlipayPaymentTypeResFactory(PaymentModule module) {
    this.module = module;
  }

  @Override
  public PaymentTypeRes get() {
    return provideInstance(module);
  }

  public static PaymentTypeRes provideInstance(PaymentModule module) {
    return proxyProvideAlipayPaymentTypeRes(module);
  }

  public static PaymentModule_ProvideAlipayPaymentTypeResFactory create(PaymentModule module) {
    return new PaymentModule_ProvideAlipayPaymentTypeResFactory(module);
  }

  /**
   * A null return from the module raises a NullPointerException here instead of reaching the
   * caller.
   */
  public static PaymentTypeRes proxyProvideAlipayPaymentTypeRes(PaymentModule instance) {
    return Preconditions
        .checkNotNull(instance.provideAlipayPaymentTypeRes(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
