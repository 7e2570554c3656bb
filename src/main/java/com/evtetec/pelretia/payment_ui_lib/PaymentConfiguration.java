package com.evtetec.pelretia.payment_ui_lib;

import com.evtetec.pelretia.base_payment_lib.PaymentType;

import java.util.List;

/**
 * This interface should be implemented with the payment types we want to support in the apps.
 */
public interface PaymentConfiguration {

    /**
     * Get the supported payment types by the host app.
     *
     * @return list of supported payment types by the host app.
     */
    List<PaymentType> getPaymentTypes();

    /**
     * Get Brinetec http environment
     */
    String getBrinetecHttpEnvironment();
}
