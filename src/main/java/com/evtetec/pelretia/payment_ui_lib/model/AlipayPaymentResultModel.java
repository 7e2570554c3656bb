/*
 * Splits Alipay's raw result string into its status, memo and result fields. isStatusSuccessful
 * passes getResult a flag telling whether that status equals 9000.
 */
package com.evtetec.pelretia.payment_ui_lib.model;

import com.evtetec.pelretia.base_payment_lib.PaymentResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Containing the Alipay result, a string like "resultStatus={9000};memo={};result={...}".
 * Only 9000 is a completed payment.
 */
public class AlipayPaymentResultModel extends BasePaymentResultModel {

    private static final long serialVersionUID = 1L;

    private String memo;

    public AlipayPaymentResultModel(String rawResult) {
        resultStatus = valueOf(rawResult, "resultStatus");
        memo = valueOf(rawResult, "memo");
        result = valueOf(rawResult, "result");
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public PaymentResult isStatusSuccessful() {
        // A null status, from null input or an absent resultStatus key, passes false.
        return getResult("9000".equals(resultStatus));
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    private static String valueOf(String rawResult, String key) {
        if (rawResult == null) {
            return null;
        }
        // The key must sit at the start or after a semicolon. The capture stops at the first
        // closing brace followed by ";key={" or the end, so braces inside a value survive. A
        // missing key gives null.
        Matcher matcher = Pattern.compile("(?:^|;)" + key + "=\\{(.*?)\\}(?=;\\w+=\\{|$)").matcher(rawResult);
        return matcher.find() ? matcher.group(1) : null;
    }
}
