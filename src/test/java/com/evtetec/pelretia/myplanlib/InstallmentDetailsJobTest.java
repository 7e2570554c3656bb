/*
 * Checks that an activated annual pass's instalment line opens the instalment plan page. The path
 * runs through JobRun helpers. They fetch remote config, sign in, turn the ticket-and-pass
 * navigation entry into an intent and start the plans screen. The test taps the pass card, starts
 * the detail screen and reads the renew box in the pass list's header row. It then clicks that
 * box's only link and starts the see-more screen from the recorded intent. Each hop asserts the
 * recorded intent's target class before building it, and the last check reads the HTML handed to
 * the WebView.
 */
package com.evtetec.pelretia.myplanlib;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetec.pelretia.myplanlib.activities.InstallmentSeeMoreActivity;
import com.evtetec.pelretia.myplanlib.activities.MyPlanActivity;
import com.evtetec.pelretia.myplanlib.activities.MyPlanDetailActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import pelretia.disney.com.shdr.JobRun;
import standin.backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InstallmentDetailsJobTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
        // Creates Picasso's content provider under this authority, since Robolectric does not
        // create manifest providers up front. This lets the screens' image loading find a context.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.evtetec.shanghaidisneyland_goo.com.squareup.picasso");
    }

    @After
    public void tearDown() {
        JobRun.closeScreens();
        BackendStandIn.stop();
    }

    @Test
    public void seeMoreInTheRenewablePassTextOpensTheInstalmentPlan() throws Exception {
        JobRun.fetchRemoteConfig();
        JobRun.signIn("li.wei@example.com", "Magic2024!");
        Intent intent = JobRun.navigationEntries().getMyPlanNavigationEntry(
                MyPlanLauncher.NavigationActivityType.MY_PLAN_TICKET_AND_PASSES, true, null).getTarget();
        Activity plans = JobRun.start(MyPlanActivity.class, intent).get();
        // JobRun.until polls the condition; the plans screen's text becomes the failure message if
        // the pass never shows.
        assertTrue(JobRun.text(plans), JobRun.until(() -> JobRun.text(plans).contains("Sunday Annual Pass")));
        // the card ignores taps within 1.5 s of the last one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        plans.findViewById(R.id.cardSummaryInfo).performClick();
        Intent detail = shadowOf(plans).getNextStartedActivity();
        // The card tap only records an intent, and its target must be the detail screen.
        assertEquals(MyPlanDetailActivity.class.getName(), detail.getComponent().getClassName());

        // the activated pass's renew box, in the pass list's header, shows the instalment line of its renew product
        Activity screen = JobRun.start(MyPlanDetailActivity.class, detail).get();
        ListView list = screen.findViewById(R.id.expandable_passport_info);
        // getView(0, null, list) has the adapter inflate a fresh header row. Its views can then be
        // read without laying the list out.
        View header = list.getAdapter().getView(0, null, list);
        TextView info = header.findViewById(R.id.layout_annual_pass_renew).findViewById(R.id.txt_annual_pass_cta_installment_info);
        // Polls the same row's TextView until it is visible and holds the instalment wording; the
        // header's text is the failure message.
        assertTrue(JobRun.text(header), JobRun.until(() -> info.getVisibility() == View.VISIBLE
                && info.getText().toString().contains("Renew in 3 monthly instalments")));
        ClickableSpan[] links = ((Spanned) info.getText()).getSpans(0, info.getText().length(), ClickableSpan.class);
        assertEquals(1, links.length);
        // The line's one link is fired directly through its span; the started see-more intent is
        // read next.
        links[0].onClick(info);

        Intent seeMore = shadowOf(screen).getNextStartedActivity();
        assertEquals(InstallmentSeeMoreActivity.class.getName(), seeMore.getComponent().getClassName());
        Activity plan = JobRun.start(InstallmentSeeMoreActivity.class, seeMore).get();
        WebView page = plan.findViewById(R.id.wv_webview);
        // getLastLoadDataWithBaseURL gives back the HTML the screen passed to loadDataWithBaseURL.
        // The plan wording is checked there because Robolectric renders no page.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("charged on the renewal day and on the same day of the next two months"));
    }
}
