package com.evtetec.pelretia.facilityui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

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
public class FacilityDetailJobTest {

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
    public void attractionDeepLinkShowsTheFacilityFromTheBackend() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        FacilityJobs.startApp(app);

        Intent next = FacilityJobs.dispatchDeepLink("wdpr-shdr://attraction/attTronLightcyclePowerRun&entityType=Attraction&destination=shdr");
        assertEquals(FinderDetailsActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(FinderDetailsActivity.class, next).setup().get();
        String text = FacilityJobs.waitForText(detail, "TRON Lightcycle Power Run");
        assertTrue(text, text.contains("TRON Lightcycle Power Run") && text.contains("Tomorrowland"));
    }
}
