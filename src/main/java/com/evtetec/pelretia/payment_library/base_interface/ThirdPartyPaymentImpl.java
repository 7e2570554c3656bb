/*
 * Routes a payment request to the adapter for its type. Alipay goes to AliPayAdapter, and both
 * card types go to BrineTecAdapter, which is also the only adapter given the environment.
 */
package com.evtetec.pelretia.payment_library.base_interface;

import android.app.Activity;

import com.evtetec.pelretia.payment_library.PaymentCallback;
import com.evtetec.pelretia.payment_library.adapter.AliPayAdapter;
import com.evtetec.pelretia.payment_library.adapter.BrineTecAdapter;
import com.evtetec.pelretia.payment_library.model.PaymentType;
import com.evtetec.pelretia.payment_library.service.PaymentEnvironment;

public class ThirdPartyPaymentImpl implements ThirdPartyPayment {

    @Override
    public void pay(PaymentType paymentType, Activity activity, String orderInfo, PaymentEnvironment paymentEnvironment, PaymentCallback paymentCallback) {

        // A null paymentType throws NullPointerException here, because switching on an enum reads
        // its ordinal.
        switch (paymentType) {
            case ALIPAY:
                AliPayAdapter.pay(activity, orderInfo, paymentCallback);
                break;
            case DOMESTIC_CARD:
            case INTERNATIONAL_CARD:
                BrineTecAdapter.pay(activity, orderInfo, paymentEnvironment, paymentCallback);
                break;
            // CREDIT_CARD and WE_CHAT_PAY land here and do nothing, so their callback is never
            // called.
            default:
                break;
        }
    }
}
