/*
 * Packs an Alipay order string into an Intent for the activity that runs the payment, and carries
 * the payment result back as a serializable extra. The caller builds the launch Intent with
 * constructIntent, and the payment activity reads the string with getAlipayInfoParamFromIntent. On
 * finishing, that activity returns constructResultIntent, which the caller unpacks with
 * getAlipayResultModelFromResult. The two sides are linked only by the extra keys, so each pair of
 * methods must use the same key.
 */
package com.evtetec.pelretia.ticket_sales_ui.activities;

import android.content.Context;
import android.content.Intent;

import com.evtetec.pelretia.ticket_sales_lib.business.checkout.tos.models.PaymentSession;
import com.evtetec.pelretia.ticket_sales_ui.fragments.AlipayResultModel;
import com.google.common.base.Preconditions;

/**
 * Helper class for creating and parsing alipay payment request object and response callback
 *
 */
public final class AlipayPaymentHelper {
    
    public static Intent constructIntent(Context context, Class<?> alipayActivityClass
            , PaymentSession.RedirectInfoParam alipayInfoParam) {

        Preconditions.checkNotNull(alipayInfoParam, "Alipay param bean cannot be null");

        String alipayInfo = getOrderInfo(alipayInfoParam);

        final Intent intent = new Intent(context, alipayActivityClass);
        intent.putExtra("alipay_info_extra", alipayInfo);

        return intent;
    }
    

    /**
     * Throws NullPointerException if the intent lacks the extra, so this only works on Intents
     * built by constructIntent.
     */
    public static String getAlipayInfoParamFromIntent(Intent intent) {
        Preconditions.checkNotNull(intent, "Intent == null");

        final String orderInfo = intent.getStringExtra("alipay_info_extra");

        Preconditions.checkNotNull(orderInfo, "OrderInfo param bean cannot be null");

        return orderInfo;
    }

    private static String getOrderInfo(PaymentSession.RedirectInfoParam alipayInfoParam) {
        return alipayInfoParam.getResponseText();
    }

    public static AlipayResultModel getAlipayResultModelFromResult(Intent intent) {
        return (AlipayResultModel) intent.getSerializableExtra("alipay_result_extra");
    }

    public static Intent constructResultIntent(AlipayResultModel result) {
        Preconditions.checkNotNull(result, "AlipayResultModel can not be null");
        Intent intent = new Intent();
        intent.putExtra("alipay_result_extra", result);
        return intent;
    }

    /**
     * A null status gives false, since equals is called on the literal.
     */
    public static boolean isStatusSuccessful(String resultStatus) {
        // 9000: succeeded, 8000: still being confirmed
        return "9000".equals(resultStatus)
                || "8000".equals(resultStatus);
    }

}
