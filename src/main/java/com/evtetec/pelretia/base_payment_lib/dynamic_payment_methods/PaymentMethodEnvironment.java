package com.evtetec.pelretia.base_payment_lib.dynamic_payment_methods;

/**
 * Where the payment methods service lives.
 */
public interface PaymentMethodEnvironment {

    /**
     * @return base URL of the payment middleware, which serves "payment-methods".
     */
    String getPaymentMiddlewareUrl();
}
