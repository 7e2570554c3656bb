/*
 * Checks the installment text helper. It turns HTML with two anchors into a SpannableStringBuilder
 * whose links are ClickableSpans, not URLSpans. Tapping the seemore link opens
 * InstallmentSeeMoreActivity with the given HTML as an extra and records one analytics action
 * through a proxy AnalyticsHelper. Other links start nothing. Every tap passes a 1.5 s repeat
 * guard, so the test sleeps on both clocks around its taps.
 */
package com.evtetec.pelretia.myplanlib.utils.ticketandpass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;
import com.evtetec.pelretia.myplanlib.activities.InstallmentSeeMoreActivity;
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import pelretia.disney.com.shdr.JobRun;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InstallmentSeeMoreLinkTest {

    @After
    public void closeScreens() {
        JobRun.closeScreens();
    }

    @Test
    public void theSeeMoreLinkOpensTheInstallmentDetailsAndOtherLinksDoNothing() throws InterruptedException {
        // The links' 1.5 s guard is shared by every link the program makes: let a tap of an earlier test pass.
        Thread.sleep(1600);
        // A bare Activity under Robolectric, so started intents can be read back from its shadow
        // instead of launching anything.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger seeMoreActions = new AtomicInteger();
        // A dynamic proxy stands in for the analytics interface: getDefaultContext returns an
        // empty map, every trackAction call is counted, and every other call returns null.
        AnalyticsHelper recorder = (AnalyticsHelper) Proxy.newProxyInstance(AnalyticsHelper.class.getClassLoader(),
                new Class<?>[]{AnalyticsHelper.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getDefaultContext")) {
                        return new HashMap<String, String>();
                    }
                    if (method.getName().equals("trackAction")) {
                        seeMoreActions.incrementAndGet();
                    }
                    return null;
                });
        MyPlansAnalyticsHelper analytics = new MyPlansAnalyticsHelper(recorder,
                new Time(TimeZone.getTimeZone("Asia/Shanghai"), Locale.US), new SchedulesAndWaitTimesWrapper(null));

        SpannableStringBuilder text = TicketsAndPassesStringUtils.setSeeMoreLinkOpenByWebView(activity,
                "Pay in 12 <a href=\"seemore\">installments</a>, see <a href=\"https://example.org\">terms</a>",
                "<p>12 monthly payments</p>", analytics);

        // Every anchor must have been replaced by a custom ClickableSpan, so no plain URLSpan
        // remains.
        assertEquals(0, text.getSpans(0, text.length(), URLSpan.class).length);
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // getSpans promises no order, so the two links are told apart by their start offsets; the
        // seemore anchor comes first in the text.
        ClickableSpan seeMore = text.getSpanStart(links[0]) < text.getSpanStart(links[1]) ? links[0] : links[1];
        ClickableSpan terms = seeMore == links[0] ? links[1] : links[0];
        TextView view = new TextView(activity);

        seeMore.onClick(view);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(InstallmentSeeMoreActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("<p>12 monthly payments</p>", started.getStringExtra(InstallmentSeeMoreActivity.SEE_MORE_INFORMATION_EXTRA_KEY));
        assertEquals(1, seeMoreActions.get());

        // A second tap within 1.5 s (of the clock the links read) is ignored.
        seeMore.onClick(view);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Past the 1.5 s, on both the test clock and the wall clock.
        SystemClock.sleep(1600);
        Thread.sleep(1600);
        // Because the guard has expired on both clocks, the terms tap is not swallowed by it, so
        // its starting nothing is due to the link itself.
        terms.onClick(view);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The count stays at 1, so the terms link records no analytics action.
        assertEquals(1, seeMoreActions.get());
    }
}
