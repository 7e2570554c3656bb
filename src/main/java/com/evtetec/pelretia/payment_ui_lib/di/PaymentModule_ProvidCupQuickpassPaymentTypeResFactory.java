/*
 * Adapts PaymentModule.providCupQuickpassPaymentTypeRes to Dagger's Factory interface: get hands
 * the stored module to provideInstance, which forwards to the static proxy, which calls the module
 * method and checks the result.
 */
package com.evtetec.pelretia.payment_ui_lib.di;

import com.evtetec.pelretia.base_payment_lib.PaymentTypeRes;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentModule_ProvidCupQuickpassPaymentTypeResFactory implements Factory<PaymentTypeRes> {
    private final PaymentModule module;

    public PaymentModule_ProvidCupQuickpassPaymentTypeResFactory(PaymentModule module) {
        this.module = module;
    }

    @Override
    public PaymentTypeRes get() {
        return provideInstance(this.module);
    }

    public static PaymentTypeRes provideInstance(PaymentModule module) {
        return proxyProvidCupQuickpassPaymentTypeRes(module);
    }

    public static PaymentModule_ProvidCupQuickpassPaymentTypeResFactory create(PaymentModule module) {
        return new PaymentModule_ProvidCupQuickpassPaymentTypeResFactory(module);
    }

    /**
     * Preconditions.checkNotNull throws a NullPointerException with the given message when the
     * module returns null; otherwise the same object is returned unchanged.
     */
    public static PaymentTypeRes proxyProvidCupQuickpassPaymentTypeRes(PaymentModule instance) {
        return Preconditions.checkNotNull(instance.providCupQuickpassPaymentTypeRes(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
