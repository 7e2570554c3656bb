/*
 * Posts a new payment transaction for a checkout session to the payment middleware and returns the
 * redirect info from the reply. The injected environment supplies the URL template, which
 * String.format fills with the session id. The OAuth client then builds, sends and decodes the
 * request.
 */
package com.evtetec.pelretia.hybrid_framework.ui.manager;

import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.httpclient.Response;
import com.evtetec.pelretia.ticket_sales_base_lib.business.TosEnvironment;
import com.evtetec.pelretia.ticket_sales_lib.business.httpclient.ConversationIdInterceptor;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models.PaymentSession;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models.TicketServerError;

import java.io.IOException;

import javax.inject.Inject;

public class HybridPaymentApiClientImpl implements HybridPaymentApiClient{
    private TosEnvironment environment;
    private OAuthApiClient httpApiClient;

    @Inject
    public HybridPaymentApiClientImpl(OAuthApiClient httpApiClient, TosEnvironment environment) {
        this.httpApiClient = httpApiClient;
        this.environment = environment;
    }

    @Override
    public PaymentSession.RedirectInfo createPaymentTransactionWithPMW(final String sessionId, final PaymentType paymentType) throws IOException {
        // The body always carries "cn" and "APP" plus the enum constant name of the payment type.
        // A null paymentType fails here with NullPointerException before any request is made.
        PaymentDetail apiRequest = new PaymentDetail("cn", "APP", paymentType.name());

        // The URL template must hold one format specifier for the session id. The same id also
        // goes to ConversationIdInterceptor, so it appears both in the path and on the request.
        HttpApiClient.RequestBuilder<PaymentSession.RedirectInfo> builder =
                httpApiClient.post(String.format(environment.getTicketSalesPaymentMiddleWareNewTransactionUrl(),sessionId), PaymentSession.RedirectInfo.class)
                        .withGuestAuthentication()
                        .setJsonContentType()
                        .withBody(apiRequest)
                        .withErrorPayload(TicketServerError.class)
                        .withRequestInterceptor(new ConversationIdInterceptor(sessionId))
                        .withResponseDecoder(PaymentSession.RedirectInfo.getDecoder());

        Response<PaymentSession.RedirectInfo> response = builder.execute();
        return response.getPayload();
    }
}
