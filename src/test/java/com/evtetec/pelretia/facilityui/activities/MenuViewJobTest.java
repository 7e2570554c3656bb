package com.evtetec.pelretia.facilityui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        BackendStandIn.stop();
    }

    @Test
    public void viewMenuOnARestaurantShowsItsMenuFromTheBackend() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        FacilityJobs.startProviders(app);
        FacilityJobs.syncFacilities(app);
        Activity detail = Robolectric.buildActivity(FinderDetailsActivity.class,
                FacilityJobs.dispatchDeepLink("wdpr-shdr://attraction/resPinocchioVillageKitchen&entityType=restaurant&destination=shdr")).setup().get();
        String viewMenu = app.getString(com.evtetec.pelretia.facilityui.R.string.finder_detail_view_menu);
        FacilityJobs.waitForText(detail, viewMenu);
        FacilityJobs.dump(detail.getWindow().getDecorView(), "");
        assertTrue(FacilityJobs.tap(detail.getWindow().getDecorView(), viewMenu));

        Intent menuIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(MenuListActivity.class.getName(), menuIntent.getComponent().getClassName());
        Activity menu = Robolectric.buildActivity(MenuListActivity.class, menuIntent).setup().get();
        String text = FacilityJobs.waitForText(menu, "Margherita pizza");
        FacilityJobs.dump(menu.getWindow().getDecorView(), "");
        assertTrue(text, text.contains("Margherita pizza"));
    }
}
