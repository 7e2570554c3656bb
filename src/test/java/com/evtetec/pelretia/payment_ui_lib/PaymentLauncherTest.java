/*
 * Checks which activity PaymentLauncher opens for each payment type and how it builds a web
 * payment intent. The first test walks an ordered map of native types to expected activities,
 * checks the order text under info_extra and checks that an empty text adds no extra. It also
 * expects IllegalArgumentException from getIntent for the two web types. The second test builds a
 * WebPaymentSession, asks for the web intent and splits its form string back into fields to check
 * the encoding.
 */
package com.evtetec.pelretia.payment_ui_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Intent;

import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.payment_ui_lib.activity.AlipayActivity;
import com.evtetec.pelretia.payment_ui_lib.activity.BrinetecActivity;
import com.evtetec.pelretia.payment_ui_lib.activity.CupQuickPassActivity;
import com.evtetec.pelretia.payment_ui_lib.activity.ICBCPaymentActivity;
import com.evtetec.pelretia.payment_ui_lib.activity.WechatPayActivity;
import com.evtetec.pelretia.payment_ui_lib.model.WebPaymentSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaymentLauncherTest {

    @Test
    public void eachChannelOpensItsActivityWithTheOrder() {
        // LinkedHashMap keeps insertion order, so the first mismatching type is the one reported,
        // with the type name as assert message.
        Map<PaymentType, Class<?>> expected = new LinkedHashMap<>();
        expected.put(PaymentType.CUP_QUICKPASS, CupQuickPassActivity.class);
        expected.put(PaymentType.DOMESTIC_CARD, BrinetecActivity.class);
        expected.put(PaymentType.INTERNATIONAL_CARD, BrinetecActivity.class);
        expected.put(PaymentType.BRINETEC_INSTALLMENT, BrinetecActivity.class);
        expected.put(PaymentType.ALIPAY, AlipayActivity.class);
        expected.put(PaymentType.ALIPAY_HUABEI, AlipayActivity.class);
        expected.put(PaymentType.WECHATPAY, WechatPayActivity.class);
        for (Map.Entry<PaymentType, Class<?>> entry : expected.entrySet()) {
            Intent intent = launcher().withPaymentType(entry.getKey()).withInfoText("order").getIntent();
            assertEquals(entry.getKey().name(), entry.getValue().getName(), intent.getComponent().getClassName());
            assertEquals("order", intent.getStringExtra("info_extra"));
        }

        // An empty info text leaves info_extra out of the intent instead of storing an empty
        // string.
        assertFalse(launcher().withPaymentType(PaymentType.ALIPAY).withInfoText("").getIntent().hasExtra("info_extra"));
        // Both types are expected to make getIntent throw IllegalArgumentException; reaching fail
        // means an intent came back.
        for (PaymentType web : new PaymentType[] {PaymentType.ICBC_DOMESTIC_CARD, PaymentType.MOBILE_PAY}) {
            try {
                launcher().withPaymentType(web).withInfoText("order").getIntent();
                fail(web.name());
            } catch (IllegalArgumentException expectedFailure) {
                // only web payments and unknown channels get here
            }
        }
    }

    @Test
    public void webPaymentPostsTheSessionFormToTheIcbcPage() {
        WebPaymentSession session = new WebPaymentSession("https://pay.example/gateway", new WebPaymentSession.PaymentParams(
                "UTF-8", "{\"amount\":\"1 00\"}", "JSON", "s/g=", "m1", "RSA2", "app", "2024-01-01 10:00:00"));

        Intent intent = launcher().withPaymentType(PaymentType.ICBC_DOMESTIC_CARD).withWebPaymentSession(session)
                .getWebPaymentIntent(true);

        assertEquals(ICBCPaymentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://pay.example/gateway", intent.getStringExtra("WEB_PAYMENT_INTENT_EXTRA_PAYMENT_URL"));
        // The default false in getBooleanExtra makes a missing flag fail the assert, so
        // getWebPaymentIntent(true) must set it.
        assertTrue(intent.getBooleanExtra(PaymentUtil.WEB_PAYMENT_INTENT_EXTRA_UPDATE_PAY_RESULT, false));
        Map<String, String> form = new LinkedHashMap<>();
        // Pairs are split on & and then at the first =; encoded values hold no raw & or =, so keys
        // and values separate cleanly.
        for (String pair : intent.getStringExtra(PaymentUtil.WEB_PAYMENT_INTENT_EXTRA_PAYMENT_ORDER_DATA).split("&")) {
            form.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        // Eight fields, one per PaymentParams constructor argument; the payment URL travels in its
        // own extra, not in the form.
        assertEquals(8, form.size());
        // Values are form-encoded: the space in 1 00 becomes +, and the quotes, braces and colon
        // become percent escapes.
        assertEquals("%7B%22amount%22%3A%221+00%22%7D", form.get("biz_content"));
        // Slash and equals in the signature become %2F and %3D, so a signature ending in = cannot
        // break the pair split.
        assertEquals("s%2Fg%3D", form.get("sign"));
        assertEquals("2024-01-01+10%3A00%3A00", form.get("timestamp"));
        assertEquals("m1", form.get("msg_id"));
    }

    private static PaymentLauncher launcher() {
        return new PaymentLauncher(RuntimeEnvironment.getApplication());
    }
}
