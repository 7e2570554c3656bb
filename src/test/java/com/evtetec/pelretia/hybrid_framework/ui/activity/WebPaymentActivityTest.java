/*
 * Drives the web payment screens under Robolectric. Each test builds a launch intent with
 * PaymentHybridLauncher from one fixed WebPaymentSession, starts the activity the intent names,
 * and finds the BridgeWebView inside webViewLayout. It then simulates a page start or a page call
 * and reads the finish state, result code and result intent from the activity's shadow. The target
 * activity class depends on the arguments given to getWebPaymentIntent, and launch asserts the
 * expected class before building the activity. JobRun.closeScreens runs after every test.
 */
package com.evtetec.pelretia.hybrid_framework.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.evtetec.pelretia.base_payment_lib.PaymentResult;
import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.hybrid_framework.HybridTestSupport.Page;
import com.evtetec.pelretia.hybrid_framework.PaymentHybridLauncher;
import com.evtetec.pelretia.hybrid_framework.R;
import com.evtetec.pelretia.hybrid_framework.bridge.BridgeWebView;
import com.evtetec.pelretia.payment_ui_lib.PaymentUtil;
import com.evtetec.pelretia.payment_ui_lib.model.WebPaymentSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import pelretia.disney.com.shdr.JobRun;

/**
 * Web payment screens: the payment page's end (return pages, or the page's own call) decides the
 * result handed back to the screen that asked for the payment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HybridWebViewActivityTest.App.class)
public class WebPaymentActivityTest {

    @After
    public void closeScreens() {
        JobRun.closeScreens();
    }

    /**
     * Starting this page ends the screen with RESULT_OK and PaymentResult.SUCCESS under
     * "result_extra", as returnPageEndsThePaymentPaid checks.
     */
    private static final String RETURN_URL = "https://www.payment-host.example/appreturnurl?orderId=1";
    /**
     * Starting this page ends the screen with RESULT_CANCELED and no result intent.
     */
    private static final String FAILED_URL = "https://www.payment-host.example/appfailedurl";

    /**
     * Builds a new session on each call from fixed literals. Two calls therefore give equal order
     * data, which the extra check in launcherSendsTheSessionToThePaymentScreen relies on.
     */
    private static WebPaymentSession session() {
        return new WebPaymentSession("https://pay.example/gateway", new WebPaymentSession.PaymentParams(
                "utf-8", "{\"amount\":\"399.00\"}", "JSON", "c2lnbg==", "M-1", "RSA2", "app-1", "2024-05-01 10:00:00"));
    }

    /**
     * Looks only at the direct children of webViewLayout and returns the first BridgeWebView among
     * them. Throwing AssertionError when none is found fails the test with a clear message instead
     * of a later null dereference.
     */
    private static BridgeWebView webViewOf(Activity activity) {
        ViewGroup layout = activity.findViewById(R.id.webViewLayout);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof BridgeWebView) {
                return (BridgeWebView) layout.getChildAt(i);
            }
        }
        throw new AssertionError("no payment web view");
    }

    /**
     * setup() runs the activity through create, start and resume. Idling the main looper
     * afterwards lets work posted during startup run before the test touches the web view.
     */
    private static <T extends Activity> T launch(Class<T> type, boolean forUiActivity, PaymentType paymentType) {
        Intent intent = new PaymentHybridLauncher(RuntimeEnvironment.getApplication())
                .withWebPaymentSession(session()).getWebPaymentIntent(forUiActivity, paymentType);
        // Fails fast if the launcher picked another screen for these arguments, before a wrong
        // activity type is built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void launcherSendsTheSessionToThePaymentScreen() {
        Intent intent = new PaymentHybridLauncher(RuntimeEnvironment.getApplication())
                .withWebPaymentSession(session()).getWebPaymentIntent(true, PaymentType.ALIPAY);
        assertEquals(WebPaymentActivity.class.getName(), intent.getComponent().getClassName());
        // The gateway address is the session's href, passed through unchanged under this extra
        // key.
        assertEquals("https://pay.example/gateway", intent.getStringExtra("WEB_PAYMENT_INTENT_EXTRA_PAYMENT_URL"));
        assertEquals(PaymentUtil.getWebPaymentOrderData(session()),
                intent.getStringExtra(PaymentUtil.WEB_PAYMENT_INTENT_EXTRA_PAYMENT_ORDER_DATA));
        // With forUiActivity true, as here, the update-pay-result extra comes out true.
        assertTrue(intent.getBooleanExtra(PaymentUtil.WEB_PAYMENT_INTENT_EXTRA_UPDATE_PAY_RESULT, false));
    }

    @Test
    public void returnPageEndsThePaymentPaid() {
        WebPaymentActivity activity = launch(WebPaymentActivity.class, false, PaymentType.ICBC_DOMESTIC_CARD);
        BridgeWebView webView = webViewOf(activity);

        // The client's onPageStarted is called directly, so the screen reacts on the start of the
        // return page without any page content being loaded.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, RETURN_URL, null);

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(PaymentResult.SUCCESS, shadow.getResultIntent().getSerializableExtra("result_extra"));
    }

    @Test
    public void failedPageEndsThePaymentWithoutAResult() {
        // Same payment type as the paid case, but launched with the flag set to true; the failed
        // page still gives a cancel and no result intent.
        WebPaymentActivity activity = launch(WebPaymentActivity.class, true, PaymentType.ICBC_DOMESTIC_CARD);
        BridgeWebView webView = webViewOf(activity);

        shadowOf(webView).getWebViewClient().onPageStarted(webView, FAILED_URL, null);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
    }

    @Test
    public void foreignCardPageReturnsToTheMerchantPaidOrGoesBackUnpaid() {
        // Foreign-card payments open WebPaymentHybridActivity. Page wraps its web view; the test
        // reports the gateway as loaded and then makes the page's returnToMerchant call with an
        // empty JSON object.
        WebPaymentHybridActivity paid = launch(WebPaymentHybridActivity.class, false, PaymentType.FOREIGN_CARD);
        Page page = new Page(webViewOf(paid));
        page.loaded("https://pay.example/gateway");
        page.call("returnToMerchant", "{}");
        assertTrue(paid.isFinishing());
        assertEquals(PaymentResult.SUCCESS, shadowOf(paid).getResultIntent().getSerializableExtra("result_extra"));

        WebPaymentHybridActivity back = launch(WebPaymentHybridActivity.class, true, PaymentType.FOREIGN_CARD);
        page = new Page(webViewOf(back));
        page.loaded("https://pay.example/gateway");
        // Loading the gateway alone does not finish the screen; only the returnBack call does, and
        // it leaves no result intent, unlike returnToMerchant.
        assertFalse(back.isFinishing());
        page.call("returnBack", "{}");
        assertTrue(back.isFinishing());
        assertNull(shadowOf(back).getResultIntent());
    }
}
