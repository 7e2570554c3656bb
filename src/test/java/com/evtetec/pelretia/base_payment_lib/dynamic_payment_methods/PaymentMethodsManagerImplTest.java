/*
 * Drives PaymentMethodsManagerImpl with FakeApiClient, whose canned response is parsed from JSON
 * with Gson. It checks three things: which PaymentType values the returned event lists, the
 * installment periods, fee rates and promotion text written onto the PaymentType constants, and
 * how failures reach the event. Those values live on shared PaymentType constants rather than in
 * the event, so each test reads them right after the fetch that set them, and one test checks that
 * a later fetch replaces them.
 */
package com.evtetec.pelretia.base_payment_lib.dynamic_payment_methods;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaymentMethodsManagerImplTest {

    private final FakeApiClient apiClient = new FakeApiClient();
    private final PaymentMethodsManagerImpl manager = new PaymentMethodsManagerImpl(apiClient);

    @Test
    public void keepsTheEnabledKnownMethodsOnceInDisplayOrder() {
        // Expected trace: APPLE_PAY is not in the result, and INTERNATIONAL_CARD is dropped
        // because enabled is false. ALIPAY appears twice, with orders 1 and 0, yet is kept once
        // and placed first. DOMESTIC_CARD (1) comes next, then WECHATPAY (3), and CUP_QUICKPASS,
        // which has no displayOrder, ends up last.
        apiClient.respond("{\"paymentMethods\":["
                + "{\"paymentType\":\"WECHATPAY\",\"displayOrder\":3},"
                + "{\"paymentType\":\"APPLE_PAY\",\"displayOrder\":0},"
                + "{\"paymentType\":\"ALIPAY\",\"displayOrder\":1},"
                + "{\"paymentType\":\"CUP_QUICKPASS\"},"
                + "{\"paymentType\":\"DOMESTIC_CARD\",\"displayOrder\":1},"
                + "{\"paymentType\":\"INTERNATIONAL_CARD\",\"displayOrder\":2,\"enabled\":false},"
                + "{\"paymentType\":\"ALIPAY\",\"displayOrder\":0}]}");

        PaymentMethodsManager.PaymentMethodsEvent event = manager.fetchPaymentMethods();

        assertTrue(event.isSuccess());
        assertEquals(Arrays.asList(PaymentType.ALIPAY, PaymentType.DOMESTIC_CARD, PaymentType.WECHATPAY,
                PaymentType.CUP_QUICKPASS), event.getPayload());
    }

    @Test
    public void installmentMethodsOnlyForProductsThatSupportThem() {
        apiClient.respond("{\"paymentMethods\":[{\"paymentType\":\"ALIPAY_HUABEI\"},{\"paymentType\":\"ALIPAY\"},"
                + "{\"paymentType\":\"BRINETEC_INSTALLMENT\"}]}");

        // Without installment support, ALIPAY_HUABEI and BRINETEC_INSTALLMENT are removed even
        // though the response lists them.
        assertEquals(Arrays.asList(PaymentType.ALIPAY),
                manager.fetchPaymentMethods(false, "TICKET", "PARK", "", "TICKETING").getPayload());
        // All five arguments reach the API client unchanged, the empty operation type included.
        assertEquals(Arrays.<Object>asList(false, "TICKET", "PARK", "", "TICKETING"), Arrays.asList(apiClient.lastArguments));
        // With support, all three methods stay, in response order.
        assertEquals(Arrays.asList(PaymentType.ALIPAY_HUABEI, PaymentType.ALIPAY, PaymentType.BRINETEC_INSTALLMENT),
                manager.fetchPaymentMethods(true, "TICKET", "PARK", "", "TICKETING").getPayload());
    }

    @Test
    public void installmentPeriodsAreValidatedAndTheCheapestComesFirst() {
        apiClient.respond("{\"paymentMethods\":[{\"paymentType\":\"BRINETEC_INSTALLMENT\",\"promotionContent\":\"0% for 3\","
                + "\"installmentPeriods\":[{\"period\":\"12\",\"feeRate\":\"0.06\"},{\"period\":\"6\",\"feeRate\":\"0.03\"},"
                + "{\"period\":\"3\",\"feeRate\":\"0.03\"},{\"period\":\"0\",\"feeRate\":\"0\"},"
                + "{\"period\":\"x\",\"feeRate\":\"0.01\"},{\"period\":\"24\",\"feeRate\":\"-1\"},"
                + "{\"period\":\"18\",\"feeRate\":\"high\"},{\"period\":\"6\",\"feeRate\":\"0.01\"},{\"period\":\"9\"}]}]}");

        // The event is ignored here; the results are read from the PaymentType constant below.
        manager.fetchPaymentMethods(true, "", "", "", "");

        PaymentType type = PaymentType.BRINETEC_INSTALLMENT;
        // 3, 6, 12 is both ascending period and ascending fee rate (0.03, 0.03, 0.06).
        assertArrayEquals(new String[] {"3", "6", "12"}, type.getSupportedPeriods());
        assertEquals(ImmutableMap.of("3", "0.03", "6", "0.03", "12", "0.06"), type.getInstallmentFeeRate());
        assertEquals("0% for 3", type.getPromotionContent());
    }

    @Test
    public void eachFetchReplacesWhatTheLastOneSet() {
        apiClient.respond("{\"paymentMethods\":[{\"paymentType\":\"ALIPAY_HUABEI\",\"promotionContent\":\"promo\","
                + "\"installmentPeriods\":[{\"period\":\"3\",\"feeRate\":\"0\"}]}]}");
        manager.fetchPaymentMethods();
        apiClient.respond("{\"paymentMethods\":[{\"paymentType\":\"ALIPAY_HUABEI\"}]}");
        // The second response carries no periods or promotion, and all three values become null
        // rather than keeping the first fetch's data.
        manager.fetchPaymentMethods();

        assertNull(PaymentType.ALIPAY_HUABEI.getSupportedPeriods());
        assertNull(PaymentType.ALIPAY_HUABEI.getInstallmentFeeRate());
        assertNull(PaymentType.ALIPAY_HUABEI.getPromotionContent());
    }

    @Test
    public void failuresAreReportedWithTheirCause() {
        IOException failure = new IOException("offline");
        apiClient.failure = failure;
        PaymentMethodsManager.PaymentMethodsEvent event = manager.fetchPaymentMethods();
        assertFalse(event.isSuccess());
        // The event keeps the very exception instance the client threw.
        assertSame(failure, event.getException());

        apiClient.failure = null;
        // A body without a paymentMethods field is also a failure, reported with an IOException of
        // the manager's own rather than a thrown one.
        apiClient.respond("{}");
        event = manager.fetchPaymentMethods(true, "", "", "", "");
        assertFalse(event.isSuccess());
        assertTrue(event.getException() instanceof IOException);
    }

    /**
     * Stands in for the API: failure, when set, takes precedence over response. The five-argument
     * overload records its arguments and then defers to the no-argument one, so both paths share
     * the same failure and response.
     */
    private static class FakeApiClient implements PaymentMethodsApiClient {
        PaymentMethodsResponse response;
        IOException failure;
        Object[] lastArguments;

        void respond(String json) {
            response = new Gson().fromJson(json, PaymentMethodsResponse.class);
        }

        @Override
        public PaymentMethodsResponse fetchPaymentMethods() throws IOException {
            if (failure != null) {
                throw failure;
            }
            return response;
        }

        @Override
        public PaymentMethodsResponse fetchPaymentMethods(boolean isInstallmentSupported, String productCategory,
                                                          String productType, String operationType, String orderSource)
                throws IOException {
            lastArguments = new Object[] {isInstallmentSupported, productCategory, productType, operationType, orderSource};
            return fetchPaymentMethods();
        }
    }
}
