/*
 * Wraps PaymentModule.provideHuabeiPaymentTypeRes as a Dagger Factory: get passes the stored
 * module to provideInstance, which calls the proxy; the proxy invokes the module method and throws
 * a NullPointerException with a fixed message if it returns null.
 */
package com.evtetec.pelretia.payment_ui_lib.di;

import com.evtetec.pelretia.base_payment_lib.PaymentTypeRes;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentModule_ProvideHuabeiPaymentTypeResFactory implements Factory<PaymentTypeRes> {
    private final PaymentModule module;

    public PaymentModule_ProvideHuabeiPaymentTypeResFactory(PaymentModule module) {
        this.module = module;
    }

    @Override
    public PaymentTypeRes get() {
        return provideInstance(this.module);
    }

    public static PaymentTypeRes provideInstance(PaymentModule module) {
        return proxyProvideHuabeiPaymentTypeRes(module);
    }

    /**
     * Static creator with the same effect as the constructor.
     */
    public static PaymentModule_ProvideHuabeiPaymentTypeResFactory create(PaymentModule module) {
        return new PaymentModule_ProvideHuabeiPaymentTypeResFactory(module);
    }

    public static PaymentTypeRes proxyProvideHuabeiPaymentTypeRes(PaymentModule instance) {
        return Preconditions.checkNotNull(instance.provideHuabeiPaymentTypeRes(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
