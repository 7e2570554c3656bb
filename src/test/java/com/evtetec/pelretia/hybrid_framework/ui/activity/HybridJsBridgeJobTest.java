package com.evtetec.pelretia.hybrid_framework.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.pelretia.hybrid_framework.HybridTestSupport.Page;
import com.evtetec.pelretia.hybrid_framework.bridge.BridgeWebView;
import com.evtetec.pelretia.park.ParkApplication;
import com.evtetec.pelretia.shdr.deeplink.DeepLinkDispatcherActivity;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import pelretia.disney.com.shdr.JobRun;

/**
 * A stand-in web page opened in the hybrid screen (through the hybrid deep link) calls the app's bridge handlers as
 * its script does on load: its title is shown on the native bar and its sign-in question is answered.
 */
@RunWith(RobolectricTestRunner.class)
public class HybridJsBridgeJobTest {

    @Before
    public void setUp() throws Exception {
        // The server is started before every test and stopped after it.
        BackendStandIn.start();
    }

    @After
    public void tearDown() {
        JobRun.closeScreens();
        BackendStandIn.stop();
    }

    @Test
    public void pageCallsReachTheAppsHandlers() throws Exception {
        ParkApplication app = (ParkApplication) RuntimeEnvironment.getApplication();
        // Waits at most 200 rounds of 50 ms, about 10 seconds, idling the main looper each round.
        // If the database never initializes, the loop just ends and the test goes on.
        for (int i = 0; i < 200 && !app.isDatabaseInitialized(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        String url = BackendStandIn.baseUrl() + "/hybrid/live-video";
        // The page address is URL-encoded into the deep link's url query parameter.
        Robolectric.buildActivity(DeepLinkDispatcherActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("wdpr-shdr://hybrid?url=" + URLEncoder.encode(url, "UTF-8")))).setup();
        // The dispatcher starts the hybrid screen through the application, so the intent is read
        // from the application's shadow.
        Intent hybrid = shadowOf(app).getNextStartedActivity();
        assertEquals(HybridWebViewActivity.class.getName(), hybrid.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(HybridWebViewActivity.class, hybrid).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BridgeWebView webView = find(screen.getWindow().getDecorView(), BridgeWebView.class);
        assertNotNull(webView);
        // The screen loads the page address exactly as it came in the deep link.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        // The expected title is read from the served HTML, so the assertion follows whatever the
        // server returns.
        String title = titleOf(url);
        Page page = new Page(webView);
        page.loaded(url);
        page.call("setTitle", "{\"title\":\"" + title + "\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // Collects only TextViews that are shown, so a title set on a hidden view would not pass.
        String text = textOf(screen.getWindow().getDecorView());
        assertTrue(text, text.contains(title));

        // The answer is only checked for the text "false" and is not parsed.
        String answer = page.call("isLogin", "{}");
        assertNotNull(answer);
        assertTrue(answer, answer.contains("false"));
    }

    @Test
    public void backStepsThePageBackOnePageThenLeaves() throws Exception {
        HybridWebViewActivity screen = open();
        BridgeWebView webView = find(screen.getWindow().getDecorView(), BridgeWebView.class);
        // With history, back steps the web view back once and keeps the screen open.
        shadowOf(webView).setCanGoBack(true);
        screen.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(screen.isFinishing());

        // back on the first page leaves the screen: its card slides down, then it closes
        shadowOf(webView).setCanGoBack(false);
        screen.onBackPressed();
        SlidingUpPanelLayout panel = screen.findViewById(com.evtetec.pelretia.hybrid_framework.R.id.sliding_layout);
        // Runs at most 100 frames; each one idles the looper 16 ms and calls computeScroll to move
        // the panel on, until the screen finishes.
        for (int frame = 0; frame < 100 && !screen.isFinishing(); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            panel.computeScroll();
        }
        assertTrue(screen.isFinishing());
    }

    @Test
    public void tokenRefreshWithoutATokenTypeIsLeftUnanswered() throws Exception {
        HybridWebViewActivity screen = open();
        Page page = new Page(find(screen.getWindow().getDecorView(), BridgeWebView.class));
        page.loaded(BackendStandIn.baseUrl() + "/hybrid/live-video");
        // Null means no answer reached the page, and the call does not close the screen.
        assertNull(page.call("refreshToken", "{}"));
        assertFalse(screen.isFinishing());
    }

    /** The hybrid screen on the stand-in's live video page, opened through the hybrid deep link. */
    private static HybridWebViewActivity open() throws Exception {
        // The same database wait and deep link as the first test, with the screen built straight
        // from the intent the dispatcher started.
        ParkApplication app = (ParkApplication) RuntimeEnvironment.getApplication();
        for (int i = 0; i < 200 && !app.isDatabaseInitialized(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        String url = BackendStandIn.baseUrl() + "/hybrid/live-video";
        Robolectric.buildActivity(DeepLinkDispatcherActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("wdpr-shdr://hybrid?url=" + URLEncoder.encode(url, "UTF-8")))).setup();
        HybridWebViewActivity screen = Robolectric.buildActivity(HybridWebViewActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * Sends English Accept-Language. The "\\A" delimiter makes Scanner return the whole body as
     * one token, and the lazy pattern takes the first title. A page with no title fails the test,
     * with its HTML as the message.
     */
    private static String titleOf(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("Accept-Language", "en");
        try (InputStream in = connection.getInputStream()) {
            String html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            Matcher m = Pattern.compile("<title>(.*?)</title>").matcher(html);
            assertTrue(html, m.find());
            return m.group(1);
        }
    }

    /**
     * Depth-first search that checks the root first and returns the first view of the given type,
     * or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Joins the text of every shown TextView, one per line, in depth-first order.
     */
    private static String textOf(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(textOf(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
