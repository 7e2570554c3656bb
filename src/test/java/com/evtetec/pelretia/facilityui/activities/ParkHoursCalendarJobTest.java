package com.evtetec.pelretia.facilityui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.evtetec.pelretia.facilityui.R;

import pelretia.disney.com.shdr.JobRun;
import pelretia.disney.com.shdr.SHDRApplication;
import standin.backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class ParkHoursCalendarJobTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
    }

    @After
    public void tearDown() {
        JobRun.closeScreens();
        BackendStandIn.stop();
    }

    @Test
    public void parkHoursDeepLinkShowsTodaysHoursFromTheBackend() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        FacilityJobs.startApp(app);

        Intent next = FacilityJobs.dispatchDeepLink("wdpr-shdr://parkhours");
        // The deep link must resolve to ParkHoursActivity before that screen is built from the
        // same intent.
        assertEquals(ParkHoursActivity.class.getName(), next.getComponent().getClassName());

        Activity hours = Robolectric.buildActivity(ParkHoursActivity.class, next).setup().get();
        // Shanghai Disneyland's hours in the stand-in: 09:00 to 20:00 on weekdays, 08:30 to 21:30 at weekends.
        DayOfWeek today = LocalDate.now(ZoneId.of("Asia/Shanghai")).getDayOfWeek();
        boolean weekend = today == DayOfWeek.SATURDAY || today == DayOfWeek.SUNDAY;
        // Times are matched in 12-hour form, e.g. a Sunday's 21:30 close is expected as "9:30 PM"
        // and a Tuesday's 20:00 close as "8:00 PM".
        String opens = weekend ? "8:30 AM" : "9:00 AM";
        String closes = weekend ? "9:30 PM" : "8:00 PM";
        String text = FacilityJobs.waitForText(hours, opens);
        assertTrue(text, text.contains(opens) && text.contains(closes));
        // the day strip starts at today, named by its day of the month
        assertEquals(String.valueOf(LocalDate.now(ZoneId.of("Asia/Shanghai")).getDayOfMonth()),
                ((TextView) hours.findViewById(R.id.calendar_day_number)).getText().toString());
        // and shows on screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(hours.findViewById(R.id.calendar_day_number).getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void monthViewShowsThePickedDaysHours() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        FacilityJobs.startApp(app);
        Activity hours = Robolectric.buildActivity(ParkHoursActivity.class,
                FacilityJobs.dispatchDeepLink("wdpr-shdr://parkhours")).setup().get();
        // Waits for any afternoon time, so the hours have loaded before the mode toggle is
        // pressed.
        FacilityJobs.waitForText(hours, "PM");

        hours.findViewById(R.id.calendar_mode_toggle).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A day of the other kind (weekend or weekday) than today, after this week, picked by its cell (the one
        // the spoken date names: the cell's label, its day of the month, stands in other months too).
        LocalDate today = LocalDate.now(ZoneId.of("Asia/Shanghai"));
        boolean weekend = today.getDayOfWeek() == DayOfWeek.SATURDAY || today.getDayOfWeek() == DayOfWeek.SUNDAY;
        // E.g. on Tuesday 11 June the next Saturday is 15 June, and one week on gives 22 June; on
        // a Saturday, the next Wednesday plus a week is picked. The extra week keeps the day out
        // of the current week.
        LocalDate day = today.with(TemporalAdjusters.next(weekend ? DayOfWeek.WEDNESDAY : DayOfWeek.SATURDAY)).plusWeeks(1);
        String spoken = day.format(DateTimeFormatter.ofPattern(hours.getString(R.string.calendar_accessible_date_format)));
        ArrayList<View> cells = new ArrayList<>();
        assertTrue(spoken, FacilityJobs.waitFor(() -> {
            // findViewsWithText appends its matches to cells. The poll ends once a cell exists and
            // performClick returns true, meaning a click listener handled the tap.
            hours.getWindow().getDecorView().findViewsWithText(cells, spoken, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            return !cells.isEmpty() && cells.get(0).performClick();
        }));
        TextView cell = (TextView) cells.get(0);
        // The cell must be at least one text line high, so its day number is not cut off.
        assertTrue(cell.getHeight() + " high", cell.getHeight() >= cell.getLineHeight());

        String closes = weekend ? "8:00 PM" : "9:30 PM";
        FacilityJobs.scrollTo(hours, closes);
        String text = FacilityJobs.waitForText(hours, closes);
        // The picked day's hours must show and today's closing time must be gone. E.g. with a
        // weekday today, 8:30 AM and 9:30 PM must be present and 8:00 PM absent.
        assertTrue(text, text.contains(weekend ? "9:00 AM" : "8:30 AM") && text.contains(closes)
                && !text.contains(weekend ? "9:30 PM" : "8:00 PM"));
    }
}
