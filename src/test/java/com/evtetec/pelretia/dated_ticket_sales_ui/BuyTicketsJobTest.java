package com.evtetec.pelretia.dated_ticket_sales_ui;

import android.app.Activity;
import android.widget.RadioButton;

import com.evtetec.pelretia.dated_ticket_sales_ui.activities.SHDRTicketSalesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pelretia.disney.com.shdr.JobRun;
import com.evtetec.pelretia.dated_ticket_sales_ui.R;
import standin.backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BuyTicketsJobTest {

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
    public void buyTicketsOpensTheNativeDatedFlowWithTheStandInCalendarAndPrices() throws Exception {
        // The remote configuration the start-up sync fetches turns the hybrid ticket flow off.
        JobRun.fetchRemoteConfig();
        android.content.Intent intent = JobRun.navigationEntries().getTicketSalesNavigationEntry().getTarget();
        assertEquals(SHDRTicketSalesActivity.class.getName(), intent.getComponent().getClassName());

        Activity activity = JobRun.start(SHDRTicketSalesActivity.class, intent).get();
        assertTrue("calendar loaded", JobRun.until(() -> activity.findViewById(R.id.btn_today) != null
                && activity.findViewById(R.id.btn_today).isShown()));
        System.out.println("BEFORE\n" + JobRun.text(activity));
        ((RadioButton) activity.findViewById(R.id.btn_pick_date)).performClick();
        JobRun.until(() -> JobRun.text(activity).contains("Prices per ticket vary by date."));
        System.out.println("AFTER\n" + JobRun.text(activity));
        assertTrue(JobRun.text(activity), JobRun.text(activity).contains("Prices per ticket vary by date."));
    }
}
