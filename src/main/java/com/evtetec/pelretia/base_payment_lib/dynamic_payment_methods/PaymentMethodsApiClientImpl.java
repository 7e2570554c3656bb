/*
 * Builds and sends GET requests to the payment middleware's "payment-methods" endpoint. Both fetch
 * variants start from the same base request with public authentication, channel APP and Gson
 * decoding. The product variant adds filter parameters before executing, and the decoded payload
 * is returned as it comes.
 */
package com.evtetec.pelretia.base_payment_lib.dynamic_payment_methods;

import com.evtetec.pelretia.httpclient.Decoder;
import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.io.IOException;

import javax.inject.Inject;

public class PaymentMethodsApiClientImpl implements PaymentMethodsApiClient {

    private final OAuthApiClient oAuthApiClient;
    private final PaymentMethodEnvironment environment;

    @Inject
    public PaymentMethodsApiClientImpl(OAuthApiClient oAuthApiClient, PaymentMethodEnvironment environment) {
        // Null dependencies fail here at construction instead of at the first request.
        this.oAuthApiClient = Preconditions.checkNotNull(oAuthApiClient);
        this.environment = Preconditions.checkNotNull(environment);
    }

    @Override
    public PaymentMethodsResponse fetchPaymentMethods() throws IOException {
        return newRequest().execute().getPayload();
    }

    @Override
    public PaymentMethodsResponse fetchPaymentMethods(boolean isInstallmentSupported, String productCategory,
                                                      String productType, String operationType, String orderSource)
            throws IOException {
        HttpApiClient.RequestBuilder<PaymentMethodsResponse> builder = newRequest()
                .withParam("installmentSupported", String.valueOf(isInstallmentSupported));
        addParam(builder, "productCategory", productCategory);
        addParam(builder, "productType", productType);
        addParam(builder, "operationType", operationType);
        addParam(builder, "orderSource", orderSource);
        return builder.execute().getPayload();
    }

    private HttpApiClient.RequestBuilder<PaymentMethodsResponse> newRequest() {
        // The path is appended to the configured middleware base URL, and the JSON response is
        // decoded by Gson into PaymentMethodsResponse; each call builds a fresh builder.
        return oAuthApiClient.get(environment.getPaymentMiddlewareUrl(), PaymentMethodsResponse.class)
                .withPublicAuthentication()
                .appendEncodedPath("payment-methods")
                .withParam("channel", "APP")
                .acceptsJson()
                .withResponseDecoder(new Decoder.GsonDecoder());
    }

    private static void addParam(HttpApiClient.RequestBuilder<PaymentMethodsResponse> builder, String name, String value) {
        // A null or empty value leaves the parameter out of the query, so the service never sees,
        // for example, productType="".
        if (!Strings.isNullOrEmpty(value)) {
            builder.withParam(name, value);
        }
    }
}
