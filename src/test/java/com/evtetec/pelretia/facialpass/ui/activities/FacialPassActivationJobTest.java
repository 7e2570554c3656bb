package com.evtetec.pelretia.facialpass.ui.activities;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import pelretia.disney.com.shdr.JobRun;
import com.evtetec.pelretia.facialpass.R;
import standin.backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FacialPassActivationJobTest {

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
    public void activationGoesFromThePrivacyPolicyToPassSelection() throws Exception {
        JobRun.signIn("li.wei@example.com", "Magic2024!");
        HashMap<String, String> orderNames = new HashMap<>();
        orderNames.put("shdr-sunday-annual-pass", "Sunday Annual Pass");
        Intent intent = JobRun.navigationEntries()
                .getPassActiveNavigationEntry("70000001", "4000000000000001", orderNames, true).getTarget();
        Activity policy = JobRun.start(PrivacyPolicyActivity.class, intent).get();
        assertTrue("policy shown", JobRun.until(() -> JobRun.text(policy).contains(policy.getString(R.string.online_redeem_for_self))));
        policy.findViewById(R.id.redeem_for_self_button).performClick();
        JobRun.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PassSelectActivity.class.getName(), next.getComponent().getClassName());
        Activity select = JobRun.start(PassSelectActivity.class, next).get();
        // The passes of the order come from the stand-in's ticket service; photo capture that follows needs the camera.
        assertTrue("passes of the order listed", JobRun.until(() -> {
            RecyclerView list = select.findViewById(R.id.pass_recycler_view);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 1;
        }));
    }
}
