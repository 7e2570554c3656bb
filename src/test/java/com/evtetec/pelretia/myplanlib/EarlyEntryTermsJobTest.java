package com.evtetec.pelretia.myplanlib;

import static com.evtetec.pelretia.myplanlib.MyPlanJobTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.evtetec.pelretia.myplanlib.activities.MyPlanActivity;
import com.evtetec.pelretia.myplanlib.activities.MyPlanEarlyEntryTermsAndConditionActivity;
import com.evtetec.pelretia.myplanlib.activities.MyPlanRedemptionActivity;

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

@RunWith(RobolectricTestRunner.class)
public class EarlyEntryTermsJobTest {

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
    public void earlyEntryCodeLinksToItsTermsOfUse() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        // The login result is asserted, so a rejected account fails here instead of as a timeout
        // while waiting for plan text.
        assertTrue(app.getCommonsComponent().getAuthenticationManager().login("li.wei@example.com", "Magic2024!").isAuthenticated());

        Activity plans = Robolectric.buildActivity(MyPlanActivity.class,
                new MyPlanLauncher(app, MyPlanLauncher.NavigationActivityType.MY_PLAN_EARLY_ENTRY).getIntent()).setup().get();
        // waitForText polls up to 400 rounds of 50 ms of looper time and 50 ms of sleep, about 20
        // s. Its result is not checked here, so a missing order shows up only in later steps.
        waitForText(plans, "EE0000001");
        plans.findViewById(R.id.scanQRCode).performClick();
        // performClick only records the start request, so the redemption screen is created here
        // from that recorded intent.
        Activity code = Robolectric.buildActivity(MyPlanRedemptionActivity.class, shadowOf(plans).getNextStartedActivity()).setup().get();
        String text = waitForText(code, "Show this code at the park entrance");

        // the "see more" link after the how-to-use line
        TextView howToUse = code.findViewById(R.id.early_entry_ind);
        Spanned spanned = (Spanned) howToUse.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // Exactly one link is expected. The screen's whole text is the failure message, so a wrong
        // count shows what was on screen.
        assertEquals(text, 1, links.length);
        // Calling the span's onClick fires the link as a touch on its text would, passing the
        // TextView as the clicked view.
        links[0].onClick(howToUse);

        Intent terms = shadowOf(code).getNextStartedActivity();
        // The target class is checked before the screen is built, so a link that opens the wrong
        // screen fails with a clear mismatch.
        assertEquals(MyPlanEarlyEntryTermsAndConditionActivity.class.getName(), terms.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(MyPlanEarlyEntryTermsAndConditionActivity.class, terms).setup().get();
        text = waitForText(screen, "screenshots are not accepted");
        // waitForText returns its last text even when the wording never appeared, so this contains
        // check is what fails the test.
        assertTrue(text, text.contains("screenshots are not accepted"));
    }

    @Test
    public void theTermsOfUseStayOpenWhenTheScreenIsRecreated() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        assertTrue(app.getCommonsComponent().getAuthenticationManager().login("li.wei@example.com", "Magic2024!").isAuthenticated());
        Activity plans = Robolectric.buildActivity(MyPlanActivity.class,
                new MyPlanLauncher(app, MyPlanLauncher.NavigationActivityType.MY_PLAN_EARLY_ENTRY).getIntent()).setup().get();
        waitForText(plans, "EE0000001");
        plans.findViewById(R.id.scanQRCode).performClick();
        Activity code = Robolectric.buildActivity(MyPlanRedemptionActivity.class, shadowOf(plans).getNextStartedActivity()).setup().get();
        waitForText(code, "Show this code at the park entrance");
        TextView howToUse = code.findViewById(R.id.early_entry_ind);
        Spanned spanned = (Spanned) howToUse.getText();
        // Takes the first link, the one the other test proves is the only link in this text.
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(howToUse);

        // a rotation recreates the screen from its saved state
        ActivityController<MyPlanEarlyEntryTermsAndConditionActivity> terms = Robolectric.buildActivity(
                MyPlanEarlyEntryTermsAndConditionActivity.class, shadowOf(code).getNextStartedActivity()).setup();
        waitForText(terms.get(), "screenshots are not accepted");
        // recreate takes the activity through its stop and destroy steps and builds a new instance
        // from the saved state. From here on, terms.get() returns that new instance.
        terms.recreate();
        // A rebuilt screen that finished itself while restoring would report isFinishing here.
        assertFalse(terms.get().isFinishing());
        String text = waitForText(terms.get(), "screenshots are not accepted");
        assertTrue(text, text.contains("screenshots are not accepted"));
    }
}
