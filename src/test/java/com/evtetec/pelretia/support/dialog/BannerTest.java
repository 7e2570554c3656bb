/*
 * Covers Banner.Builder: its defaults, its hierarchy rules, what build puts into the
 * ErrorBannerFragment arguments, and how withNetworkError swaps the message for the no-connection
 * string when the ConnectivityManager reports no active network. Builders are made from a message
 * alone, a message and a tag, either of those with an activity, or from the network error helper.
 * Each test gets a freshly built FragmentActivity, and screens are closed after it.
 */
package com.evtetec.pelretia.support.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import androidx.fragment.app.FragmentActivity;

import com.evtetec.pelretia.support.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pelretia.disney.com.shdr.JobRun;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BannerTest {

    @After
    public void closeScreens() {
        JobRun.closeScreens();
    }

    private FragmentActivity activity;

    @Before
    public void setUp() {
        // The activity is only built, not taken through setup, and serves as the context the
        // builders receive.
        activity = Robolectric.buildActivity(FragmentActivity.class).get();
    }

    /**
     * Clearing the active network info is how the offline tests make the device look disconnected.
     */
    private void setOffline() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void defaultsGiveAServiceErrorThatStaysUntilDismissed() {
        Banner.Builder builder = Banner.from("Oops", activity);
        assertEquals(Banner.Hierarchy.SERVICE_ERROR, builder.getHierarchy());
        // An auto-cancel time of -1 goes with a banner that stays until it is dismissed.
        assertEquals(-1, builder.getAutoCancelTime());
        assertFalse(builder.isCancelable());
        assertFalse(builder.isWithRetry());
    }

    @Test
    public void transactionalSetsItsHierarchyUnlessAnotherIsSetAfter() {
        Banner.Builder builder = Banner.from("Paid", "PAY", activity).transactional();
        assertTrue(builder.isTransactional());
        assertEquals(Banner.Hierarchy.TRANSACTIONAL, builder.getHierarchy());

        // A null hierarchy set after another one is ignored, so POSITIVE_ALERT stays.
        builder.setHierarchy(Banner.Hierarchy.POSITIVE_ALERT).setHierarchy(null);
        assertEquals(Banner.Hierarchy.POSITIVE_ALERT, builder.getHierarchy());
    }

    @Test
    public void buildCreatesTheFragmentOnceWithTheBuilderSettings() {
        // No activity is given here, and build still produces the fragment from the builder
        // settings alone.
        Banner.Builder builder = Banner.from("Saved", "SAVE").withTitle("Done").withRetry().modal()
                .setBannerType(Banner.BannerType.MESSAGE).setAutoCancelTime(2000);
        ErrorBannerFragment fragment = builder.build();
        // build keeps the fragment it made: a second call returns the same instance.
        assertSame(fragment, builder.build());
        assertEquals("Saved", fragment.getArguments().getString("bannerMessage"));
        assertEquals("Done", fragment.getArguments().getString("bannerTitle"));
        assertTrue(fragment.getArguments().getBoolean("withRetry"));
        assertTrue(fragment.getArguments().getBoolean("modal"));
        assertEquals(2000, fragment.getArguments().getInt("cancel_time"));
        // The MESSAGE type is stored in the arguments as the string Message.
        assertEquals("Message", fragment.getArguments().getString("type"));
    }

    @Test
    public void networkErrorBannerTellsOfTheLostConnectionWhenOffline() {
        setOffline();
        // VALIDATION_ALERT is set, yet when offline withNetworkError replaces the message and
        // leaves the fragment with SERVICE_ERROR.
        ErrorBannerFragment fragment = Banner.from("Could not load", "LOAD", activity)
                .setHierarchy(Banner.Hierarchy.VALIDATION_ALERT).withNetworkError().build();
        assertEquals(activity.getString(R.string.common_no_internet_connection),
                fragment.getArguments().getString("bannerMessage"));
        assertEquals(Banner.Hierarchy.SERVICE_ERROR, fragment.getHierarchy());
    }

    @Test
    public void networkErrorBannerKeepsItsMessageWhileOnline() {
        // Without setOffline the connectivity shadow keeps its default active network, so the
        // given message stays.
        ErrorBannerFragment fragment = Banner.from("Could not load", "LOAD", activity).withNetworkError().build();
        assertEquals("Could not load", fragment.getArguments().getString("bannerMessage"));
    }

    @Test
    public void messageStaysWhenOfflineWithoutNetworkError() {
        setOffline();
        // Being offline alone changes nothing; the message is replaced only when withNetworkError
        // is also set.
        ErrorBannerFragment fragment = Banner.from("Wrong code", "CODE", activity).build();
        assertEquals("Wrong code", fragment.getArguments().getString("bannerMessage"));
    }

    @Test
    public void networkErrorBannerHasItsOwnTag() {
        // The network error builder needs no message of its own: it takes the no-connection string
        // and NETWORK_ERROR_TAG.
        Banner.Builder builder = Banner.fromNetworkError(activity);
        assertEquals(Banner.NETWORK_ERROR_TAG, builder.getTag());
        assertEquals(activity.getString(R.string.common_no_internet_connection), builder.getMessage());
    }
}
