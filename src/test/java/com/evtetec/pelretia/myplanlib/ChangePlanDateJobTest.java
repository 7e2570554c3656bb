package com.evtetec.pelretia.myplanlib;

import static com.evtetec.pelretia.myplanlib.MyPlanJobTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.evtetec.pelretia.myplanlib.activities.MyPlanActivity;
import com.evtetec.pelretia.myplanlib.activities.MyPlanChangeDateActivity;
import com.evtetec.pelretia.myplanlib.activities.MyPlanDetailActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pelretia.disney.com.shdr.JobRun;
import pelretia.disney.com.shdr.ManifestProviders;
import pelretia.disney.com.shdr.SHDRApplication;
import standin.backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class ChangePlanDateJobTest {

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
    public void earlyEntryDetailOffersOtherVisitDates() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        assertTrue(app.getCommonsComponent().getAuthenticationManager().login("li.wei@example.com", "Magic2024!").isAuthenticated());

        Activity plans = Robolectric.buildActivity(MyPlanActivity.class,
                new MyPlanLauncher(app, MyPlanLauncher.NavigationActivityType.MY_PLAN_EARLY_ENTRY).getIntent()).setup().get();
        waitForText(plans, "EE0000001");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        plans.findViewById(R.id.cardSummaryInfo).performClick();
        Intent detailIntent = shadowOf(plans).getNextStartedActivity();
        assertEquals(MyPlanDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(MyPlanDetailActivity.class, detailIntent).setup().get();
        String text = waitForText(detail, "change the visit date");

        // the link in the change-date note (the screen lays its own click span over the page's URL span)
        TextView note = detail.findViewById(R.id.changeDateContent);
        ClickableSpan link = null;
        for (ClickableSpan span : ((Spanned) note.getText()).getSpans(0, note.getText().length(), ClickableSpan.class)) {
            if (!(span instanceof URLSpan)) {
                link = span;
            }
        }
        assertNotNull(text, link);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        link.onClick(note);

        Intent change = shadowOf(detail).getNextStartedActivity();
        assertEquals(MyPlanChangeDateActivity.class.getName(), change.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(MyPlanChangeDateActivity.class, change).setup().get();
        text = waitForText(screen, "Change date");
        assertTrue(text, text.contains("Change date"));
        // the calendar waits for the stand-in's exchangeable dates before a day can be chosen
        assertFalse(screen.findViewById(R.id.button_change_date).isEnabled());
    }
}
