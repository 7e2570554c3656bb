package com.evtetec.pelretia.shdr.fastpass_lib;

import static com.evtetec.pelretia.facilityui.activities.FacilityJobs.scrollTo;
import static com.evtetec.pelretia.facilityui.activities.FacilityJobs.syncFacilities;
import static com.evtetec.pelretia.facilityui.activities.FacilityJobs.tap;
import static com.evtetec.pelretia.facilityui.activities.FacilityJobs.textOf;
import static com.evtetec.pelretia.facilityui.activities.FacilityJobs.waitForText;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.evtetec.pelretia.dlr.fastpass_lib.FastPassLauncher;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.SHDRPremiumLandingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pelretia.disney.com.shdr.JobRun;
import pelretia.disney.com.shdr.ManifestProviders;
import pelretia.disney.com.shdr.SHDRApplication;
import standin.backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class PremierAccessPurchaseJobTest {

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
    public void premierAccessListShowsOffersAndChoosingOneOpensItsDetail() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        syncFacilities(app);
        assertTrue(app.getCommonsComponent().getAuthenticationManager().login("li.wei@example.com", "Magic2024!").isAuthenticated());

        Intent intent = new SHDRFastPassLauncher(app, FastPassLauncher.FastPassNavigationActivityType.PREMIUM).getIntent();
        Activity landing = Robolectric.buildActivity(SHDRPremiumLandingActivity.class, intent).setup().get();
        boolean shown = scrollTo(landing, "TRON Lightcycle Power Run");
        String text = textOf(landing.getWindow().getDecorView());
        // the stand-in's premier offers with their prices
        assertTrue(text, shown && text.contains("150") && text.contains("Roaring Rapids") && text.contains("100"));

        assertTrue(tap(landing.getWindow().getDecorView(), "TRON Lightcycle Power Run"));
        // the chosen experience's detail: its land from the synced facility
        String detail = waitForText(landing, "Tomorrowland");
        // and the offer still on sale today, with its price
        assertTrue(detail, detail.contains("Tomorrowland") && detail.contains("150.00") && !detail.contains("unavailable"));
    }
}
