/*
 * Turns the payment middleware's response into the ordered list of PaymentType values to show, and
 * records the outcome on a PaymentMethodsEvent. Each fetch filters out unknown, disabled,
 * duplicate and (when not wanted) installment methods. It sorts the rest by display order, then
 * rewrites the per-type periods, fee rates and promotion on the shared enum constants. Because
 * those constants are global, the latest fetch overwrites what any earlier one set.
 */
package com.evtetec.pelretia.base_payment_lib.dynamic_payment_methods;

import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.dlog.DLog;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class PaymentMethodsManagerImpl implements PaymentMethodsManager {

    private final PaymentMethodsApiClient apiClient;

    @Inject
    public PaymentMethodsManagerImpl(PaymentMethodsApiClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public PaymentMethodsEvent fetchPaymentMethods() {
        PaymentMethodsEvent event = new PaymentMethodsEvent();
        try {
            // The no-argument fetch keeps installment types in the list.
            event.setResult(toPaymentTypes(apiClient.fetchPaymentMethods(), true));
        } catch (IOException | JsonParseException e) {
            DLog.e(e, "Error fetching payment methods");
            event.setException(e);
        }
        return event;
    }

    @Override
    public PaymentMethodsEvent fetchPaymentMethods(boolean isInstallmentSupported, String productCategory,
                                                   String productType, String operationType, String orderSource) {
        PaymentMethodsEvent event = new PaymentMethodsEvent();
        try {
            event.setResult(toPaymentTypes(apiClient.fetchPaymentMethods(isInstallmentSupported, productCategory,
                    productType, operationType, orderSource), isInstallmentSupported));
        } catch (IOException | JsonParseException e) {
            DLog.e(e, "Error fetching payment methods");
            event.setException(e);
        }
        return event;
    }

    @Override
    public PaymentMethodsManager noCache() {
        // Both cache modifiers throw UnsupportedOperationException on this implementation.
        throw new UnsupportedOperationException();
    }

    @Override
    public PaymentMethodsManager preload() {
        throw new UnsupportedOperationException();
    }

    /**
     * Keeps the enabled methods the app knows, each once, in display order (methods without one
     * last, ties in the order sent), and sets each type's installment periods and promotion.
     */
    private static ArrayList<PaymentType> toPaymentTypes(PaymentMethodsResponse response, boolean withInstallments)
            throws IOException {
        // A missing response or list is reported as an IOException, so callers get the same error
        // path as a failed request.
        if (response == null || response.getPaymentMethods() == null) {
            throw new IOException("No payment methods in the response");
        }
        List<PaymentMethodsResponse.PaymentMethod> methods = new ArrayList<>();
        Set<PaymentType> seen = EnumSet.noneOf(PaymentType.class);
        for (PaymentMethodsResponse.PaymentMethod method : response.getPaymentMethods()) {
            if (method == null || !method.isEnabled()) {
                continue;
            }
            PaymentType type = typeOf(method.getPaymentType());
            if (type == null) {
                DLog.w("Unknown payment method: %s", method.getPaymentType());
            } else if ((withInstallments || !type.supportInstallment()) && seen.add(type)) {
                methods.add(method);
            }
        }
        // Collections.sort is stable, so entries with equal display orders keep the order they
        // were sent in. For example, display orders 2, null, 1 sort to 1, 2, null.
        Collections.sort(methods, new Comparator<PaymentMethodsResponse.PaymentMethod>() {
            @Override
            public int compare(PaymentMethodsResponse.PaymentMethod left, PaymentMethodsResponse.PaymentMethod right) {
                if (left.getDisplayOrder() == null || right.getDisplayOrder() == null) {
                    return left.getDisplayOrder() == null ? (right.getDisplayOrder() == null ? 0 : 1) : -1;
                }
                return left.getDisplayOrder().compareTo(right.getDisplayOrder());
            }
        });

        // The enum constants are singletons shared across fetches, so every type is cleared first.
        // Without this, a type absent from this response, or one whose periods are now all
        // invalid, would keep the previous fetch's data.
        for (PaymentType type : PaymentType.values()) {
            type.setSupportedPeriods(null);
            type.setInstallmentFeeRate(null);
            type.setPromotionContent(null);
        }
        ArrayList<PaymentType> paymentTypes = new ArrayList<>();
        for (PaymentMethodsResponse.PaymentMethod method : methods) {
            // This cannot be null here, because the first pass kept only methods whose name
            // matched a constant.
            PaymentType type = typeOf(method.getPaymentType());
            type.setPromotionContent(method.getPromotionContent());
            if (type.supportInstallment()) {
                setInstallmentPeriods(type, method.getInstallmentPeriods());
            }
            paymentTypes.add(type);
        }
        return paymentTypes;
    }

    /**
     * Periods must be a positive number of months with a fee rate of zero or more; others are
     * dropped. The period with the lowest rate comes first, equal rates by months.
     */
    private static void setInstallmentPeriods(PaymentType type, List<PaymentMethodsResponse.InstallmentPeriod> periods) {
        if (periods == null) {
            return;
        }
        final Map<String, String> feeRates = new HashMap<>();
        final Map<String, Float> rates = new HashMap<>();
        List<String> validPeriods = new ArrayList<>();
        for (PaymentMethodsResponse.InstallmentPeriod period : periods) {
            if (period == null || period.getPeriod() == null || period.getFeeRate() == null) {
                continue;
            }
            // Values are trimmed first, so " 3" and "3" count as the same period, and the trimmed
            // fee string is the one stored.
            String months = period.getPeriod().trim();
            String feeRate = period.getFeeRate().trim();
            try {
                float rate = Float.parseFloat(feeRate);
                // parseFloat also accepts strings like "NaN" and "Infinity", and NaN fails the
                // rate < 0 test, hence the explicit checks. A repeated period keeps its first
                // valid rate. A non-numeric or fractional period such as "3.5" makes parseInt
                // throw, and that entry is skipped.
                if (Integer.parseInt(months) <= 0 || rate < 0 || Float.isNaN(rate) || Float.isInfinite(rate)
                        || feeRates.containsKey(months)) {
                    continue;
                }
                feeRates.put(months, feeRate);
                rates.put(months, rate);
                validPeriods.add(months);
            } catch (NumberFormatException e) {
                DLog.w("Invalid installment period %s / %s for %s", months, feeRate, type.name());
            }
        }
        // With no valid period the type's periods and rates stay null from the reset in
        // toPaymentTypes.
        if (validPeriods.isEmpty()) {
            return;
        }
        Collections.sort(validPeriods, new Comparator<String>() {
            @Override
            public int compare(String left, String right) {
                // Periods are ordered by rate, with ties broken by numeric month count, so "12"
                // comes after "6" and not in string order. For example, {"3": 0.02, "12": 0, "6":
                // 0} sorts to 6, 12, 3.
                int byRate = Float.compare(rates.get(left), rates.get(right));
                return byRate != 0 ? byRate : Integer.valueOf(left).compareTo(Integer.valueOf(right));
            }
        });
        type.setSupportedPeriods(validPeriods.toArray(new String[0]));
        type.setInstallmentFeeRate(feeRates);
    }

    private static PaymentType typeOf(String name) {
        if (name == null) {
            return null;
        }
        try {
            // valueOf needs the exact, case-sensitive constant name; any other string, such as
            // "alipay", is treated as unknown.
            return PaymentType.valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
