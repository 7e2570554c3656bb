/*
 * Starts a payment of a given type for an activity and reports the outcome later through the
 * supplied callback.
 */
package com.evtetec.pelretia.payment_library.base_interface;

import android.app.Activity;

import com.evtetec.pelretia.payment_library.PaymentCallback;
import com.evtetec.pelretia.payment_library.model.PaymentType;
import com.evtetec.pelretia.payment_library.service.PaymentEnvironment;

public interface ThirdPartyPayment {

    void pay(PaymentType paymentType, Activity activity, String orderInfo, PaymentEnvironment paymentEnvironment, PaymentCallback paymentCallback);
}
