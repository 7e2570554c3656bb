package com.evtetec.pelretia.hybrid_framework.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.hybrid_framework.HybridTestSupport.Page;
import com.evtetec.pelretia.hybrid_framework.R;
import com.evtetec.pelretia.hybrid_framework.bridge.BridgeWebView;
import com.evtetec.pelretia.hybrid_framework.ui.fragment.PaymentPopupFragment;
import com.evtetec.pelretia.hybrid_framework.ui.fragment.TermsAndConditionsFragment;
import com.evtetec.pelretia.payment_ui_lib.PaymentUtil;
import com.evtetec.pelretia.payment_ui_lib.activity.AlipayActivity;
import com.evtetec.pelretia.payment_ui_lib.activity.ICBCPaymentActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import pelretia.disney.com.shdr.JobRun;
import standin.backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A pass bought on the stand-in's web store page is paid through the app: the page asks for the payment methods
 * (isCheckout) and calls `pay`; the popup shows the stand-in's methods and the order's amount, the payment
 * middleware hands the chosen channel its order, and the channel's answer goes back to the page. The bank card
 * (a web payment type) goes through the web middleware to the bank's web page instead of an app channel.
 */
@RunWith(RobolectricTestRunner.class)
public class HybridWebPaymentJobTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
    }

    @After
    public void tearDown() {
        JobRun.closeScreens();
        BackendStandIn.stop();
    }

    /** What the page's script does with the guest token the app handed it: orders the pass on its web store. */
    private static JsonObject order(String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(BackendStandIn.baseUrl() + "/web-store/orders").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Authorization", "BEARER " + token);
        try (OutputStream out = connection.getOutputStream()) {
            out.write("{\"type\":\"pass\",\"sku\":\"SHDR-AP-SUNDAY-ADULT\",\"visualIds\":[]}".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return new JsonParser().parse(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    /** The handler the app last called on the page. */
    private static String called(Page page) {
        JsonObject last = page.lastMessageFromApp();
        return last == null || !last.has("handlerName") ? null : last.get("handlerName").getAsString();
    }

    /** The app's answer to the page's call of that callback id (the page's calls are cb_1, cb_2...), or null. */
    private static JsonObject answer(Page page, String callbackId) {
        JsonObject last = page.lastMessageFromApp();
        return last == null || !last.has("responseId") || !callbackId.equals(last.get("responseId").getAsString()) ? null
                : new JsonParser().parse(last.get("responseData").getAsString()).getAsJsonObject();
    }

    private HybridWebViewActivity screen;
    private Page page;

    /** The signed-in guest opens the web store, orders the pass there and the page calls `pay`; the popup shows. */
    private JsonObject pay() throws Exception {
        JobRun.signIn("li.wei@example.com", "Magic2024!");
        Intent buy = JobRun.navigationEntries().getBuyPassesNavigationEntry().getTarget();
        screen = JobRun.start(HybridWebViewActivity.class, buy).get();
        assertTrue("page loaded", JobRun.until(() -> BuyPassesJobTest.loaded(screen) != null));
        BridgeWebView webView = (BridgeWebView) BuyPassesJobTest.webView(screen.getWindow().getDecorView());
        page = new Page(webView);
        page.loaded(BuyPassesJobTest.loaded(screen));
        assertTrue("token handed to the page", JobRun.until(() -> "setToken".equals(called(page))));
        String token = new JsonParser().parse(page.lastMessageFromApp().get("data").getAsString()).getAsJsonObject()
                .get("guestToken").getAsString();

        JsonObject order = order(token);
        page.call("setProductInfo", "{\"installmentSupported\":\"true\",\"productCategory\":\"pass\","
                + "\"productType\":\"SHDR-AP-SUNDAY-ADULT\",\"orderSource\":\"APP\"}");
        page.call("isCheckout", "{}");
        assertTrue("payment methods fetched", JobRun.until(() -> answer(page, "cb_2") != null));
        assertEquals(0, answer(page, "cb_2").get("resultCode").getAsInt());
        page.call("pay", "{\"price\":" + order.get("total").getAsString() + ",\"sessionId\":\""
                + order.get("paymentSessionId").getAsString() + "\",\"isSupportInternationalCard\":true,"
                + "\"policies\":{\"paymentNotes\":\"Non-refundable.\",\"oneTimeShortenAgreement\":\"I agree to the Terms\","
                + "\"tandCHyperlink\":\"Terms\",\"fullAPTandC\":\"The order cannot be refunded.\"}}");
        assertTrue("popup shown", JobRun.until(() -> popup(screen) != null));
        return order;
    }

    @Test
    public void pagePaysThroughThePopupAndHearsTheChannelsUnpaidAnswer() throws Exception {
        JsonObject order = pay();
        PaymentPopupFragment popup = popup(screen);
        String text = JobRun.text(popup.getDialog().getWindow().getDecorView());
        assertTrue(text, text.contains("¥1,599.00") && text.contains("Alipay") && text.contains("Domestic card"));

        // The guest accepts the terms and pays with the first method; the middleware hands Alipay its order.
        View sheet = popup.getDialog().getWindow().getDecorView();
        sheet.findViewById(R.id.btn_purchase).performClick();
        String termsError = screen.getString(R.string.terms_conditions_error_msg);
        assertTrue("terms not yet accepted", JobRun.text(sheet).contains(termsError));
        ((CheckBox) sheet.findViewById(R.id.onetime_payment_terms_and_conditions_check_box)).setChecked(true);
        sheet.findViewById(R.id.btn_purchase).performClick();
        assertTrue("channel opened", JobRun.until(() -> shadowOf(screen).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult channel = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(AlipayActivity.class.getName(), channel.intent.getComponent().getClassName());
        assertEquals(56, channel.requestCode);

        // Without Alipay on the phone the channel ends unpaid; the page hears it as its pay answer.
        AlipayActivity alipay = JobRun.start(AlipayActivity.class, channel.intent).get();
        assertTrue("channel answered", JobRun.until(alipay::isFinishing));
        shadowOf(screen).receiveResult(channel.intent, shadowOf(alipay).getResultCode(), shadowOf(alipay).getResultIntent());
        assertTrue(String.valueOf(page.lastMessageFromApp()), JobRun.until(() -> answer(page, "cb_3") != null));
        JsonObject answer = answer(page, "cb_3");
        assertEquals(1001, answer.get("resultCode").getAsInt());
        assertEquals(order.get("paymentSessionId").getAsString(), answer.get("sessionId").getAsString());
        // The stand-in kept the chosen method on the order, which stays unpaid.
        JsonObject stored = new JsonParser().parse(BackendStandIn.store().order(order.get("orderId").getAsString())).getAsJsonObject();
        assertEquals("ALIPAY", stored.get("payOption").getAsString());
        assertEquals("PENDING_PAYMENT", stored.get("status").getAsString());
    }

    @Test
    public void theTermsLinkShowsTheTermsOnTheScreen() throws Exception {
        pay();
        TextView link = popup(screen).getDialog().findViewById(R.id.terms_and_conditions_text);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        assertTrue(JobRun.until(() -> screen.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof TermsAndConditionsFragment
                        && JobRun.onScreen(f.requireView().findViewById(R.id.text_terms_and_condition)))));
    }

    @Test
    public void icbcCardPaysOnTheBanksWebPageAndThePageHearsTheEnd() throws Exception {
        JsonObject order = pay();
        String sessionId = order.get("paymentSessionId").getAsString();
        View sheet = popup(screen).getDialog().getWindow().getDecorView();
        assertTrue(JobRun.text(sheet), JobRun.text(sheet).contains(screen.getString(R.string.icbc_domestic_card)));
        sheet.findViewById(PaymentType.ICBC_DOMESTIC_CARD.getPaymentType()).performClick();
        ((CheckBox) sheet.findViewById(R.id.onetime_payment_terms_and_conditions_check_box)).setChecked(true);
        sheet.findViewById(R.id.btn_purchase).performClick();

        // The web middleware's session (the bank's page and its signed form) opens the web payment screen.
        assertTrue("web payment opened", JobRun.until(() -> shadowOf(screen).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult web = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ICBCPaymentActivity.class.getName(), web.intent.getComponent().getClassName());
        assertEquals(56, web.requestCode);
        String href = web.intent.getStringExtra("WEB_PAYMENT_INTENT_EXTRA_PAYMENT_URL");
        assertTrue(href, href.endsWith("/payment/web/" + sessionId));
        String form = web.intent.getStringExtra(PaymentUtil.WEB_PAYMENT_INTENT_EXTRA_PAYMENT_ORDER_DATA);
        assertTrue(form, form.contains(URLEncoder.encode(order.get("orderId").getAsString(), "UTF-8")));

        // The screen posts the form to the bank's page; the guest leaves it unpaid.
        ICBCPaymentActivity bank = JobRun.start(ICBCPaymentActivity.class, web.intent).get();
        bank.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // its panel slides up to ask whether to leave (panels advance as frames are drawn); the guest confirms
        Bitmap frame = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        SlidingUpPanelLayout panel = bank.findViewById(com.evtetec.pelretia.payment_ui_lib.R.id.sliding_layout);
        assertTrue("asked to leave", JobRun.until(() -> {
            bank.getWindow().getDecorView().draw(new Canvas(frame));
            return panel.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED;
        }));
        bank.findViewById(com.evtetec.pelretia.payment_ui_lib.R.id.confirm_panel_yes).performClick();
        assertTrue("web payment left", JobRun.until(() -> {
            bank.getWindow().getDecorView().draw(new Canvas(frame));
            return bank.isFinishing();
        }));
        shadowOf(screen).receiveResult(web.intent, shadowOf(bank).getResultCode(), shadowOf(bank).getResultIntent());
        assertTrue(String.valueOf(page.lastMessageFromApp()), JobRun.until(() -> answer(page, "cb_3") != null));
        JsonObject answer = answer(page, "cb_3");
        assertEquals(sessionId, answer.get("sessionId").getAsString());
        assertEquals(screen.getString(R.string.analytics_icbd_domestic_card), answer.get("selectedPaymentMethod").getAsString());
        // the page hears the web payment ended (it asks the order's state itself); the stand-in took no payment
        assertEquals(0, answer.get("resultCode").getAsInt());
        JsonObject stored = new JsonParser().parse(BackendStandIn.store().order(order.get("orderId").getAsString())).getAsJsonObject();
        assertEquals("ICBC_DOMESTIC_CARD", stored.get("payOption").getAsString());
        assertEquals("PENDING_PAYMENT", stored.get("status").getAsString());
    }

    private static PaymentPopupFragment popup(FragmentActivity activity) {
        return (PaymentPopupFragment) activity.getSupportFragmentManager().findFragmentByTag(HybridWebViewActivity.class.getSimpleName());
    }
}
