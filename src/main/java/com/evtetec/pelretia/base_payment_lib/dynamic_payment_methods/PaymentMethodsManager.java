package com.evtetec.pelretia.base_payment_lib.dynamic_payment_methods;

import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.commons.ResponseEvent;
import com.evtetec.pelretia.midichlorian.CacheContextModifier;
import com.evtetec.pelretia.midichlorian.annotations.UIEvent;

import java.util.ArrayList;

/**
 * Fetches the payment methods to offer; the result is posted as a {@link PaymentMethodsEvent} whose
 * payload lists the payment types in display order.
 */
public interface PaymentMethodsManager extends CacheContextModifier<PaymentMethodsManager> {

    @UIEvent
    PaymentMethodsEvent fetchPaymentMethods();

    /**
     * Installment types are left out unless the product supports installments.
     */
    @UIEvent
    PaymentMethodsEvent fetchPaymentMethods(boolean isInstallmentSupported, String productCategory, String productType,
                                            String operationType, String orderSource);

    class PaymentMethodsEvent extends ResponseEvent<ArrayList<PaymentType>> {}
}
