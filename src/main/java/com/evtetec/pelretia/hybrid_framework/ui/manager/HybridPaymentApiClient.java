/*
 * Declares the one call the hybrid UI uses to get a payment redirect for a session and payment
 * type; it may throw IOException.
 */
package com.evtetec.pelretia.hybrid_framework.ui.manager;

import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models.PaymentSession;

import java.io.IOException;

public interface HybridPaymentApiClient {
    /**
     * create new redirect url
     */
    PaymentSession.RedirectInfo createPaymentTransactionWithPMW(String sessionId, PaymentType paymentType) throws IOException;
}
