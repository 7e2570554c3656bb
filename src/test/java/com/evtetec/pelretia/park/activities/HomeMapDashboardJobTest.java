package com.evtetec.pelretia.park.activities;

import android.view.View;
import android.view.ViewGroup;

import com.evtetec.pelretia.park.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pelretia.disney.com.shdr.JobRun;
import pelretia.disney.com.shdr.ProgramStart;
import standin.backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The park home's welcome dashboard: its popular experiences and spotlight cards come from the
 * backend's content lists (only the visible entries with a facility).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMapDashboardJobTest {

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
    public void dashboardShowsTheBackendsExperiencesAndSpotlight() {
        ProgramStart phone = ProgramStart.launchToHomeScreen();
        final FinderActivity home = phone.waitFor(FinderActivity.class, 5000);
        assertNotNull("top: " + phone.top(), home);
        final View dashboard = home.findViewById(R.id.dashboard_container);
        assertTrue(ProgramStart.text(dashboard),
                phone.until(() -> ProgramStart.text(dashboard).contains("Plan your visit"), 10000));

        // the backend lists two visible experiences with their facilities
        assertEquals(2, count(dashboard, R.id.experienceTitle));
        assertTrue(ProgramStart.text(dashboard).contains(home.getString(R.string.dashboard_popular_experience_section_title)));
    }

    private static int count(View view, int id) {
        int found = view.getId() == id && view.isShown() ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found += count(((ViewGroup) view).getChildAt(i), id);
            }
        }
        return found;
    }
}
