/*
 * Robolectric tests that sign a guest in, open My Plan screens against BackendStandIn and follow
 * each screen to the one it starts. In Robolectric a click only records the started intent, so
 * each test reads it with getNextStartedActivity and builds the next activity itself: click, read
 * intent, build, in that order. Screens load their data asynchronously, so checks poll with
 * waitForText, JobRun.until or a looper loop rather than asserting at once. setUp reseeds the
 * store on a clock shifted back three days, then switches it to real UTC time, and tearDown closes
 * screens before stopping the backend. The last test drives the non-standard party adapter alone.
 */
package com.evtetec.pelretia.myplanlib;

import static com.evtetec.pelretia.myplanlib.MyPlanJobTest.textOf;
import static com.evtetec.pelretia.myplanlib.MyPlanJobTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facilityui.activities.FacilityJobs;
import com.evtetec.pelretia.httpclient.authentication.model.LoginResponse;
import com.evtetec.pelretia.myplanlib.activities.MyPlanActivity;
import com.evtetec.pelretia.myplanlib.activities.MyPlanDetailActivity;
import com.evtetec.pelretia.myplanlib.activities.MyPlanFastPassMultipleRedemptionsActivity;
import com.evtetec.pelretia.myplanlib.activities.MyPlanRedemptionActivity;
import com.evtetec.pelretia.myplanlib.adapters.DLRFastPassNonStandardPartyAdapter;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassNonStandardPartyCardModel;
import com.evtetec.pelretia.park.sync.SHDRMyPlanSelectionUpdateTask;

import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import pelretia.disney.com.shdr.JobRun;
import pelretia.disney.com.shdr.ManifestProviders;
import pelretia.disney.com.shdr.SHDRApplication;
import standin.backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class MyPlanRedemptionJobTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
        // the seeded early entry order (visit in three days) is for today
        BackendStandIn.store().resetAt(Clock.offset(Clock.systemUTC(), Duration.ofDays(-3)));
        // The shift applies only to seeding; from here the store reads real UTC time, so the
        // seeded early entry visit, dated three days after the shifted seed, falls on the real
        // today.
        BackendStandIn.store().setClock(Clock.systemUTC());
        ManifestProviders.install();
    }

    @After
    public void tearDown() throws Exception {
        // Screens close while the backend still runs; stopping it comes last, the reverse of
        // setUp.
        JobRun.closeScreens();
        BackendStandIn.stop();
    }

    @Test
    public void earlyEntryCardOpensItsRedemptionCode() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        // Sign-in must succeed before the launcher intent is built; a failed login stops the test
        // here instead of on a missing card later.
        assertTrue(app.getCommonsComponent().getAuthenticationManager().login("li.wei@example.com", "Magic2024!").isAuthenticated());

        // The launcher's MY_PLAN_EARLY_ENTRY type yields the intent that opens My Plan on its
        // early entry tab.
        Activity plans = Robolectric.buildActivity(MyPlanActivity.class,
                new MyPlanLauncher(app, MyPlanLauncher.NavigationActivityType.MY_PLAN_EARLY_ENTRY).getIntent()).setup().get();
        // waitForText returns the screen's text once the order number shows, and that text becomes
        // the failure message on the next assert.
        String text = waitForText(plans, "EE0000001");
        View scan = plans.findViewById(R.id.scanQRCode);
        assertNotNull(text, scan);
        scan.performClick();

        // getNextStartedActivity removes the intent it returns, so each started screen can be read
        // only once.
        Intent redeem = shadowOf(plans).getNextStartedActivity();
        assertEquals(MyPlanRedemptionActivity.class.getName(), redeem.getComponent().getClassName());
        Activity code = Robolectric.buildActivity(MyPlanRedemptionActivity.class, redeem).setup().get();
        ImageView qr = code.findViewById(R.id.redemption_qrcode_image_view);
        // Polls at most 100 rounds, each advancing the main looper 50 ms and sleeping 50 ms of
        // real time, about 5 s of wall time at most; the loop stops early once the image has a
        // drawable. The sleep lets real time pass as well as looper time.
        for (int i = 0; i < 100 && qr.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(textOf(code.getWindow().getDecorView()).contains("EE0000001"));
        // the visit's month and day (today's)
        String visit = LocalDate.now(ZoneId.of("Asia/Shanghai")).format(DateTimeFormatter.ofPattern("MMMM d", Locale.US));
        // The whole screen text is the failure message, so a wrongly formatted date shows up in
        // the report.
        assertTrue(textOf(code.getWindow().getDecorView()), textOf(code.getWindow().getDecorView()).contains(visit));
        // Checked after the loop: if all 100 rounds pass without a drawable, the test fails here.
        assertNotNull("the stand-in's code drawn", qr.getDrawable());
    }

    @Test
    public void theEarlyEntryCodeTurnedSidewaysStillShowsItsOrder() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        assertTrue(app.getCommonsComponent().getAuthenticationManager().login("li.wei@example.com", "Magic2024!").isAuthenticated());
        Activity plans = Robolectric.buildActivity(MyPlanActivity.class,
                new MyPlanLauncher(app, MyPlanLauncher.NavigationActivityType.MY_PLAN_EARLY_ENTRY).getIntent()).setup().get();
        waitForText(plans, "EE0000001");
        plans.findViewById(R.id.scanQRCode).performClick();
        // The controller is kept, not just its activity, because recreate needs it.
        ActivityController<MyPlanRedemptionActivity> code = Robolectric.buildActivity(MyPlanRedemptionActivity.class,
                shadowOf(plans).getNextStartedActivity()).setup();
        // the phone turned: the screen is built again from its saved state
        code.recreate();
        // JobRun.until polls the check and returns whether it came true; after recreate,
        // code.get() reads the new activity instance.
        assertTrue(JobRun.until(() -> textOf(code.get().getWindow().getDecorView()).contains("EE0000001")));
    }

    @Test
    public void aCodeTheServiceCannotBeReachedForShowsTheCodeErrorBannerAndNoCode() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        assertTrue(app.getCommonsComponent().getAuthenticationManager().login("li.wei@example.com", "Magic2024!").isAuthenticated());
        Activity plans = Robolectric.buildActivity(MyPlanActivity.class,
                new MyPlanLauncher(app, MyPlanLauncher.NavigationActivityType.MY_PLAN_EARLY_ENTRY).getIntent()).setup().get();
        waitForText(plans, "EE0000001");
        plans.findViewById(R.id.scanQRCode).performClick();

        // the phone is online but the code service answers nothing
        BackendStandIn.stop();
        // The redemption screen is built only after the backend stops, so its request for the code
        // fails.
        Activity code = Robolectric.buildActivity(MyPlanRedemptionActivity.class, shadowOf(plans).getNextStartedActivity()).setup().get();
        String banner = app.getString(R.string.early_entry_qrcode_error_banner_message);
        // The latest dialog is read again on each poll, since the banner shows only once the
        // failed request returns.
        assertTrue(JobRun.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(banner)));
        // With the request failed, the QR image view stays without a drawable.
        assertNull(((ImageView) code.findViewById(R.id.redemption_qrcode_image_view)).getDrawable());
    }

    @Test
    public void twoBookedFastPassesAreListedForRedemption() throws Exception {
        // The store is set to open around the clock before any booking is made, so the bookings
        // below do not depend on the hour the test runs.
        BackendStandIn.store().openAroundTheClock();
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        LoginResponse login = app.getCommonsComponent().getAuthenticationManager().login("li.wei@example.com", "Magic2024!");
        // two FastPasses booked today (an offer found, locked and booked, twice)
        for (int i = 0; i < 2; i++) {
            JobRun.bookFirstOffer(login, "400000000000000001");
        }
        // Facilities are synced before any screen opens; the rows checked below must show an
        // attraction name.
        FacilityJobs.syncFacilities(app);
        // the plan updates the home screen starts for a signed-in guest; My Plan's FastPass tab, opened again, asks for the redeemable passes
        ((SHDRMyPlanSelectionUpdateTask) JobRun.graph("providesMyPlanSelectionUpdateTaskProvider")).startUpdates();
        Intent fastPasses = new MyPlanLauncher(app, MyPlanLauncher.NavigationActivityType.MY_PLAN_FP).getIntent();
        // The tab is set up, then given the same intent again as a new intent, which is what makes
        // it ask for the redeemable passes.
        ActivityController<MyPlanActivity> plans = Robolectric.buildActivity(MyPlanActivity.class, fastPasses).setup();
        plans.newIntent(fastPasses);

        // the take-over lists both passes for redemption
        Intent[] list = new Intent[1];
        // A one-slot array carries the intent out of the lambda, since a lambda can only capture
        // effectively final locals.
        assertTrue(JobRun.until(() -> (list[0] = shadowOf(plans.get()).getNextStartedActivity()) != null));
        assertEquals(MyPlanFastPassMultipleRedemptionsActivity.class.getName(), list[0].getComponent().getClassName());
        Activity redeem = Robolectric.buildActivity(MyPlanFastPassMultipleRedemptionsActivity.class, list[0]).setup().get();
        // The polled text doubles as the failure message.
        assertTrue(JobRun.text(redeem), JobRun.until(() -> JobRun.text(redeem).contains("TRON Lightcycle Power Run")));
        // a row shows its return window; with no show time its start-time row hides, with the hour it holds
        assertTrue(redeem.findViewById(R.id.fps_attraction_time).isShown());
        assertTrue(!redeem.findViewById(R.id.fps_attraction_start_time).isShown());

        // a pass's detail, from its card: the return window reads start then end, and its facets hold no Redeem button
        plans.get().findViewById(R.id.cardSummaryInfo).performClick();
        Activity detail = Robolectric.buildActivity(MyPlanDetailActivity.class, shadowOf(plans.get()).getNextStartedActivity()).setup().get();
        ViewGroup facets = detail.findViewById(R.id.linearLayoutFacets);
        // Facets fill in asynchronously; reading them before any child exists would make the
        // Redeem check below pass vacuously.
        assertTrue(JobRun.until(() -> facets.getChildCount() > 0));
        // Newlines are removed, then the text is split on the dash: for "9:00 AM\n- 10:00 AM" this
        // gives "9:00 AM" and " 10:00 AM", trimmed before parsing with the h:mm a pattern.
        String[] window = textOf(detail.findViewById(R.id.fps_attraction_time)).replace("\n", "").split("-");
        DateTimeFormatter clock = DateTimeFormatter.ofPattern("h:mm a", Locale.US);
        assertTrue(String.join("-", window), LocalTime.parse(window[0].trim(), clock).isBefore(LocalTime.parse(window[1].trim(), clock)));
        // findViewById returns null when no child of the facets holds that id.
        assertNull(facets.findViewById(R.id.buttonRedeem));
    }

    @Test
    public void aTapOnANonStandardCardReachesItsListener() {
        Context context = RuntimeEnvironment.getApplication();
        // The adapter is built alone, with a Time on the default zone and US locale, outside any
        // activity.
        DLRFastPassNonStandardPartyAdapter adapter = new DLRFastPassNonStandardPartyAdapter(context,
                new Time(TimeZone.getDefault(), Locale.US));
        List<String> taps = new ArrayList<>();
        // Each callback appends its own word, so the list shows which one a tap reached and how
        // often.
        adapter.setListener(new DLRFastPassNonStandardPartyAdapter.FastPassCardListener() {
            @Override
            public void onClickItem(DLRFastPassNonStandardPartyCardModel item) {
                taps.add("card");
            }

            @Override
            public void onClickNonStandardRedeem(DLRFastPassNonStandardPartyCardModel itemUI) {
                taps.add("redeem");
            }
        });
        // The holder's item view is made under a bare FrameLayout parent; a click on it should
        // reach onClickItem once and never onClickNonStandardRedeem.
        adapter.onCreateViewHolder(new FrameLayout(context)).itemView.performClick();
        assertEquals(List.of("card"), taps);
    }
}
