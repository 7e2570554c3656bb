package com.evtetec.pelretia.facilityui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.evtetec.pelretia.facilityui.R;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        assertEquals(ParkHoursActivity.class.getName(), next.getComponent().getClassName());

        Activity hours = Robolectric.buildActivity(ParkHoursActivity.class, next).setup().get();
        // Shanghai Disneyland's hours in the stand-in: 09:00 to 20:00 on weekdays, 08:30 to 21:30 at weekends.
        DayOfWeek today = LocalDate.now(ZoneId.of("Asia/Shanghai")).getDayOfWeek();
        boolean weekend = today == DayOfWeek.SATURDAY || today == DayOfWeek.SUNDAY;
        String opens = weekend ? "8:30 AM" : "9:00 AM";
        String closes = weekend ? "9:30 PM" : "8:00 PM";
        String text = FacilityJobs.waitForText(hours, opens);
        assertTrue(text, text.contains(opens) && text.contains(closes));
        // the day strip starts at today, named by its day of the month
        assertEquals(String.valueOf(LocalDate.now(ZoneId.of("Asia/Shanghai")).getDayOfMonth()),
                ((TextView) hours.findViewById(R.id.calendar_day_number)).getText().toString());
    }
}
