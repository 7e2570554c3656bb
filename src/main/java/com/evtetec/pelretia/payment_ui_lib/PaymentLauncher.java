/*
 * Builder that collects a payment type, info text and web payment session, then turns them into an
 * Intent for the matching payment activity. getIntent picks the activity from the payment type.
 * getWebPaymentIntent always targets ICBCPaymentActivity and carries the session's URL and encoded
 * order data.
 */
package com.evtetec.pelretia.payment_ui_lib;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.payment_ui_lib.activity.AlipayActivity;
import com.evtetec.pelretia.payment_ui_lib.activity.BasePaymentActivity;
import com.evtetec.pelretia.payment_ui_lib.activity.CupQuickPassActivity;
import com.evtetec.pelretia.payment_ui_lib.activity.ICBCPaymentActivity;
import com.evtetec.pelretia.payment_ui_lib.activity.BrinetecActivity;
import com.evtetec.pelretia.payment_ui_lib.activity.WechatPayActivity;
import com.evtetec.pelretia.payment_ui_lib.model.WebPaymentSession;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

public class PaymentLauncher {
    private Context context;
    private PaymentType paymentType;
    private String infoText;
    private WebPaymentSession webPaymentSession;

    public PaymentLauncher(Context context) {
        this.context = context;
    }

    public PaymentLauncher withPaymentType(PaymentType paymentType) {
        this.paymentType = paymentType;
        return this;
    }

    public PaymentLauncher withInfoText(String infoText) {
        this.infoText = infoText;
        return this;
    }

    public PaymentLauncher withWebPaymentSession(WebPaymentSession webPaymentSession) {
        this.webPaymentSession = webPaymentSession;
        return this;
    }

    /**
     * paymentType must be set first: switching on a null enum throws NullPointerException. Types
     * with no case, such as ICBC_DOMESTIC_CARD, throw IllegalArgumentException here, so they need
     * getWebPaymentIntent instead.
     */
    public Intent getIntent() {
        Preconditions.checkNotNull(context, "Context == null.");
        Intent i = new Intent(context, getPaymentClass(paymentType));
        // A null or empty infoText still yields an Intent, only without the "info_extra" entry.
        if (Strings.isNullOrEmpty(infoText)) {
            DLog.w("Supported payment order info is not defined. We will just close payment flow on trying to launch the call to action to payment.");
        } else {
            i.putExtra("info_extra", infoText);
        }

        return i;
    }

    /**
     * withWebPaymentSession must have been called, because the session is read here for both the
     * order data and the payment URL.
     */
    public Intent getWebPaymentIntent(boolean isAvailableForSearchExpireTime) {
        String orderData = PaymentUtil.getWebPaymentOrderData(webPaymentSession);
        Intent i = new Intent(context, ICBCPaymentActivity.class);
        Bundle bundle = new Bundle();
        // This key is a literal here, unlike the other two, which come from PaymentUtil constants.
        bundle.putString("WEB_PAYMENT_INTENT_EXTRA_PAYMENT_URL",
                webPaymentSession.getHref());
        bundle.putString(PaymentUtil.WEB_PAYMENT_INTENT_EXTRA_PAYMENT_ORDER_DATA,
                orderData);
        // The flag travels with the Intent under the update-pay-result key.
        bundle.putBoolean(PaymentUtil.WEB_PAYMENT_INTENT_EXTRA_UPDATE_PAY_RESULT, isAvailableForSearchExpireTime);
        i.putExtras(bundle);
        return i;
    }

    /**
     * Several payment types share one activity: both card types and installments go to
     * BrinetecActivity, and both Alipay variants go to AlipayActivity.
     */
    private Class<? extends BasePaymentActivity> getPaymentClass(PaymentType paymentType) {
        switch (paymentType) {
            case CUP_QUICKPASS:
                return CupQuickPassActivity.class;
            case DOMESTIC_CARD:
            // Both card types and installments share BrinetecActivity.
            case INTERNATIONAL_CARD:
            case BRINETEC_INSTALLMENT:
                return BrinetecActivity.class;
            case ALIPAY:
            case ALIPAY_HUABEI:
                return AlipayActivity.class;
            case WECHATPAY:
                return WechatPayActivity.class;
            default:
                throw new IllegalArgumentException("PaymentType launch activity does not exist.");
        }
    }
}
