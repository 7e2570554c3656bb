package com.evtetec.pelretia.myplanlib;

import android.app.Activity;
import android.content.Intent;

import com.evtetec.pelretia.myplanlib.activities.MyPlanActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pelretia.disney.com.shdr.JobRun;
import pelretia.disney.com.shdr.ManifestProviders;
import standin.backend.BackendStandIn;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyTicketsAndPassesJobTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
        // a phone creates the manifest's providers at start; Robolectric only on first use
        ManifestProviders.install();
    }

    @After
    public void tearDown() {
        JobRun.closeScreens();
        BackendStandIn.stop();
    }

    @Test
    public void signedInGuestSeesHisTicketsAndPassesFromTheStandIn() throws Exception {
        JobRun.signIn("li.wei@example.com", "Magic2024!");
        Intent intent = JobRun.navigationEntries().getMyPlanNavigationEntry(
                MyPlanLauncher.NavigationActivityType.MY_PLAN_TICKET_AND_PASSES, true, null).getTarget();
        Activity activity = JobRun.start(MyPlanActivity.class, intent).get();
        // The tickets & passes tab lists the guest's pass and tickets from the stand-in's plan service.
        assertTrue(JobRun.text(activity), MyPlanJobTest.scrollUntil(activity, "Sunday Annual Pass"));
        assertTrue(JobRun.text(activity), MyPlanJobTest.scrollUntil(activity, "Shanghai Disneyland Ticket"));
    }
}
