/*
 * Exercises the installment plan flow in two halves.
 * TicketsAndPassesStringUtils.setSeeMoreLinkOpenByWebView turns the anchor in renewal text into
 * one clickable span. Tapping that span starts InstallmentSeeMoreActivity with the plan HTML as
 * the seeMoreInformation extra. The activity then loads that extra into its WebView, records an
 * analytics state and closes from its top bar. setUp registers the activity with the shadow
 * package manager before any test starts it.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.webkit.WebView;

import com.evtetec.pelretia.ticketsandpasses.TicketsAndPassesTestApplication;
import com.evtetec.pelretia.ticketsandpasses.ui.R;
import com.evtetec.pelretia.ticketsandpasses.utils.TicketsAndPassesStringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import pelretia.disney.com.shdr.JobRun;

/**
 * The installment plan of a pass: the "see more" link of the renewal text opens the plan, which
 * the plan screen shows as the policy's HTML.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TicketsAndPassesTestApplication.class)
public class InstallmentSeeMoreActivityTest {

    @After
    public void closeScreens() {
        JobRun.closeScreens();
    }

    /**
     * The same string is both the extra sent and the data expected in the WebView, so any change
     * to it on the way fails the equality checks.
     */
    private static final String PLAN = "<p>12 monthly payments of <b>\u00a5165</b></p>";

    private TicketsAndPassesTestApplication app;

    @Before
    public void setUp() {
        app = (TicketsAndPassesTestApplication) RuntimeEnvironment.getApplication();
        // Registers InstallmentSeeMoreActivity with the shadow package manager under the app's
        // package, giving it an AppCompat theme without an action bar.
        ActivityInfo info = new ActivityInfo();
        info.name = InstallmentSeeMoreActivity.class.getName();
        info.packageName = app.getPackageName();
        info.theme = androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar;
        shadowOf(app.getPackageManager()).addOrUpdateActivity(info);
    }

    @Test
    public void theSeeMoreLinkOpensThePlanOnceForQuickRepeatedTaps() {
        // A plain host Activity is enough to start the plan screen from, and its shadow records
        // the intents it starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SpannableStringBuilder text = TicketsAndPassesStringUtils.setSeeMoreLinkOpenByWebView(host,
                "Pay monthly. <a href=\"seemore://plan\">See more</a>", PLAN,
                app.getCommonsComponent().getAnalyticsHelper());
        // Only the anchor becomes a span: exactly one, covering the words See more and not the
        // rest of the sentence.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals("See more", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());

        // Two taps in a row stand for a quick double tap; the checks below expect one started
        // activity, so the second tap must start nothing.
        links[0].onClick(null);
        links[0].onClick(null);

        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(InstallmentSeeMoreActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(PLAN, opened.getStringExtra("seeMoreInformation"));
        // After the single intent is taken, nothing else was started.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void thePlanScreenShowsThePlanAndTheTopBarClosesIt() {
        Intent intent = new Intent(app, InstallmentSeeMoreActivity.class).putExtra("seeMoreInformation", PLAN);
        ActivityController<InstallmentSeeMoreActivity> controller = Robolectric.buildActivity(InstallmentSeeMoreActivity.class,
                intent).setup();
        InstallmentSeeMoreActivity activity = controller.get();

        // The shadow keeps the last loadDataWithBaseURL call, whose data, MIME type and encoding
        // show how the plan reaches the WebView.
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf((WebView) activity.findViewById(R.id.wv_webview)).getLastLoadDataWithBaseURL();
        assertEquals(PLAN, loaded.data);
        assertEquals("text/html", loaded.mimeType);
        assertEquals("UTF-8", loaded.encoding);
        // Opening the screen records this state in the test application's trackedStates.
        assertTrue(app.trackedStates.contains("tools/ticketsandpasses/apinstallmentdetails"));

        // Clicking the top arrow bar must finish the activity.
        activity.findViewById(R.id.layout_top_arrow_bar).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAPlanTheScreenStaysBlank() {
        InstallmentSeeMoreActivity activity = Robolectric.buildActivity(InstallmentSeeMoreActivity.class,
                new Intent(app, InstallmentSeeMoreActivity.class)).setup().get();

        // Without the extra no loadDataWithBaseURL call is made, so the shadow has no last load to
        // return.
        assertNull(shadowOf((WebView) activity.findViewById(R.id.wv_webview)).getLastLoadDataWithBaseURL());
    }
}
