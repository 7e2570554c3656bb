/*
 * Carries the data for a payment page: an amount, a session id, analytics labels,
 * international-card support with its notice, and a map of policies. No constructor or setter
 * assigns these fields, so they keep their defaults unless filled from outside the class. Getters
 * return the fields as stored, except two: the product string never comes back null, and the price
 * comes back as a Price.
 */
package com.evtetec.pelretia.hybrid_framework.model;

import com.evtetec.pelretia.ticket_sales_base_lib.business.Price;
import com.google.common.base.Strings;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

public class HybridPaymentModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private double price;
    private String sessionId;
    private String analyticsCategory;
    private String analyticsPageNamePayMethod;
    private String analyticsActionNameConfirmPay;
    private String analyticsProductString;
    private boolean isSupportInternationalCard;
    private String internationalCardNotice;
    private Map<String, String> policies;

    public String getAnalyticsProductString() {
        // A null product string comes back as "", so callers can concatenate or compare it without
        // a null check.
        return Strings.nullToEmpty(analyticsProductString);
    }

    public Price getPrice() {
        // The currency is always "CNY". BigDecimal.valueOf goes through the double's shortest
        // string form, so 12.5 becomes 12.5 rather than a long binary expansion.
        return Price.priceFromCurrencyCode("CNY", BigDecimal.valueOf(price));
    }

    public String getSessionId() {
        return sessionId;
    }

    public Map<String, String> getPolicies() {
        return policies;
    }

    public String getAnalyticsCategory() {
        return analyticsCategory;
    }

    public String getAnalyticsPageNamePayMethod() {
        return analyticsPageNamePayMethod;
    }

    public String getAnalyticsActionNameConfirmPay() {
        return analyticsActionNameConfirmPay;
    }

    public boolean getIsSupportInternationalCard() {
        return isSupportInternationalCard;
    }

    public String getInternationalCardNotice() {
        return internationalCardNotice;
    }
}
