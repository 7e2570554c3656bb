package com.evtetec.pelretia.myplanlib;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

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
import static org.robolectric.Shadows.shadowOf;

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
        assertTrue(rows(activity), JobRun.until(() -> rows(activity).contains("Sunday Annual Pass")
                && rows(activity).contains("Shanghai Disneyland Ticket")));
    }

    /** The text of every row of the plan's list, each scrolled into view (the list lays out only what fits). */
    private static String rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.scrollable_child);
        StringBuilder text = new StringBuilder();
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            text.append(row == null ? "" : JobRun.text(row.itemView));
        }
        return text.toString();
    }
}
