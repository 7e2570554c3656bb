/*
 * Opens the finder home screen from launch and waits for the dashboard's quick actions. It scrolls
 * the sideways action list one position at a time until the park hours label shows on screen. It
 * then taps that label and expects the park hours screen.
 */
package com.evtetec.pelretia.park.dashboard.ctas;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.facilityui.activities.ParkHoursActivity;
import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.activities.FinderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pelretia.disney.com.shdr.JobRun;
import pelretia.disney.com.shdr.ProgramStart;
import standin.backend.BackendStandIn;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The dashboard's quick actions open their screens: the park hours button opens park hours. */
@RunWith(RobolectricTestRunner.class)
public class DashboardCtasJobTest {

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
    public void parkHoursButtonOpensParkHours() {
        ProgramStart phone = ProgramStart.launchToHomeScreen();
        final FinderActivity home = phone.waitFor(FinderActivity.class, 5000);
        assertNotNull("top: " + phone.top(), home);
        final String parkHours = home.getString(R.string.dashboard_cta_park_hours);
        // Waits until the first quick action's text view exists.
        assertTrue(phone.until(() -> home.findViewById(R.id.finder_detail_text) != null, 5000));
        // the quick actions scroll sideways: the user swipes along until the park hours button shows
        RecyclerView actions = (RecyclerView) home.findViewById(R.id.finder_detail_text).getParent().getParent();
        // Stops as soon as the label shows, or after every position; if the label never shows, the
        // tap below fails.
        for (int i = 0; i < actions.getAdapter().getItemCount()
                && !ProgramStart.text(home.getWindow().getDecorView()).contains(parkHours); i++) {
            actions.scrollToPosition(i);
            // Lets each scroll lay out before the screen's text is read again.
            phone.settle(200);
        }

        phone.tap(parkHours);
        // Park hours must open within five seconds, and on failure the message names the top
        // activity.
        assertNotNull("top: " + phone.top(), phone.waitFor(ParkHoursActivity.class, 5000));
    }
}
