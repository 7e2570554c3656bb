/*
 * Checks that a MyFavoriteFragment added by tag to MyFavoriteActivity keeps its list through an
 * activity recreate, and that deleting by id empties that list. The fragment is built through its
 * companion newInstance with one attraction facility and committed with commitNow so it exists
 * before recreate. It is then found again by the same tag on the new activity instance.
 */
package com.evtetec.pelretia.park.fragments;

import android.content.Intent;

import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facilityui.model.FacilityFinderItem;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.park.activities.MyFavoriteActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import pelretia.disney.com.shdr.JobRun;
import pelretia.disney.com.shdr.model.SHDRFacilityType;
import standin.backend.BackendStandIn;

import static org.junit.Assert.assertEquals;

/** A favourites tab the system recreates (a rotation) keeps its facilities. */
@RunWith(RobolectricTestRunner.class)
public class MyFavoriteFragmentTest {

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
    public void aRecreatedTabStillListsItsFacilitiesAndDeletesOneById() {
        ActivityController<MyFavoriteActivity> screen = JobRun.start(MyFavoriteActivity.class, new Intent());
        List<FinderItem> items = new ArrayList<>();
        items.add(new FacilityFinderItem(new Facility.Builder().id("tron").name("TRON")
                .type(Facility.FacilityDataType.ATTRACTIONS).build(), SHDRFacilityType.ATTRACTIONS));
        screen.get().getSupportFragmentManager().beginTransaction()
                .add(MyFavoriteFragment.Companion.newInstance(0, "Attraction", items), "tab").commitNow();
        // recreate destroys and rebuilds the activity, so the fragment is looked up again instead
        // of reusing a reference to the destroyed instance.
        screen.recreate();
        MyFavoriteFragment tab = (MyFavoriteFragment) screen.get().getSupportFragmentManager().findFragmentByTag("tab");
        assertEquals(1, tab.getSelectRecycleView().getAdapter().getItemCount());
        // Removing the only item, id tron, takes the adapter count from 1 to 0.
        tab.deleteDataById("tron", false);
        assertEquals(0, tab.getSelectRecycleView().getAdapter().getItemCount());
    }
}
