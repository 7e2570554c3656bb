package com.evtetec.pelretia.base_payment_lib.dynamic_payment_methods;

import com.evtetec.pelretia.midichlorian.annotations.Cacheable;

import java.io.IOException;

/**
 * Fetches the payment methods offered by the payment middleware.
 */
public interface PaymentMethodsApiClient {

    @Cacheable
    PaymentMethodsResponse fetchPaymentMethods() throws IOException;

    /**
     * Asks for the methods offered for a product; empty values are not sent.
     */
    @Cacheable
    PaymentMethodsResponse fetchPaymentMethods(boolean isInstallmentSupported, String productCategory, String productType,
                                               String operationType, String orderSource) throws IOException;
}
