package com.evtetec.pelretia.shdr.fastpass_lib;

import static com.evtetec.pelretia.facilityui.activities.FacilityJobs.syncFacilities;
import static com.evtetec.pelretia.facilityui.activities.FacilityJobs.tap;
import static com.evtetec.pelretia.shdr.fastpass_lib.PremierAccessPurchaseJobTest.find;
import static com.evtetec.pelretia.myplanlib.MyPlanJobTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.dlr.fastpass_lib.FastPassLauncher;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.httpclient.authentication.model.LoginResponse;
import com.evtetec.pelretia.shdr.fastpass_lib.core_fp.SHDRFastPassLandingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import pelretia.disney.com.shdr.JobRun;
import pelretia.disney.com.shdr.ManifestProviders;
import pelretia.disney.com.shdr.SHDRApplication;
import standin.backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class StandbyPassJobTest {

    private static final ZoneId PARK = ZoneId.of("Asia/Shanghai");
    private static ActivityController<SHDRFastPassLandingActivity> landingController;
    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
        // the app reads the real clock: the stand-in keeps it and opens the park around it, so return times are left today
        BackendStandIn.store().openAroundTheClock();
        ManifestProviders.install();
        JobRun.frameworkDrawables();
    }

    @After
    public void tearDown() throws Exception {
        JobRun.closeScreens();
        BackendStandIn.stop();
    }

    @Test
    public void standbyPassIsBookedForThePartyAtTheChosenTimeAndConfirmed() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        Activity landing = eveningExperiences(app);
        // the step's first screen shows the times and its experiences' return times, each time whole, and a finger on
        // one (nothing lies over it) goes on to the review
        Rect shownAt = new Rect();
        View[] shown = new View[1];
        assertTrue(JobRun.tree(landing.getWindow().getDecorView()), JobRun.until(() -> {
            ((RecyclerView) landing.findViewById(com.evtetec.pelretia.fastpassui.R.id.scrollable_main)).scrollToPosition(0);
            shown[0] = firstTimeOf(landing, "Roaring Rapids");
            return shown[0] != null && shown[0].getGlobalVisibleRect(shownAt) && shownAt.height() == shown[0].getHeight()
                    && shownAt.width() >= ((TextView) shown[0]).getPaint().measureText(((TextView) shown[0]).getText().toString());
        }));
        View time = shown[0];
        LocalTime chosen = LocalTime.parse(((TextView) time).getText() + " " + ((TextView) ((View) time.getParent())
                .findViewById(com.evtetec.pelretia.dlr.fastpass_lib.R.id.fp_experience_time_period)).getText(),
                DateTimeFormatter.ofPattern("h:mm a", Locale.US));
        JobRun.finger(landing, shownAt.centerX(), shownAt.centerY());

        // review (the offer locked by the stand-in), then confirm
        int confirm = com.evtetec.pelretia.dlr.fastpass_lib.R.id.fp_review_and_confirm_button;
        assertTrue(JobRun.text(landing), JobRun.until(() -> landing.findViewById(confirm) != null && landing.findViewById(confirm).isShown()));
        // the review's date header at its top: the visit's month and day (today's)
        String visit = LocalDate.now(PARK).format(DateTimeFormatter.ofPattern("MMMM d", Locale.US));
        assertTrue(JobRun.text(landing), JobRun.until(() -> {
            ((RecyclerView) landing.findViewById(com.evtetec.pelretia.dlr.fastpass_lib.R.id.fp_review_and_confirm_recycler)).scrollToPosition(0);
            return JobRun.text(landing).contains(visit);
        }));
        landing.findViewById(confirm).performClick();
        assertTrue(JobRun.text(landing), JobRun.until(() -> JobRun.text(landing).contains("Selection Confirmed")));
        assertTrue(JobRun.text(landing).contains("Roaring Rapids") && JobRun.text(landing).contains("Join the draw"));

        // the stand-in holds the pass: Roaring Rapids for both guests from the chosen time
        String stored = BackendStandIn.store().fastPasses();
        assertTrue(stored, stored.contains("\"kind\":\"fastpass\",\"owner\"") && stored.contains("\"facilityId\":\"attRoaringRapids;")
                && stored.contains("\"start\":\"" + chosen + ":00\"") && stored.contains("\"guests\":[\"400000000000000001\",\"400000000000000003\"]"));
    }

    @Test
    public void anExperiencesRowOpensItsTimesAndATimePickedThereIsBooked() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        Activity landing = eveningExperiences(app);
        // the experience's own row opens its detail with its return times; a finger on a time shown whole goes on
        assertTrue(JobRun.until(() -> tap(landing.getWindow().getDecorView(), "Roaring Rapids")));
        Rect shownAt = new Rect();
        assertTrue(JobRun.tree(landing.getWindow().getDecorView()), JobRun.until(() -> {
            RecyclerView times = landing.findViewById(com.evtetec.pelretia.dlr.fastpass_lib.R.id.fp_detail_party_times_rv);
            for (int i = 0; times != null && i < times.getChildCount(); i++) {
                View time = find(times.getChildAt(i), com.evtetec.pelretia.dlr.fastpass_lib.R.id.fp_experience_time_time);
                if (((TextView) time).length() > 0 && time.getGlobalVisibleRect(shownAt) && shownAt.height() == time.getHeight()) {
                    return true;
                }
            }
            return false;
        }));
        // its facets (wait time, height, hours, description...) hold only their own texts: no redeem button, no empty time
        String detail = JobRun.text(landing);
        assertFalse(detail, detail.contains("RedeemFastPass") || detail.contains("-\n-\n-\n"));
        JobRun.finger(landing, shownAt.centerX(), shownAt.centerY());
        int confirm = com.evtetec.pelretia.dlr.fastpass_lib.R.id.fp_review_and_confirm_button;
        assertTrue(JobRun.text(landing), JobRun.until(() -> landing.findViewById(confirm) != null && landing.findViewById(confirm).isShown()));
        landing.findViewById(confirm).performClick();
        // the confirmation (its ticket draw) and the pass the stand-in holds
        assertTrue(JobRun.text(landing), JobRun.until(() -> JobRun.text(landing).contains("Join the draw")));
        assertTrue(BackendStandIn.store().fastPasses(), BackendStandIn.store().fastPasses().contains("\"facilityId\":\"attRoaringRapids;"));
    }

    @Test
    public void aPartyWithNoSelectionLeftTodayIsSentToResolveItsConflicts() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        syncFacilities(app);
        LoginResponse login = app.getCommonsComponent().getAuthenticationManager().login("li.wei@example.com", "Magic2024!");
        // the party already holds today's two selections (booked earlier: an offer found, locked and booked)
        for (int i = 0; i < 2; i++) {
            JobRun.bookFirstOffer(login, "400000000000000001,400000000000000003");
        }

        Intent intent = new SHDRFastPassLauncher(app, FastPassLauncher.FastPassNavigationActivityType.STANDBY_PASS).getIntent();
        Activity landing = Robolectric.buildActivity(SHDRFastPassLandingActivity.class, intent).setup().get();
        waitForText(landing, "Xiaoming Li 0003");
        landing.findViewById(com.evtetec.pelretia.fastpassui.R.id.fp_btn_choose_party_continue).performClick();

        // the party's conflicts (the stand-in's: no selection left today) are to be resolved before any date or experience
        String resolve = app.getString(com.evtetec.pelretia.fastpassui.R.string.fp_conflicts_title_fragment_ready);
        assertTrue(JobRun.text(landing), JobRun.until(() -> JobRun.text(landing).contains(resolve)));
        assertFalse(JobRun.text(landing).contains("Shanghai disneyland park"));
        String stored = BackendStandIn.store().fastPasses();
        assertEquals(stored, 2, stored.split("\"kind\":\"fastpass\"", -1).length - 1);
    }

    @Test
    public void theNoInventoryScreenComesBackWhenTheAppIsRestored() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        Activity landing = eveningExperiences(app);
        // a finger on a Roaring Rapids time locks it (the review opens), then a lock answered with no inventory
        assertTrue(JobRun.until(() -> firstTimeOf(landing, "Roaring Rapids") != null));
        JobRun.finger(landing, firstTimeOf(landing, "Roaring Rapids"));
        int confirm = com.evtetec.pelretia.dlr.fastpass_lib.R.id.fp_review_and_confirm_button;
        assertTrue(JobRun.text(landing), JobRun.until(() -> landing.findViewById(confirm) != null && landing.findViewById(confirm).isShown()));
        FastPassManager.FastPassLockOfferEvent noInventory = new FastPassManager.FastPassLockOfferEvent(false);
        noInventory.setResult(true);
        ((SHDRFastPassLandingActivity) landing).onFastPassLockOfferEvent(noInventory);
        String none = app.getString(com.evtetec.pelretia.dlr.fastpass_lib.R.string.dlr_fp_no_inventory);
        assertTrue(JobRun.text(landing), JobRun.until(() -> JobRun.text(landing).contains(none)));
        // the system ends the app in the background and makes the screen again from its saved state (which went through a parcel)
        Bundle saved = new Bundle();
        landingController.saveInstanceState(saved).pause().stop().destroy();
        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle restored = Bundle.CREATOR.createFromParcel(parcel);
        restored.setClassLoader(getClass().getClassLoader());
        Activity again = Robolectric.buildActivity(SHDRFastPassLandingActivity.class, landing.getIntent()).setup(restored).get();
        assertTrue(JobRun.text(again), JobRun.until(() -> JobRun.text(again).contains(none) && JobRun.text(again).contains("Roaring Rapids")));
    }

    /** Signed in, the standby pass from its landing, the whole party, the park, then its experiences' evening times. */
    private static Activity eveningExperiences(SHDRApplication app) throws Exception {
        syncFacilities(app);
        // the remote configuration the app's start fetches: its standby facilities, and the confirmation's ticket draw
        JobRun.fetchRemoteConfig();
        assertTrue(app.getCommonsComponent().getAuthenticationManager().login("li.wei@example.com", "Magic2024!").isAuthenticated());

        Intent intent = new SHDRFastPassLauncher(app, FastPassLauncher.FastPassNavigationActivityType.STANDBY_PASS).getIntent();
        landingController = Robolectric.buildActivity(SHDRFastPassLandingActivity.class, intent).setup();
        Activity landing = landingController.get();
        // the party the stand-in answers for the guest: names with the last four digits of each ticket
        String text = waitForText(landing, "Xiaoming Li 0003");
        assertTrue(text, text.contains("Wei Li 0001") && text.contains("Xiaoming Li 0003"));
        // the ticket's guest can edit the name: the party's edit-name shows its word
        assertTrue(text, text.contains(app.getString(com.evtetec.shanghaidisneyland_goo.R.string.fp_choose_party_member_edit_name)));

        // the whole party goes on: today is its only eligible date, then the park
        landing.findViewById(com.evtetec.pelretia.fastpassui.R.id.fp_btn_choose_party_continue).performClick();
        // (the park row takes a tap once the park's inventory has come in)
        assertTrue(JobRun.text(landing), JobRun.until(() -> {
            RecyclerView steps = landing.findViewById(com.evtetec.pelretia.fastpassui.R.id.scrollable_main);
            if (steps != null && steps.getAdapter() != null) {
                steps.scrollToPosition(steps.getAdapter().getItemCount() - 1);
            }
            return tap(landing.getWindow().getDecorView(), "Shanghai disneyland park");
        }));

        // the experiences with the stand-in's return times in the evening (the day's last period: late in the morning
        // or afternoon, that period's return times can all be gone)
        assertTrue(JobRun.text(landing), scrollUntil(landing, () -> JobRun.text(landing).contains("Roaring Rapids")));
        assertTrue(JobRun.text(landing), pickTime(landing, app.getString(com.evtetec.pelretia.fastpassui.R.string.fp_time_and_experience_time_evening)));
        return landing;
    }

    /** Scrolls the step's list, as the user does, until the condition holds (the list fills from the stand-in meanwhile). */
    private static boolean scrollUntil(Activity activity, BooleanSupplier condition) throws InterruptedException {
        int[] next = {0};
        return JobRun.until(() -> {
            RecyclerView steps = activity.findViewById(com.evtetec.pelretia.fastpassui.R.id.scrollable_main);
            if (steps != null && steps.getAdapter() != null && steps.getAdapter().getItemCount() > 0) {
                steps.scrollToPosition(next[0]++ % steps.getAdapter().getItemCount());
            }
            return condition.getAsBoolean();
        });
    }

    /** Swipes the step's time slider (at the list's top), as the user does, until the time named so shows, and picks it. */
    private static boolean pickTime(Activity activity, String label) throws InterruptedException {
        int[] next = {0};
        return JobRun.until(() -> {
            ((RecyclerView) activity.findViewById(com.evtetec.pelretia.fastpassui.R.id.scrollable_main)).scrollToPosition(0);
            RecyclerView times = activity.findViewById(com.evtetec.pelretia.fastpassui.R.id.fp_experiences_time_list);
            if (times != null && times.getAdapter() != null && times.getAdapter().getItemCount() > 0) {
                times.scrollToPosition(next[0]++ % times.getAdapter().getItemCount());
            }
            return tap(activity.getWindow().getDecorView(), label);
        });
    }

    /** The first return time shown in the experience row named so, or null while none shows. */
    private static View firstTimeOf(Activity activity, String experience) {
        RecyclerView list = activity.findViewById(com.evtetec.pelretia.fastpassui.R.id.scrollable_main);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (JobRun.text(row).contains(experience)) {
                return find(row, com.evtetec.pelretia.dlr.fastpass_lib.R.id.fp_experience_time_time);
            }
        }
        return null;
    }
}
