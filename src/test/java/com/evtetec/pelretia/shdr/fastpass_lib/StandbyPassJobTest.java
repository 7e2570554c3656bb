package com.evtetec.pelretia.shdr.fastpass_lib;

import static com.evtetec.pelretia.myplanlib.MyPlanJobTest.waitForText;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.evtetec.pelretia.dlr.fastpass_lib.FastPassLauncher;
import com.evtetec.pelretia.shdr.fastpass_lib.core_fp.SHDRFastPassLandingActivity;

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
public class StandbyPassJobTest {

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
    public void standbyPassLandingShowsTheGuestsParty() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        assertTrue(app.getCommonsComponent().getAuthenticationManager().login("li.wei@example.com", "Magic2024!").isAuthenticated());

        Intent intent = new SHDRFastPassLauncher(app, FastPassLauncher.FastPassNavigationActivityType.STANDBY_PASS).getIntent();
        Activity landing = Robolectric.buildActivity(SHDRFastPassLandingActivity.class, intent).setup().get();
        // the party the stand-in answers for the guest: names with the last four digits of each ticket
        String text = waitForText(landing, "Xiaoming Li 0003");
        assertTrue(text, text.contains("Wei Li 0001") && text.contains("Xiaoming Li 0003"));
    }
}
