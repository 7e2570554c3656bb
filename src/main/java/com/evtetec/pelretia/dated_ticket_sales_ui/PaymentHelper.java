package com.evtetec.pelretia.dated_ticket_sales_ui;

import android.content.Context;
import android.content.Intent;

import com.evtetec.pelretia.dated_ticket_sales_ui.model.PaymentResultModel;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models.PaymentSession;
import com.google.common.base.Preconditions;

/**
 * Builds the intent that starts the payment activity and turns its result intent into a
 * PaymentResultModel.
 */
public final class PaymentHelper {

    /**
     * Construct an intent for the specificPaymentActivity launch
     *
     * @param context The context.
     * @param customActivity The activity class launched to handle the payment. Cannot be null
     * @param param The RedirectInfoParam. Cannot be null
     * @return a intent to start the custom payment activity
     */
    public static Intent constructIntent(Context context, Class<?> customActivity, PaymentSession.RedirectInfoParam param) {
        Preconditions.checkNotNull(param, "Payment session param bean cannot be null");
        Preconditions.checkNotNull(customActivity, "Payment class cannot be null");

        // The order info is the session param's response text, passed to the activity under
        // "info_extra".
        final  String info = getOrderInfo(param);
        Intent intent = new Intent(context, customActivity);
        intent.putExtra("info_extra", info);
        return intent;
    }

    private static String getOrderInfo(PaymentSession.RedirectInfoParam param) {
          return param.getResponseText();
    }

    public static PaymentResultModel getPaymentResultModelFromResult(Intent intent){
        // Only an explicit true "result_extra" counts as Success. A null intent or a missing extra
        // gives Fail.
        if(intent != null && intent.getBooleanExtra("result_extra", false)){
            return PaymentResultModel.Success;
        }
        return PaymentResultModel.Fail;
    }


    public static boolean isStatusSuccessful(PaymentResultModel status) {
        return (status == PaymentResultModel.Success);
    }


}
