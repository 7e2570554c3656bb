/*
 * Opens MessageListActivity against BackendStandIn after a real login through the app's
 * AuthenticationManager, then reads the on-screen text to check which messages each tab shows.
 * Backend answers arrive while the test thread sleeps, so waitForText repeatedly idles the main
 * looper and scans the shown TextViews until the wanted text appears. Holding the monitor of
 * BackendStandIn.store() keeps answers from coming back. During that time a test can let the
 * screen draw or switch tabs first.
 */
package com.evtetec.pelretia.message_center.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.message_center.ui.fragments.BroadcastMessagesFragment;
import com.evtetec.pelretia.message_center.ui.fragments.PersonalMessagesFragment;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.google.android.material.tabs.TabLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import pelretia.disney.com.shdr.JobRun;
import pelretia.disney.com.shdr.ManifestProviders;
import pelretia.disney.com.shdr.SHDRApplication;
import standin.backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The signed-in guest's inbox lists the broadcast messages and, on the other tab, the guest's own messages.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterJobTest {

    @Before
    public void setUp() throws Exception {
        // Started before each test and stopped in tearDown, so no backend stays running between
        // tests.
        BackendStandIn.start();
        // the phone creates the app's content providers at start; Robolectric only on first use
        ManifestProviders.install();
    }

    @After
    public void tearDown() {
        JobRun.closeScreens();
        BackendStandIn.stop();
    }

    @Test
    public void inboxShowsBroadcastAndPersonalMessages() throws Exception {
        // No @Config overrides the application here, unlike the other tests, so the app's own
        // application class is used and the cast holds.
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        AuthenticationManager auth = app.getCommonsComponent().getAuthenticationManager();
        // The inbox is the signed-in guest's, so the login must succeed first.
        assertTrue(auth.login("li.wei@example.com", "Magic2024!").isAuthenticated());

        Activity inbox;
        // the screen draws its first frame before the backend answers (held on the stand-in's lock), as on the phone
        synchronized (BackendStandIn.store()) {
            // setup runs create, start, postCreate, resume and visible, so the first frame is laid
            // out while the lock is held.
            inbox = Robolectric.buildActivity(MessageListActivity.class,
                    MessageListActivity.createIntent(app, null)).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        String text = waitForText(inbox, "Weekend hours");
        // waitForText returns whatever it last read, even on timeout, so the assertion message
        // shows the screen text when the check fails.
        assertTrue(text, text.contains("Weekend hours") && text.contains("New show"));
        assertFalse(text, text.contains("Your tickets are ready"));

        TabLayout tabs = inbox.findViewById(com.evtetec.pelretia.message_center.R.id.tabLayout);
        // Selecting index 1 switches to the tab whose messages are checked next.
        tabs.getTabAt(1).select();
        text = waitForText(inbox, "Your tickets are ready");
        assertTrue(text, text.contains("Your tickets are ready") && text.contains("Pass renewal"));
    }

    @Test
    public void inboxOpenedAgainShowsItsMessages() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        assertTrue(app.getCommonsComponent().getAuthenticationManager()
                .login("li.wei@example.com", "Magic2024!").isAuthenticated());
        ActivityController<MessageListActivity> first = Robolectric.buildActivity(MessageListActivity.class,
                MessageListActivity.createIntent(app, null)).setup();
        waitForText(first.get(), "Weekend hours");
        ((TabLayout) first.get().findViewById(com.evtetec.pelretia.message_center.R.id.tabLayout)).getTabAt(1).select();
        waitForText(first.get(), "Your tickets are ready");
        // The first screen is destroyed completely, so the second one is a new activity in the
        // same logged-in app.
        first.pause().stop().destroy();

        // opened again, the backend's answer (quick now) is in before the screen's first layout
        ActivityController<MessageListActivity> again = Robolectric.buildActivity(MessageListActivity.class,
                MessageListActivity.createIntent(app, null)).create().start().postCreate(null).resume();
        // The chain is setup without its last step, visible. The sleep lets the answer arrive
        // before visible attaches and lays out the window.
        Thread.sleep(1000);
        again.visible();
        // Expects the messages the first screen showed last to appear on the reopened one.
        String text = waitForText(again.get(), "Your tickets are ready");
        assertTrue(text, text.contains("Your tickets are ready") && text.contains("Pass renewal"));
    }

    @Test
    public void tappingAMessageOfflineShowsTheRetryBannerAndOpensNothing() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        assertTrue(app.getCommonsComponent().getAuthenticationManager()
                .login("li.wei@example.com", "Magic2024!").isAuthenticated());
        FragmentActivity inbox;
        synchronized (BackendStandIn.store()) {
            inbox = Robolectric.buildActivity(MessageListActivity.class,
                    MessageListActivity.createIntent(app, null)).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        waitForText(inbox, "Weekend hours");

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network from here on, so the tap happens offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Taps the row that holds the first broadcast message's title.
        clickRowOf(inbox.getWindow().getDecorView(), "Weekend hours");
        // Runs the work the click posted, so any banner fragment is added before the fragments are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        List<String> banners = new ArrayList<>();
        // Collects the bannerMessage argument of each ErrorBannerFragment, so two banners show up
        // as two entries.
        for (Fragment fragment : inbox.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ErrorBannerFragment) {
                banners.add(fragment.getArguments().getString("bannerMessage"));
            }
        }
        // Exactly one banner, with the retry text. A second banner or a different message fails
        // the list comparison.
        assertEquals(List.of(inbox.getString(com.evtetec.pelretia.message_center.R.string.banner_service_error_retry_right_now)),
                banners);
        // No activity was started for the tapped message.
        assertNull(shadowOf(inbox).getNextStartedActivity());
    }

    @Test
    public void aPageAnsweredAfterATabSwitchStaysInItsOwnTab() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        assertTrue(app.getCommonsComponent().getAuthenticationManager()
                .login("li.wei@example.com", "Magic2024!").isAuthenticated());
        FragmentActivity inbox;
        // the guest opens the other tab before the backend has answered for the first one
        synchronized (BackendStandIn.store()) {
            inbox = Robolectric.buildActivity(MessageListActivity.class,
                    MessageListActivity.createIntent(app, null)).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            ((TabLayout) inbox.findViewById(com.evtetec.pelretia.message_center.R.id.tabLayout)).getTabAt(1).select();
        }
        // Both pages can answer once the block above releases the lock, so the test waits for each
        // one.
        waitForText(inbox, "Weekend hours");
        waitForText(inbox, "Your tickets are ready");

        String broadcast = "";
        String personal = "";
        // Reads each tab's fragment view separately, so a page delivered to the wrong tab shows up
        // as text in the other.
        for (Fragment fragment : inbox.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BroadcastMessagesFragment) {
                broadcast = textOf(fragment.getView());
            } else if (fragment instanceof PersonalMessagesFragment) {
                personal = textOf(fragment.getView());
            }
        }
        assertTrue(broadcast, broadcast.contains("Weekend hours") && !broadcast.contains("Your tickets are ready"));
        assertTrue(personal, personal.contains("Your tickets are ready") && !personal.contains("Weekend hours"));
    }

    /** Clicks the list row (the clickable view) that holds the text. */
    private static boolean clickRowOf(View view, String wanted) {
        // Only an exact match of the whole text counts. From the match, the climb goes up the
        // parents until one has a click listener.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(wanted)) {
            View row = view;
            while (!row.hasOnClickListeners()) {
                row = (View) row.getParent();
            }
            // Returns the result of performClick, which is true when a listener ran.
            return row.performClick();
        }
        // Searches children depth-first and stops at the first row clicked. It returns false when
        // no TextView matches.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickRowOf(((ViewGroup) view).getChildAt(i), wanted)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String waitForText(Activity activity, String wanted) throws InterruptedException {
        String text = "";
        // Up to 100 rounds of idling, reading and sleeping 50 ms, about five seconds in all,
        // stopping once the text appears. The sleep gives the backend's work time to post its
        // result.
        for (int i = 0; i < 100 && !text.contains(wanted); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            text = textOf(activity.getWindow().getDecorView());
            Thread.sleep(50);
        }
        // Returns the last text read, found or not, and callers assert on it themselves.
        return text;
    }

    private static String textOf(View view) {
        StringBuilder out = new StringBuilder();
        // isShown is false unless the view and every ancestor are visible, so text the user could
        // not see is left out.
        if (view instanceof TextView && view.isShown()) {
            // One line per TextView, in depth-first child order.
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
