/*
 * Declares the network calls the hybrid web view layer relies on: one posts user info for a cookie
 * sync, and two create a payment transaction for a conversation, returning either redirect info or
 * a web payment session.
 */
package com.evtetec.pelretia.hybrid_framework.ui.manager;

import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.httpclient.Response;
import com.evtetec.pelretia.hybrid_framework.ui.sync.UserInfoCookieSetRequest;
import com.evtetec.pelretia.payment_ui_lib.model.WebPaymentSession;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models.PaymentSession;

import java.io.IOException;

/**
 * Api Client for Hybrid WebView
 */
public interface HybridWebViewApiClient {

    /**
     * Returns the whole response rather than a decoded payload, and may throw any exception.
     */
    Response syncAndCheckUserInfo(UserInfoCookieSetRequest info) throws Exception;

    /**
     * The installment id is optional; implementations may treat it as absent.
     */
    PaymentSession.RedirectInfo createPaymentTransactionWithPMW(String conversationId,
                                                                PaymentType paymentType, String installmentId) throws IOException;

    WebPaymentSession createWebPaymentTransactionWithPIS(String conversationId,
                                                         PaymentType paymentType, String installmentId) throws IOException;


}
