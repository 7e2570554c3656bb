package com.evtetec.pelretia.base_sales_ui_lib.utils;

import com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.models.SupportedPaymentType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Utility class for Payment Methods.
 */
public final class PaymentMethodUtils {
    /*
     * Static sortPaymentTypeList method that takes a HashMap<SupportedPaymentType, Class<?>>() and loads it into a
     * sorted List(SupportedPaymentType) using a Comparator<SupportedPaymentType> and Collections.sort().
     * Return sorted List(SupportedPaymentType) ordered ASC by PaymentType order.
     */
    public static List<SupportedPaymentType> sortPaymentTypeList(
            HashMap<SupportedPaymentType, Class<?>> supportedPaymentTypeMap) {
        // Only the map's keys are used. The values are ignored and the map is not changed.
        List<SupportedPaymentType> supportedPaymentTypeList = new ArrayList<>(supportedPaymentTypeMap.keySet());
        Collections.sort(supportedPaymentTypeList, new Comparator<SupportedPaymentType>() {
            @Override
            public int compare(SupportedPaymentType paymentType1, SupportedPaymentType paymentType2) {
                // Ascending by getOrder(), so order 1 comes before order 3. Ties keep HashMap
                // key-set order, which is not fixed.
                return paymentType1.getOrder() - paymentType2.getOrder();
            }
        });

        return supportedPaymentTypeList;
    }
}
