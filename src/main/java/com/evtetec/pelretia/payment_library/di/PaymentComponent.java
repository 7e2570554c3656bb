/*
 * Dependency-injection component that fills a BasePaymentActivity's fields within one singleton
 * scope.
 */
package com.evtetec.pelretia.payment_library.di;

import com.evtetec.pelretia.payment_library.activity.BasePaymentActivity;

import javax.inject.Singleton;

@Singleton
public interface PaymentComponent {

    void inject(BasePaymentActivity basePaymentActivity);

}
