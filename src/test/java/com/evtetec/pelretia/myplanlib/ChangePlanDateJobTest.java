/*
 * End-to-end Robolectric journeys through the plan screens, with BackendStandIn started and
 * ManifestProviders installed before each test and screens closed and the backend stopped after
 * it. Two tests reach the change-date screen through earlyEntryDetailOpeningTheChangeDate: one
 * picks a day, confirms it and expects the reopened plans to show the new date, and the other taps
 * the visit's own date and expects nothing to become confirmable. The third books an offer, opens
 * its detail, cancels it and expects the empty-plan card. Each next screen is built from the
 * Intent its predecessor started, and results are handed back with receiveResult.
 */
package com.evtetec.pelretia.myplanlib;

import static com.evtetec.pelretia.myplanlib.MyPlanJobTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.myplanlib.activities.MyPlanActivity;
import com.evtetec.pelretia.myplanlib.activities.MyPlanChangeDateActivity;
import com.evtetec.pelretia.myplanlib.activities.MyPlanDetailActivity;
import com.evtetec.pelretia.myplanlib.activities.MyPlanFastPassCancelEntitlementActivity;
import com.evtetec.pelretia.httpclient.authentication.model.LoginResponse;
import com.google.gson.JsonObject;

import java.net.URL;
import java.time.Clock;
import java.time.Duration;
import java.time.ZoneId;
import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.evtetec.pelretia.facilityui.activities.FacilityJobs;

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
    public void earlyEntryVisitMovesToTheDayPickedInTheCalendar() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        // The returned detail has already had its change-date link tapped, so its next started
        // activity is the change-date screen.
        Activity detail = earlyEntryDetailOpeningTheChangeDate(app);
        Intent change = shadowOf(detail).getNextStartedActivity();
        assertEquals(MyPlanChangeDateActivity.class.getName(), change.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(MyPlanChangeDateActivity.class, change).setup().get();
        String text = waitForText(screen, "Change date");
        assertTrue(text, text.contains("Change date"));
        // the calendar waits for the stand-in's exchangeable dates before a day can be chosen
        assertFalse(screen.findViewById(R.id.button_change_date).isEnabled());
        assertTrue(JobRun.until(() -> screen.getWindow().getDecorView().findViewWithTag("disney_month_view_recycler1") != null));

        // the 24th of next month (inside the stand-in's window of other dates; a later row of the grid), tapped as on the phone: the day
        // cells take taps through the month grid's item-touch listener
        RecyclerView days = screen.getWindow().getDecorView().findViewWithTag("disney_month_view_recycler1");
        // Keeps the last child whose text reads "24"; if no cell matches, day stays null and the
        // test fails on the next line.
        View day = null;
        for (int i = 0; i < days.getChildCount(); i++) {
            if ("24".contentEquals(((TextView) days.getChildAt(i)).getText())) {
                day = days.getChildAt(i);
            }
        }
        // getX and getY are relative to the parent, which is the days grid itself, so the centre
        // computed here is in the coordinates the grid's touch handling expects.
        float x = day.getX() + day.getWidth() / 2f;
        float y = day.getY() + day.getHeight() / 2f;
        // Both events share the same down time, and the UP comes 50 ms later, well inside the
        // long-press timeout, so the pair reads as a tap.
        long now = SystemClock.uptimeMillis();
        days.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        days.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The tag holds year, month and day separated by dashes, with a zero-based month, hence
        // the +1 (month field 0 becomes LocalDate month 1). LocalDate.toString gives the ISO
        // yyyy-MM-dd text that the reopened plans are searched for.
        String[] tag = ((String) day.getTag()).split("-");
        String newDate = LocalDate.of(Integer.parseInt(tag[0]), Integer.parseInt(tag[1]) + 1, Integer.parseInt(tag[2])).toString();
        assertTrue(screen.findViewById(R.id.button_change_date).isEnabled());

        screen.findViewById(R.id.button_change_date).performClick();
        // the screen closes by sliding its panel down, which advances as frames are drawn
        Bitmap frame = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        // Each poll draws the decor view into an off-screen bitmap, because the slide-down only
        // advances when frames are drawn and isFinishing turns true only at its end.
        assertTrue(JobRun.until(() -> {
            screen.getWindow().getDecorView().draw(new Canvas(frame));
            return screen.isFinishing();
        }));
        assertEquals(2, shadowOf(screen).getResultCode());
        // The two activities were built separately, so the detail sees the change screen's result
        // only when it is handed over here.
        shadowOf(detail).receiveResult(change, shadowOf(screen).getResultCode(), null);
        assertTrue(detail.isFinishing());

        // the plans, opened again, show the order on the date the stand-in now holds
        Activity again = Robolectric.buildActivity(MyPlanActivity.class,
                new MyPlanLauncher(app, MyPlanLauncher.NavigationActivityType.MY_PLAN_EARLY_ENTRY).getIntent()).setup().get();
        // waitForText comes from MyPlanJobTest; its returned text doubles as the assertion
        // message.
        text = waitForText(again, newDate);
        assertTrue(text, text.contains(newDate) && text.contains("EE0000001"));
    }

    @Test
    public void fastPassIsCancelledFromItsPlanDetail() throws Exception {
        ZoneId park = ZoneId.of("Asia/Shanghai");
        // Fixes the backend store's clock at 10:00 on today's date in the park's time zone, so the
        // booking below happens at a known time on the day the app also sees as today.
        BackendStandIn.store().setClock(Clock.fixed(LocalDate.now(park).atTime(10, 0).atZone(park).toInstant(), park));
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        // Signs in through the app's own AuthenticationManager so the plan screens load this
        // guest's bookings.
        LoginResponse login = app.getCommonsComponent().getAuthenticationManager().login("li.wei@example.com", "Magic2024!");
        // a FastPass the guest booked earlier for the annual pass: today's first offer, locked and booked
        JsonObject experience = JobRun.bookFirstOffer(login, "400000000000000001");
        assertEquals("attTronLightcyclePowerRun", experience.get("id").getAsString());
        // the park's facilities, synced at the app's start
        FacilityJobs.syncFacilities(app);

        Activity plans = Robolectric.buildActivity(MyPlanActivity.class,
                new MyPlanLauncher(app, MyPlanLauncher.NavigationActivityType.MY_PLAN_FP).getIntent()).setup().get();
        String text = waitForText(plans, "TRON Lightcycle Power Run");
        assertTrue(text, text.contains("TRON Lightcycle Power Run"));
        // Lets delayed main-looper work run for two seconds before the card is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        plans.findViewById(R.id.cardSummaryInfo).performClick();
        Intent detailIntent = shadowOf(plans).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(MyPlanDetailActivity.class, detailIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // clickable() skips same-id views without listeners. If nothing matches, the screen text
        // from JobRun.text serves as the failure message, and the view-tree dump from JobRun.tree
        // explains a panel that is not on screen.
        View cancelPanel = clickable(detail.getWindow().getDecorView(), R.id.cancelPanel);
        assertNotNull(JobRun.text(detail), cancelPanel);
        assertTrue(cancelPanel.isShown());
        assertTrue(JobRun.tree(detail.getWindow().getDecorView()), JobRun.onScreen(cancelPanel));
        cancelPanel.performClick();

        Intent cancelIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(MyPlanFastPassCancelEntitlementActivity.class.getName(), cancelIntent.getComponent().getClassName());
        Activity cancel = Robolectric.buildActivity(MyPlanFastPassCancelEntitlementActivity.class, cancelIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the whole party starts selected
        cancel.findViewById(R.id.fp_btn_choose_party_continue).performClick();
        Bitmap frame = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        assertTrue(JobRun.until(() -> {
            cancel.getWindow().getDecorView().draw(new Canvas(frame));
            return cancel.isFinishing();
        }));
        // Result code 1 from the cancel screen is passed to the detail, which then finishes.
        assertEquals(1, shadowOf(cancel).getResultCode());
        shadowOf(detail).receiveResult(cancelIntent, shadowOf(cancel).getResultCode(), null);
        assertTrue(detail.isFinishing());

        // the plans, opened again, no longer hold the FastPass the stand-in cancelled: the tab offers its empty-plan card
        Activity again = Robolectric.buildActivity(MyPlanActivity.class,
                new MyPlanLauncher(app, MyPlanLauncher.NavigationActivityType.MY_PLAN_FP).getIntent()).setup().get();
        text = waitForText(again, "No plans yet");
        assertTrue(text, text.contains("No plans yet") && !text.contains("TRON"));
    }

    @Test
    public void theVisitsOwnDateHasNoAvailabilityAndCannotBeChosen() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        Activity detail = earlyEntryDetailOpeningTheChangeDate(app);
        Activity screen = Robolectric.buildActivity(MyPlanChangeDateActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        // Waits until the calendar has built its month grids before searching them.
        assertTrue(JobRun.until(() -> screen.getWindow().getDecorView().findViewWithTag("disney_month_view_recycler1") != null));

        // the day the visit is already on (three days ahead at the park) is not among the stand-in's exchangeable dates
        LocalDate visit = LocalDate.now(ZoneId.of("Asia/Shanghai")).plusDays(3);
        View day = null;
        RecyclerView days = null;
        // Searches the grids tagged recycler0 and recycler1 and stops once the day is found.
        // String.valueOf turns a missing tag into "null", whose split has one part, so the length
        // check skips it.
        for (int m = 0; m < 2 && day == null; m++) {
            days = screen.getWindow().getDecorView().findViewWithTag("disney_month_view_recycler" + m);
            for (int i = 0; days != null && i < days.getChildCount(); i++) {
                String[] tag = String.valueOf(days.getChildAt(i).getTag()).split("-");
                if (tag.length == 3 && LocalDate.of(Integer.parseInt(tag[0]), Integer.parseInt(tag[1]) + 1, Integer.parseInt(tag[2])).equals(visit)) {
                    day = days.getChildAt(i);
                }
            }
        }
        assertNotNull(day);
        float x = day.getX() + day.getWidth() / 2f;
        float y = day.getY() + day.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        days.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        days.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs anything the tap posted before checking that the confirm button stays disabled and
        // the screen stays open.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.findViewById(R.id.button_change_date).isEnabled());
        assertFalse(screen.isFinishing());
    }

    /** The early entry's plan detail, its change-date link tapped. */
    private static Activity earlyEntryDetailOpeningTheChangeDate(SHDRApplication app) throws Exception {
        // The sign-in must succeed before the plans are opened, or they would have no early-entry
        // order to show.
        assertTrue(app.getCommonsComponent().getAuthenticationManager().login("li.wei@example.com", "Magic2024!").isAuthenticated());

        Activity plans = Robolectric.buildActivity(MyPlanActivity.class,
                new MyPlanLauncher(app, MyPlanLauncher.NavigationActivityType.MY_PLAN_EARLY_ENTRY).getIntent()).setup().get();
        // Waits for the order number to appear, then idles two seconds so the card is ready to
        // take the click.
        waitForText(plans, "EE0000001");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        plans.findViewById(R.id.cardSummaryInfo).performClick();
        Intent detailIntent = shadowOf(plans).getNextStartedActivity();
        // Confirms that tapping the card opens the plan detail before building that screen from
        // the same intent.
        assertEquals(MyPlanDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(MyPlanDetailActivity.class, detailIntent).setup().get();
        String text = waitForText(detail, "change the visit date");

        // the link in the change-date note, tapped: the note's link movement gives a tap on its words to the first link
        // there, as on the phone
        TextView note = detail.findViewById(R.id.changeDateContent);
        ClickableSpan[] links = ((Spanned) note.getText()).getSpans(0, note.getText().length(), ClickableSpan.class);
        // Fails with the screen's text when the note carries no link.
        assertTrue(text, links.length > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Calling onClick directly gives the same action a tap on the link would; the caller then
        // reads the change-date intent from the detail's shadow.
        links[0].onClick(note);

        return detail;
    }

    /** The shown view with this id that takes clicks (the detail's facets repeat some ids). */
    private static View clickable(View view, int id) {
        // Depth-first search in child order that returns the first match. A view with the right id
        // but no click listener is searched through rather than returned, and null comes back when
        // nothing matches.
        if (view.getId() == id && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((android.view.ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
