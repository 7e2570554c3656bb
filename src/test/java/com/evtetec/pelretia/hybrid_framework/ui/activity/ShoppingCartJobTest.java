/*
 * Checks that, once the remote configuration is fetched, the shopping-cart navigation entry's
 * intent opens its hybrid screen on the address carried in that intent's "hybrid_url" extra.
 * BackendStandIn is started before each test, and teardown calls JobRun.closeScreens before
 * stopping it.
 */
package com.evtetec.pelretia.hybrid_framework.ui.activity;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pelretia.disney.com.shdr.JobRun;
import standin.backend.BackendStandIn;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCartJobTest {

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
    public void cartPageFromTheRemoteConfigurationLoadsInTheHybridScreen() throws Exception {
        // The cart address is the remote configuration's shopping-cart link.
        JobRun.fetchRemoteConfig();
        // The intent comes from the navigation entries that the fetch just loaded, so the fetch
        // has to run first.
        Intent cart = JobRun.navigationEntries().getShoppingCartNavigationEntry().getTarget();
        // The test passes only when the value BuyPassesJobTest.open returns for this intent and
        // the name "cart" equals the intent's own hybrid_url extra.
        assertEquals(cart.getStringExtra("hybrid_url"), BuyPassesJobTest.open(cart, "cart"));
    }
}
