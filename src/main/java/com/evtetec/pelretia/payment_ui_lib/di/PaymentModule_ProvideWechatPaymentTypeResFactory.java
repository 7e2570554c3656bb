/*
 * Serves the Wechat PaymentTypeRes to Dagger: get calls provideInstance with the stored module,
 * and the proxy calls provideWechatPaymentTypeRes and checks the result.
 */
package com.evtetec.pelretia.payment_ui_lib.di;

import com.evtetec.pelretia.base_payment_lib.PaymentTypeRes;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} creating {@link PaymentTypeRes} instances using the {@link
 * PaymentModule#provideWechatPaymentTypeRes()} method.
 */
public final class PaymentModule_ProvideWechatPaymentTypeResFactory implements Factory<PaymentTypeRes> {
  private final PaymentModule module;

  public PaymentModule_ProvideWechatPaymentTypeResFactory(PaymentModule module) {
    this.module = module;
  }

  @Override
  public PaymentTypeRes get() {
    return provideInstance(module);
  }

  /**
   * Each call goes back to the module, which builds a new WechatPaymentTypeRes, so nothing is
   * cached.
   */
  public static PaymentTypeRes provideInstance(PaymentModule module) {
    return proxyProvideWechatPaymentTypeRes(module);
  }

  public static PaymentModule_ProvideWechatPaymentTypeResFactory create(PaymentModule module) {
    return new PaymentModule_ProvideWechatPaymentTypeResFactory(module);
  }

  /**
   * A null from the module becomes a NullPointerException carrying the message shown.
   */
  public static PaymentTypeRes proxyProvideWechatPaymentTypeRes(PaymentModule instance) {
    return Preconditions
        .checkNotNull(instance.provideWechatPaymentTypeRes(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
