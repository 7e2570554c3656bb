package com.evtetec.pelretia.payment_ui_lib.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evtetec.pelretia.base_payment_lib.PaymentResult;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.payment_ui_lib.PaymentActionCallback;
import com.evtetec.pelretia.payment_ui_lib.PaymentConfiguration;
import com.evtetec.pelretia.payment_ui_lib.di.PaymentComponentProvider;
import com.evtetec.pelretia.payment_ui_lib.model.BasePaymentResultModel;

import javax.inject.Inject;

/**
 * Base of the activities that hand the order in "info_extra" (built by PaymentLauncher) to a
 * payment channel. The outcome goes back to the caller as a {@link PaymentResult} in
 * "result_extra".
 */
public abstract class BasePaymentActivity extends Activity implements PaymentActionCallback {

    @Inject
    PaymentConfiguration configuration;

    protected String orderInfo;

    private String firstLaunchKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PaymentComponentProvider) getApplication()).getPaymentComponent().inject(this);
        orderInfo = getIntent().getStringExtra("info_extra");
    }

    /**
     * Shows the channel's notice the first time it is used (firstLaunchKey not yet cleared); the
     * payment starts once the guest agrees, at once on later uses.
     */
    protected void showCustomerPrompt(int messageResId, String firstLaunchKey) {
        this.firstLaunchKey = firstLaunchKey;
        if (!SharedPreferenceUtility.getBoolean(this, firstLaunchKey, true)) {
            startPayment();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(messageResId)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clickOKAction();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onCancelAction();
                    }
                })
                .show();
    }

    protected void clickOKAction() {
        if (firstLaunchKey != null) {
            SharedPreferenceUtility.putBoolean(this, firstLaunchKey, false);
        }
        startPayment();
    }

    protected void onCancelAction() {
        finishWithResult(PaymentResult.FAIL);
    }

    /**
     * Launches the channel with the order, or closes the flow unpaid when there is no order.
     */
    protected void startPayment() {
        if (TextUtils.isEmpty(orderInfo)) {
            DLog.w("No payment order info; closing the payment flow.");
            finishWithResult(PaymentResult.FAIL);
        } else {
            launchPayment();
        }
    }

    /**
     * Hands {@link #orderInfo} to the payment channel; its result comes back through
     * {@link #onPayResult(BasePaymentResultModel)}.
     */
    protected void launchPayment() {
    }

    @Override
    public void onPayResult(BasePaymentResultModel paymentResultModel) {
        finishWithResult(paymentResultModel == null ? PaymentResult.FAIL : paymentResultModel.isStatusSuccessful());
    }

    protected void finishWithResult(PaymentResult paymentResult) {
        Intent data = new Intent();
        data.putExtra("result_extra", paymentResult);
        setResult(RESULT_OK, data);
        finish();
    }
}
