/*
 * Tests two static helpers of DCSMapFragment on models parsed with Gson. facilityIds joins each
 * facility's id, type and destination into one string and leaves out facilities with no id.
 * accessName prefers the plain name, otherwise takes the text of the zh entry in names, and
 * returns null when neither is present.
 */
package com.evtetec.pelretia.shdr_dcs_lib.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.evtetec.pelretia.shdr_dcs_lib.serviceresponsedata.FacilityAccessModel;
import com.evtetec.pelretia.shdr_dcs_lib.serviceresponsedata.GroupInfo;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DCSMapFragmentTest {

    @Test
    public void serviceFacilitiesBecomeDatabaseIdsAndTheNameFallsBackToALocalizedOne() {
        // Three facilities are parsed and the middle one has no id, so only two ids come back, in
        // input order.
        GroupInfo group = new Gson().fromJson("{\"facilities\":[{\"id\":\"A1\",\"type\":\"Attraction\",\"destinationId\":\"shdr\"},"
                + "{\"type\":\"Attraction\"},{\"id\":\"R9\",\"type\":\"restaurant\",\"destinationId\":\"shdr\"}]}", GroupInfo.class);
        assertEquals(List.of("A1;entityType=Attraction;destination=shdr", "R9;entityType=restaurant;destination=shdr"),
                DCSMapFragment.facilityIds(group.getFacilities()));

        Gson gson = new Gson();
        assertEquals("Express", DCSMapFragment.accessName(gson.fromJson("{\"name\":\"Express\",\"names\":{\"zh\":{\"text\":\"Z\"}}}", FacilityAccessModel.class)));
        // With no name given, the en entry has html but no text, and the result is the zh text.
        assertEquals("Z", DCSMapFragment.accessName(gson.fromJson("{\"names\":{\"en\":{\"html\":\"<b>E</b>\"},\"zh\":{\"text\":\"Z\"}}}", FacilityAccessModel.class)));
        assertNull(DCSMapFragment.accessName(gson.fromJson("{}", FacilityAccessModel.class)));
    }
}
