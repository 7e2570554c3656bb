package com.evtetec.pelretia.payment_library.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evtetec.pelretia.payment_library.base_interface.ThirdPartyPayment;
import com.evtetec.pelretia.payment_library.di.PaymentComponentProvider;
import com.evtetec.pelretia.payment_library.model.PaymentResultModel;
import com.evtetec.pelretia.payment_library.service.PaymentEnvironment;

import javax.inject.Inject;

/**
 * Base of the activities that hand the order in "info_extra" to a payment channel. The result model
 * goes back to the caller in "result_extra".
 */
public abstract class BasePaymentActivity extends Activity {

    @Inject
    ThirdPartyPayment thirdPartyPayment;

    @Inject
    PaymentEnvironment paymentEnvironment;

    protected String orderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PaymentComponentProvider) getApplication()).getPaymentComponent().inject(this);
        orderInfo = getIntent().getStringExtra("info_extra");
    }

    protected void closePaymentActivity(PaymentResultModel resultModel) {
        Intent data = new Intent();
        data.putExtra("result_extra", resultModel);
        setResult(RESULT_OK, data);
        finish();
    }
}
