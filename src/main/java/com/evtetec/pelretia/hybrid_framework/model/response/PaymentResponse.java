package com.evtetec.pelretia.hybrid_framework.model.response;

import com.evtetec.pelretia.hybrid_framework.model.response.base.HybridResponse;

/**
 * Outcome of a "pay" call: the session paid for and the analytics name of the method chosen.
 */
public class PaymentResponse extends HybridResponse {

    private String sessionId;
    private String selectedPaymentMethod;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSelectedPaymentMethod(String selectedPaymentMethod) {
        this.selectedPaymentMethod = selectedPaymentMethod;
    }
}
