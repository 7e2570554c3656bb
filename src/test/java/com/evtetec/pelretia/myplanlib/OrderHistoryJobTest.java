/*
 * Robolectric tests of the order history, reached three ways: the native order history screen, the
 * dashboard link that opens a hybrid web page, and the discard button on an unpaid order. Each
 * test signs in against BackendStandIn, then builds or starts the screen and polls until its data
 * shows. The web test acts as the page's own script: it reports the load, waits for the token the
 * app sends, then requests the page itself with that token. The discard test pays the order on the
 * store behind the screen's back, then checks the conflict banner and the stored status.
 */
package com.evtetec.pelretia.myplanlib;

import static com.evtetec.pelretia.myplanlib.MyPlanJobTest.waitForText;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.evtetec.pelretia.aligator.IntentNavigationEntry;
import com.evtetec.pelretia.httpclient.authentication.model.LoginResponse;
import com.evtetec.pelretia.hybrid_framework.HybridTestSupport.Page;
import com.evtetec.pelretia.hybrid_framework.bridge.BridgeWebView;
import com.evtetec.pelretia.hybrid_framework.ui.activity.BuyPassesJobTest;
import com.evtetec.pelretia.hybrid_framework.ui.activity.HybridWebViewActivity;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.ProfileInfoDelegateAdapter;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;

import com.evtetec.pelretia.myplanlib.activities.MyPlanOrderHistoryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import pelretia.disney.com.shdr.JobRun;
import pelretia.disney.com.shdr.ManifestProviders;
import pelretia.disney.com.shdr.SHDRApplication;
import standin.backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class OrderHistoryJobTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
        ManifestProviders.install();
    }

    @After
    public void tearDown() throws Exception {
        JobRun.closeScreens();
        BackendStandIn.stop();
    }

    @Test
    public void signedInGuestSeesPastOrders() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        // The seeded orders belong to this guest, so sign-in has to succeed before the screen asks
        // for them.
        assertTrue(app.getCommonsComponent().getAuthenticationManager().login("li.wei@example.com", "Magic2024!").isAuthenticated());

        // the intent SHDRNavigationEntriesProviderImpl.getOrderHistoryEntry() navigates to
        Activity history = Robolectric.buildActivity(MyPlanOrderHistoryActivity.class,
                new Intent(app, MyPlanOrderHistoryActivity.class)).setup().get();
        // Waiting on the second order number means both seeded orders have loaded; the returned
        // text is reused by the next assert.
        String text = waitForText(history, "SO9000000002");
        // the seeded orders, each with its number and amount under its day: the booked one and an older one left unpaid
        assertTrue(text, text.contains("2025-12-01") && text.contains("SO9000000001") && text.contains("¥870.00")
                && text.contains("2025-11-01") && text.contains("SO9000000002") && text.contains("¥325.00"));
    }

    @Test
    public void dashboardLinkPageListsTheGuestsOrdersWithTheTokenTheAppHandsIt() throws Exception {
        JobRun.signIn("li.wei@example.com", "Magic2024!");
        // Remote config is fetched before the entry is resolved, since the entry's target is read
        // only after it.
        JobRun.fetchRemoteConfig();
        ProfileInfoDelegateAdapter.OrderHistoryNavigationEntry link = JobRun.graph("provideOrderHistoryNavigationEntryProvider");
        Intent intent = ((IntentNavigationEntry) link.getOrderHistoryNavigationEntry()).getTarget();
        Activity screen = JobRun.start(HybridWebViewActivity.class, intent).get();
        // BuyPassesJobTest.webView finds the bridge web view in the screen's view tree.
        BridgeWebView web = (BridgeWebView) BuyPassesJobTest.webView(screen.getWindow().getDecorView());
        // The shadow records the last URL handed to loadUrl, so this is the page the screen
        // opened.
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/hybrid/cart/orders?from=nativeDashboard"));

        // as the page's script: once loaded, the app hands it the guest's token, and it asks for its list with it
        Page page = new Page(web);
        // Telling the page it loaded is what prompts the app to send its token.
        page.loaded(url);
        // Polls until the app's latest message to the page is the setToken handler.
        assertTrue(JobRun.until(() -> page.lastMessageFromApp() != null && "setToken".equals(page.lastMessageFromApp().get("handlerName").getAsString())));
        // The message's data is itself a JSON string, so it is parsed a second time to reach
        // guestToken.
        String token = new JsonParser().parse(page.lastMessageFromApp().get("data").getAsString()).getAsJsonObject().get("guestToken").getAsString();
        // The test fetches the same URL itself, sending the token as a bearer Authorization header
        // as the page's script would.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("Authorization", "BEARER " + token);
        // getInputStream throws an IOException for an error status such as 401, so a rejected
        // token fails the test here; the stream closes either way.
        try (InputStream in = connection.getInputStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("href=\"result?orderNumber=SO9000000001\"") && html.contains("href=\"result?orderNumber=SO9000000002\""));
        }
    }

    @Test
    public void discardingAnOrderPaidMeanwhileShowsTheErrorBannerAndKeepsItBooked() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        LoginResponse login = app.getCommonsComponent().getAuthenticationManager().login("li.wei@example.com", "Magic2024!");
        // an order the guest left waiting for payment on a concierge page
        String date = LocalDate.now(ZoneId.of("Asia/Shanghai")).plusDays(7).toString();
        // The post returns the order as JSON; only its orderId is kept to pay and look it up
        // later.
        String orderId = JobRun.post(login, "/web-store/orders", "{\"type\":\"dcs\",\"date\":\"" + date + "\"}").get("orderId").getAsString();

        Activity history = Robolectric.buildActivity(MyPlanOrderHistoryActivity.class,
                new Intent(app, MyPlanOrderHistoryActivity.class)).setup().get();
        // The discard button shows only once the unpaid order has loaded on the screen.
        assertTrue(JobRun.text(history), JobRun.until(() -> history.findViewById(R.id.discardOrderBtn) != null
                && history.findViewById(R.id.discardOrderBtn).isShown()));
        // paid in another window, then discarded here (the button takes one tap in 1.5 s of uptime)
        assertTrue(BackendStandIn.store().pay(orderId));
        // Two seconds of looper time passes the 1.5 s window, so the tap below is not ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        history.findViewById(R.id.discardOrderBtn).performClick();

        String banner = app.getString(R.string.fp_error_banner_conflicts_message);
        assertTrue(JobRun.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && JobRun.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(banner)));
        // The stored order's JSON is the failure message; BOOKED means the discard did not
        // overwrite the payment.
        assertTrue(BackendStandIn.store().order(orderId), BackendStandIn.store().order(orderId).contains("\"status\":\"BOOKED\""));
    }

}
