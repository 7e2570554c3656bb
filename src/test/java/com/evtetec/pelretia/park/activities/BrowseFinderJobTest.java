package com.evtetec.pelretia.park.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.evtetec.pelretia.facilityui.activities.FacilityJobs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import pelretia.disney.com.shdr.JobRun;
import pelretia.disney.com.shdr.SHDRApplication;
import standin.backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class BrowseFinderJobTest {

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
    public void homeListShowsTheBackendsAttractions() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        FacilityJobs.startApp(app);
        Activity home = Robolectric.buildActivity(FinderActivity.class, new Intent(app, FinderActivity.class)).setup().get();
        View screen = home.getWindow().getDecorView();
        String lists = app.getString(com.evtetec.pelretia.park.R.string.icon_lists);
        String maps = app.getString(com.evtetec.pelretia.park.R.string.icon_maps);

        // The map/list toggle: to the map, then (after its tap debounce) to the list of the selected category.
        assertTrue(FacilityJobs.tap(screen, maps));
        FacilityJobs.waitForText(home, lists);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(FacilityJobs.tap(screen, lists));
        String first = FacilityJobs.waitForText(home, "Buzz Lightyear Planet Rescue");
        assertTrue(first, first.contains("Buzz Lightyear Planet Rescue") && !first.contains("Pinocchio Village Kitchen"));
        assertTrue(FacilityJobs.textOf(screen), FacilityJobs.scrollTo(home, "TRON Lightcycle Power Run"));
    }
}
