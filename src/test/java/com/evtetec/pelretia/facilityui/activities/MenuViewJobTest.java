/*
 * Runs the app against BackendStandIn, opens a restaurant's details by deep link, and waits for
 * the reachability check to report reachable. It then opens the menu list with the extras the dine
 * screens use, and checks that a dish from the backend appears with its description and price, in
 * that order. BackendStandIn is started before each test and stopped after the screens are closed.
 */
package com.evtetec.pelretia.facilityui.activities;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.evtetec.pelretia.commons.monitor.ReachabilityMonitor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pelretia.disney.com.shdr.JobRun;
import pelretia.disney.com.shdr.SHDRApplication;
import standin.backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class MenuViewJobTest {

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
    public void restaurantMenuShowsTheBackendsMenu() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        FacilityJobs.startApp(app);

        // The guest looks at the restaurant first; meanwhile the app's reachability check answers.
        Robolectric.buildActivity(FinderDetailsActivity.class,
                FacilityJobs.dispatchDeepLink("wdpr-shdr://attraction/resRoyalBanquetHall&entityType=restaurant&destination=shdr")).setup();
        ReachabilityMonitor reachability = app.getFacilityUiComponent().getReachabilityMonitor();
        // waitFor polls the condition and returns whether it came true, which is what gets
        // asserted; getPreviousEvent is checked for null first because there is no event until the
        // check answers.
        assertTrue(FacilityJobs.waitFor(() -> reachability.getPreviousEvent() != null && reachability.getPreviousEvent().isReachable()));

        // The intent the dine screens' "view menu" (DineBookActivity.onViewMenu, DineReservationActivity) build.
        Intent intent = new Intent(app, MenuListActivity.class);
        // The facility id separates its parts with ';', where the deep link above uses '&'.
        intent.putExtra("facility_id", "resRoyalBanquetHall;entityType=restaurant;destination=shdr");
        intent.putExtra("facility_name", "Royal Banquet Hall");
        Activity menu = Robolectric.buildActivity(MenuListActivity.class, intent).setup().get();
        // waitForText returns the screen's text once it holds the given dish name, so the checks
        // below run on loaded content.
        String text = FacilityJobs.waitForText(menu, "Roast duck set");
        assertTrue(text, text.contains("Roast duck set") && text.contains("Roast duck, rice and soup.") && text.contains("258"));
        // each dish reads its name, what it holds, then its price, the cents after the whole part
        assertTrue(text, text.indexOf("Roast duck, rice and soup.") < text.indexOf("258") && text.indexOf("258") < text.indexOf(".00"));
    }
}
