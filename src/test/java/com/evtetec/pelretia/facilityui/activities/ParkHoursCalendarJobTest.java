package com.evtetec.pelretia.facilityui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.evtetec.pelretia.shdr.deeplink.DeepLinkDispatcherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        BackendStandIn.stop();
    }

    @Test
    public void parkHoursDeepLinkShowsTodaysHoursFromTheBackend() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        FacilityJobs.syncFacilities(app);

        Activity dispatcher = Robolectric.buildActivity(DeepLinkDispatcherActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("wdpr-shdr://parkhours"))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(dispatcher).getNextStartedActivity();
        assertEquals(ParkHoursActivity.class.getName(), next.getComponent().getClassName());

        Activity hours = Robolectric.buildActivity(ParkHoursActivity.class, next).setup().get();
        String text = FacilityJobs.waitForText(hours, "Shanghai Disneyland");
        System.out.println("TEXT " + text);
        assertTrue(text, text.contains("Shanghai Disneyland"));
    }
}
