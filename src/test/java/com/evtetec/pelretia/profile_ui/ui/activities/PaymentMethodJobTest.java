/*
 * Checks that PaymentMethodActivity still holds the charge account's id after being recreated
 * while its card-scan view is open. The guest signs in, JobRun.start launches the screen and
 * recreate() rebuilds it. The saved instance state must then carry the id under chargeAccountId.
 */
package com.evtetec.pelretia.profile_ui.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import pelretia.disney.com.shdr.JobRun;
import pelretia.disney.com.shdr.ManifestProviders;
import pelretia.disney.com.shdr.ShadowAuthenticatingAccountManager;
import standin.backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAuthenticatingAccountManager.class)
public class PaymentMethodJobTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
        ManifestProviders.install();
    }

    @After
    public void tearDown() {
        JobRun.closeScreens();
        BackendStandIn.stop();
    }

    @Test
    public void newCardScanKeepsTheChargeAccountWhenTheScreenIsRecreatedDuringTheScan() throws Exception {
        assertTrue(JobRun.authenticationManager().login("li.wei@example.com", "Magic2024!").isAuthenticated());
        ActivityController<PaymentMethodActivity> screen = JobRun.start(PaymentMethodActivity.class,
                PaymentMethodActivity.createIntent(RuntimeEnvironment.getApplication()));
        // Opens the scan view with only a charge account id; the other two arguments are null.
        screen.get().showScanCardView(null, "CA-1", null);
        screen.recreate();

        // what the recreated screen keeps for the scanned card to come
        Bundle kept = new Bundle();
        // Saving state again after recreation shows what the new activity kept, not what the first
        // one saved.
        screen.saveInstanceState(kept);
        assertEquals("CA-1", kept.getString("chargeAccountId"));
    }
}
