/*
 * Starts a domestic-card payment when the screen is created and passes the result to the base
 * activity's close step.
 */
package com.evtetec.pelretia.payment_library.activity;

import android.os.Bundle;

import com.evtetec.pelretia.payment_library.PaymentCallback;
import com.evtetec.pelretia.payment_library.model.PaymentResultModel;
import com.evtetec.pelretia.payment_library.model.PaymentType;

public class DomesticActivity extends BasePaymentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With ThirdPartyPaymentImpl, this type goes to the BrineTec flow, so the callback fires
        // from a broadcast rather than from this call.
        thirdPartyPayment.pay(PaymentType.DOMESTIC_CARD, this, orderInfo, paymentEnvironment, new PaymentCallback() {
            @Override
            public void onPayResult(PaymentResultModel resultModel) {
                
                closePaymentActivity(resultModel);
            }
        });
    }
}
