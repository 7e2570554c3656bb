/*
 * Exposes PaymentModule.providICBCDomesticCardPaymentTypeRes as a Dagger Factory of
 * PaymentTypeRes, routing get through provideInstance and the static proxy to the module.
 */
package com.evtetec.pelretia.payment_ui_lib.di;

import com.evtetec.pelretia.base_payment_lib.PaymentTypeRes;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentModule_ProvidICBCDomesticCardPaymentTypeResFactory implements Factory<PaymentTypeRes> {
    private final PaymentModule module;

    public PaymentModule_ProvidICBCDomesticCardPaymentTypeResFactory(PaymentModule module) {
        this.module = module;
    }

    @Override
    public PaymentTypeRes get() {
        return provideInstance(this.module);
    }

    public static PaymentTypeRes provideInstance(PaymentModule module) {
        return proxyProvidICBCDomesticCardPaymentTypeRes(module);
    }

    /**
     * Static creator with the same effect as calling the constructor with this module.
     */
    public static PaymentModule_ProvidICBCDomesticCardPaymentTypeResFactory create(PaymentModule module) {
        return new PaymentModule_ProvidICBCDomesticCardPaymentTypeResFactory(module);
    }

    /**
     * Fails with a NullPointerException carrying the fixed message if the module method returns
     * null, so get never yields null.
     */
    public static PaymentTypeRes proxyProvidICBCDomesticCardPaymentTypeRes(PaymentModule instance) {
        return Preconditions.checkNotNull(instance.providICBCDomesticCardPaymentTypeRes(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
