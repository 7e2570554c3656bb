/*
 * Parses the raw string returned by Alipay's pay call into its status, memo and result fields, and
 * reports success only for the status 9000.
 */
package com.evtetec.pelretia.payment_library.model;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Result of Alipay's PayTask.pay, a string like "resultStatus={9000};memo={};result={...}".
 */
public class AlipayPaymentResultModel extends PaymentResultModel {

    private static final long serialVersionUID = 1L;

    private static final String STATUS_SUCCESS = "9000";

    protected String memo;

    public AlipayPaymentResultModel(String rawResult) {
        resultStatus = valueOf(rawResult, "resultStatus");
        memo = valueOf(rawResult, "memo");
        result = valueOf(rawResult, "result");
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public boolean isStatusSuccessful() {
        // A null status, from null input or from a string with no resultStatus key, counts as a
        // failure.
        return STATUS_SUCCESS.equals(resultStatus);
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    private static String valueOf(String rawResult, String key) {
        if (rawResult == null) {
            return null;
        }
        // A key matches only at the start or after a semicolon. The lazy group ends at the first
        // closing brace that is followed by another key or the end, so result={{"a":1}} yields
        // {"a":1}. A missing key gives null.
        Matcher matcher = Pattern.compile("(?:^|;)" + key + "=\\{(.*?)\\}(?=;\\w+=\\{|$)").matcher(rawResult);
        return matcher.find() ? matcher.group(1) : null;
    }
}
