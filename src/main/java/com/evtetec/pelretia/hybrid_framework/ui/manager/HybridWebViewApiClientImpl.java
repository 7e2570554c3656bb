/*
 * Implements those calls on an OAuth HTTP client plus an environment that supplies the domain and
 * URL templates. Both payment methods build a PaymentDetail, fill the environment's
 * new-transaction URL template with the conversation id, and post it as JSON with guest
 * authentication, a TicketServerError error type and a ConversationIdInterceptor. They differ only
 * in the payload class and in whether an explicit response decoder is set. The user info sync
 * posts to a fixed path under the environment domain and hands back the whole response.
 */
package com.evtetec.pelretia.hybrid_framework.ui.manager;

import android.text.TextUtils;

import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.httpclient.Response;
import com.evtetec.pelretia.hybrid_framework.services.HybridWebViewEnvironment;
import com.evtetec.pelretia.hybrid_framework.ui.sync.UserInfoCookieSetRequest;
import com.evtetec.pelretia.payment_ui_lib.PaymentUtil;
import com.evtetec.pelretia.payment_ui_lib.model.WebPaymentSession;
import com.evtetec.pelretia.ticket_sales_lib.business.httpclient.ConversationIdInterceptor;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models.PaymentSession;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models.TicketServerError;

import java.io.IOException;

import javax.inject.Inject;

/**
 * Api Client implementation for Hybrid WebView
 */
public class HybridWebViewApiClientImpl implements HybridWebViewApiClient {

    /**
     * Each method starts a fresh request from this client, so no request state is shared between
     * calls.
     */
    private OAuthApiClient httpApiClient;
    /**
     * Queried on every call for the domain or the transaction URL template.
     */
    private HybridWebViewEnvironment environment;

    /**
     * Create a
     * {@link HybridWebViewApiClientImpl} injecting the {@link OAuthApiClient}.
     * @param httpApiClient the client to make the requests
     */
    @Inject
    public HybridWebViewApiClientImpl(final OAuthApiClient httpApiClient, final HybridWebViewEnvironment environment) {
        this.httpApiClient = httpApiClient;
        this.environment = environment;
    }

    @Override
    public PaymentSession.RedirectInfo createPaymentTransactionWithPMW(String conversationId, PaymentType paymentType, String installmentId)
            throws IOException {
        PaymentDetail paymentDetail;
        // A null or empty installmentId picks the four-argument constructor and leaves
        // installmentPeriod null; for example "" sends no installment period, while "6" sends
        // installmentPeriod "6".
        if(TextUtils.isEmpty(installmentId)){
            paymentDetail = new PaymentDetail("cn", "APP", paymentType.name(), PaymentUtil.getDeviceInfo());
        }else{
            paymentDetail = new PaymentDetail("cn", "APP", paymentType.name(), PaymentUtil.getDeviceInfo(), installmentId);
        }
        // The template receives the conversation id through String.format, so a null id is written
        // into the URL as the text null.
        String url = String.format(environment.getTicketSalesPaymentMiddleWareNewTransactionUrl(), conversationId);
        // The interceptor is built from the same conversation id used in the URL; getPayload
        // returns only the RedirectInfo decoded by its own decoder.
        return httpApiClient.post(url, PaymentSession.RedirectInfo.class).withGuestAuthentication().setJsonContentType()
                .withBody(paymentDetail).withErrorPayload(TicketServerError.class)
                .withRequestInterceptor(new ConversationIdInterceptor(conversationId)).withResponseDecoder(PaymentSession.RedirectInfo.getDecoder()).execute()
                .getPayload();
    }

    @Override
    public Response syncAndCheckUserInfo(UserInfoCookieSetRequest info) throws Exception{
        // Unlike the payment calls, the path is appended to the domain rather than formatted into
        // a template, JSON is declared as accepted, and the full Response is returned instead of a
        // payload.
        return httpApiClient.post(environment.getDomain(), Object.class).withGuestAuthentication()
                .appendEncodedPath("authentication/mobile/?apim=1").acceptsJson()
                .setJsonContentType().withBody(info).execute();
    }

    @Override
    public WebPaymentSession createWebPaymentTransactionWithPIS(String conversationId, PaymentType paymentType,
                                                                String installmentId) throws IOException {
        PaymentDetail paymentDetail;
        // Same installment rule as the redirect-info call: null or empty means no installment
        // period.
        if(TextUtils.isEmpty(installmentId)){
            paymentDetail = new PaymentDetail("cn", "APP", paymentType.name(), PaymentUtil.getDeviceInfo());
        }else{
            paymentDetail = new PaymentDetail("cn", "APP", paymentType.name(), PaymentUtil.getDeviceInfo(), installmentId);
        }
        String url = String.format(environment.getTicketSalesPaymentMiddleWareNewTransactionUrl(), conversationId);
        // Posts to the same URL and body as the redirect-info call, differing only in the payload
        // class and in setting no explicit response decoder.
        return httpApiClient.post(url, WebPaymentSession.class).withGuestAuthentication().setJsonContentType()
                .withBody(paymentDetail).withErrorPayload(TicketServerError.class)
                .withRequestInterceptor(new ConversationIdInterceptor(conversationId)).execute().getPayload();
    }
}
