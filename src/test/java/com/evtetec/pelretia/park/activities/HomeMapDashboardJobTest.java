package com.evtetec.pelretia.park.activities;

import android.view.View;

import com.evtetec.pelretia.park.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pelretia.disney.com.shdr.ProgramStart;
import standin.backend.BackendStandIn;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The park home: the welcome dashboard over the map, and "tap to explore" leaving the map with its
 * category carousel.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMapDashboardJobTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
    }

    @After
    public void tearDown() {
        BackendStandIn.stop();
    }

    @Test
    public void exploringTheMapShowsTheCategoryCarousel() {
        ProgramStart phone = ProgramStart.launchToHomeScreen();
        final FinderActivity home = phone.waitFor(FinderActivity.class, 5000);
        assertNotNull("top: " + phone.top(), home);
        assertTrue(phone.until(() -> ProgramStart.text(home.getWindow().getDecorView()).contains("Plan your visit"), 10000));

        home.findViewById(R.id.launch_tap_area).performClick();
        final String attractions = home.getString(R.string.facility_type_attractions);
        boolean shown = phone.until(() -> home.findViewById(R.id.fragment_carousel).isShown()
                && ProgramStart.text(home.findViewById(R.id.fragment_carousel)).contains(attractions), 5000);
        assertTrue(((com.evtetec.pelretia.support.widget.SlidingUpDashboard) home.findViewById(R.id.sliding_layout)).getPanelState()
                + " carousel " + home.findViewById(R.id.fragment_carousel).getVisibility() + "/" + ((android.view.ViewGroup) home.findViewById(R.id.fragment_carousel)).getChildAt(0).getVisibility()
                + ProgramStart.text(home.getWindow().getDecorView()), shown);
        assertTrue(ProgramStart.text(home.findViewById(R.id.fragment_carousel))
                .contains(home.getString(R.string.facility_type_dining)));
    }
}
