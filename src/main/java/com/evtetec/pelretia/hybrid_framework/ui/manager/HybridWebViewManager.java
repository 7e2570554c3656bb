/*
 * Declares the operations hybrid pages use to obtain auth tokens, start payment transactions and
 * sync user info, each marked as a UI event. Results come back as ResponseEvent subclasses, one
 * per payload type: a TokenModel, payment redirect info or a web payment session. The user info
 * sync returns nothing.
 */
package com.evtetec.pelretia.hybrid_framework.ui.manager;

import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.hybrid_framework.model.TokenModel;
import com.evtetec.pelretia.midichlorian.annotations.UIEvent;
import com.evtetec.pelretia.payment_ui_lib.model.WebPaymentSession;
import com.evtetec.pelretia.profile_ui.manager.ResponseEvent;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models.PaymentSession;

/**
 * Hybrid WebView @{@link HybridWebViewManager} provides tokens to Hybrid Pages
 */
public interface HybridWebViewManager {

    /**
     * Fetches a single token of the given type; postFix is passed through to the token lookup.
     */
    @UIEvent
    HybridWebViewManager.TokenEvent getToken(String type, String postFix);

    /**
     * Fetches the available tokens into one event.
     */
    @UIEvent
    HybridWebViewManager.TokenEvent getTokens(String postFix);

    @UIEvent
    PaymentResultEvent callPaymentMiddlewareForTransaction(String conversationId,
                                                           PaymentType paymentType, String installmentPeriod);

    @UIEvent
    WebPaymentResultEvent callWebPaymentMiddlewareForTransaction(String conversationId,
                                                                 PaymentType paymentType, String installmentPeriod);

    /**
     * Returns no value, so its outcome cannot come from the return.
     */
    @UIEvent
    void syncAndCheckUserInfo(final String requestSource);

    /**
     * Carries a TokenModel or a failed result.
     */
    class TokenEvent extends ResponseEvent<TokenModel> {
    }

    class PaymentResultEvent extends ResponseEvent<PaymentSession.RedirectInfo> {
    }

    class WebPaymentResultEvent extends ResponseEvent<WebPaymentSession> {
    }
}
