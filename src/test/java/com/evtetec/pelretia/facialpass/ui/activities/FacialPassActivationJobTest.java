package com.evtetec.pelretia.facialpass.ui.activities;

import android.app.Activity;
import android.content.Intent;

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
        BackendStandIn.stop();
    }

    static String dump(android.view.View v, String ind) {
        StringBuilder b = new StringBuilder(ind + v.getClass().getSimpleName() + (v.getId() > 0 ? " " + v.getResources().getResourceEntryName(v.getId()) : "") + " shown=" + v.isShown() + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "") + "\n");
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(dump(((android.view.ViewGroup) v).getChildAt(i), ind + " "));
        return b.toString();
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
        System.out.println(System.currentTimeMillis() % 100000 + " POLICY\n" + JobRun.text(policy));
        policy.findViewById(R.id.redeem_for_self_button).performClick();
        JobRun.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        System.out.println("NEXT " + next + " " + next.getExtras());
        assertEquals(PassSelectActivity.class.getName(), next.getComponent().getClassName());
        Activity select = JobRun.start(PassSelectActivity.class, next).get();
        JobRun.until(() -> false);
        System.out.println("SELECT\n" + JobRun.text(select));
        System.out.println("SELECTVIEWS " + dump(select.getWindow().getDecorView(), ""));
    }
}
