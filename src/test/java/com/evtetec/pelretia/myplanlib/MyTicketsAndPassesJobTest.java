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
import standin.backend.BackendStandIn;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyTicketsAndPassesJobTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
    }

    @After
    public void tearDown() {
        BackendStandIn.stop();
    }

    @Test
    public void signedInGuestSeesHisTicketsAndPassesFromTheStandIn() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        JobRun.signIn("li.wei@example.com", "Magic2024!");
        Intent intent = JobRun.navigationEntries().getMyPlanNavigationEntry(
                MyPlanLauncher.NavigationActivityType.MY_PLAN_TICKET_AND_PASSES, true, null).getTarget();
        Activity activity = JobRun.start(MyPlanActivity.class, intent).get();
        JobRun.until(() -> JobRun.text(activity).contains("Sunday Annual Pass"));
        System.out.println("MYPLAN\n" + JobRun.tree(activity.getWindow().getDecorView()));
        assertTrue(JobRun.text(activity), JobRun.text(activity).contains("Sunday Annual Pass"));
    }
}
