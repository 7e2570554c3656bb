/*
 * Static helpers for the payment flow. They hold preference key names, check whether WeChat is
 * installed, build a device description string, and serialise a web payment session's parameters
 * into a URL-encoded order string for PaymentLauncher.
 */
package com.evtetec.pelretia.payment_ui_lib;

import android.content.Context;
import android.os.Build;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.payment_ui_lib.model.WebPaymentSession;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLEncoder;
import java.util.HashMap;

public class PaymentUtil {

    public static String FIRST_LAUNCH_CUP_QUICKPASS = "firstLaunchCUPQuickpass";
    public static String FIRST_LAUNCH_ALIPAY = "firstLaunchAlipay";
    public static String FIRST_LAUNCH_WECHATPAY = "firstLaunchWechatpay";
    public static String FIRST_LAUNCH_BRINETEC = "firstLaunchBrinetec";
    public static String WEB_PAYMENT_INTENT_EXTRA_PAYMENT_ORDER_DATA = "WEB_PAYMENT_INTENT_EXTRA_PAYMENT_ORDER_DATA";
    public static String WEB_PAYMENT_INTENT_EXTRA_UPDATE_PAY_RESULT = "WEB_PAYMENT_INTENT_EXTRA_UPDATE_PAY_RESULT";

    public static boolean isWechatAppInstalled(Context context) {
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
        // Registers the app id from resources before asking whether WeChat is installed.
        msgApi.registerApp(context.getString(R.string.wechat_app_id));

        return msgApi.isWXAppInstalled();
    }

    public static String getDeviceInfo() {
        // Produces "Android|Android <release>|<model>" from the Build fields.
        return "Android|" + "Android " + Build.VERSION.RELEASE
                + "|" + Build.MODEL;
    }

    /**
     * True only for the CUP QuickPass first-launch key.
     */
    public static boolean isCUPQuickPass(String payKey) {
        return FIRST_LAUNCH_CUP_QUICKPASS.equals(payKey);
    }

    /**
     * Copies the eight session params into a map and encodes them as key=value pairs joined by
     * '&'.
     */
    public static String getWebPaymentOrderData(WebPaymentSession webPaymentSession) {
        WebPaymentSession.PaymentParams paramsModel = webPaymentSession.getParams();
        HashMap<String, String> params = new HashMap<>();
        params.put("charset", paramsModel.getCharset());
        params.put("format", paramsModel.getFormat());
        params.put("sign", paramsModel.getSign());
        params.put("msg_id", paramsModel.getMsgId());
        params.put("app_id", paramsModel.getAppId());
        params.put("sign_type", paramsModel.getSignType());
        params.put("timestamp", paramsModel.getTimestamp());
        params.put("biz_content", paramsModel.getBizContent());
        return preparePaymentOrderData(params);
    }

    public static boolean isWebPaymentType(PaymentType paymentType) {
        return PaymentType.ICBC_DOMESTIC_CARD.equals(paymentType);
    }

    /**
     * HashMap iteration order is unspecified, so the order of pairs in the string is not fixed.
     * The counter puts '&' between pairs but not after the last one, and an empty map gives "".
     * Values are form-encoded: "a b" becomes "a+b".
     */
    private static String preparePaymentOrderData(HashMap<String, String> params) {
        String data = "";
        int i = 0;
        for (String key : params.keySet()) {
            try {
                data += key + "=" + URLEncoder.encode(params.get(key),"UTF-8");
            } catch (Exception e) {
                // If encoding throws, for example on a null value, the raw value is appended
                // instead: "sign=null". The exception is reported and the loop goes on.
                data += key + "=" + params.get(key);
                ExceptionHandler.normal(e).handleException();
            }
            if (++i != params.size()) {
                data += "&";
            }
        }
        return data;
    }
}
