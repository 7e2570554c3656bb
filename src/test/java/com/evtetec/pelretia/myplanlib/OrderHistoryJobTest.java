package com.evtetec.pelretia.myplanlib;

import static com.evtetec.pelretia.myplanlib.MyPlanJobTest.waitForText;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.evtetec.pelretia.myplanlib.activities.MyPlanOrderHistoryActivity;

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
public class OrderHistoryJobTest {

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
    public void signedInGuestSeesPastOrders() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        assertTrue(app.getCommonsComponent().getAuthenticationManager().login("li.wei@example.com", "Magic2024!").isAuthenticated());

        // the intent SHDRNavigationEntriesProviderImpl.getOrderHistoryEntry() navigates to
        Activity history = Robolectric.buildActivity(MyPlanOrderHistoryActivity.class,
                new Intent(app, MyPlanOrderHistoryActivity.class)).setup().get();
        String text = waitForText(history, "SO9000000002");
        // the seeded orders, each with its number and amount under its month: the booked one and an older one left unpaid
        assertTrue(text, text.contains("SO9000000001") && text.contains("¥870.00") && text.contains("SO9000000002") && text.contains("¥325.00"));
    }
}
