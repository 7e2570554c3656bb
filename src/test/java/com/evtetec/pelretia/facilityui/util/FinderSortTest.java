/*
 * Tests the finder's two sort orders, WaitTimeSort and DistanceSort. Both read shared static state
 * rather than arguments. WaitTimeSort reads a WaitTimesEvent set through
 * SchedulesAndWaitTimesWrapper, and DistanceSort reads the user's position in
 * DistancesUtils.USER_LAT and USER_LNG. Each test sets the state it needs, and tearDown clears
 * both afterwards so no value carries into another test.
 */
package com.evtetec.pelretia.facilityui.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.evtetec.pelretia.facility.dto.FacilityCategoryDTO;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.WaitTimeInfo;
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent;
import com.evtetec.pelretia.facilityui.model.DLRFacilityType;
import com.evtetec.pelretia.facilityui.model.FacilityFinderItem;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;
import com.evtetec.pelretia.httpclient.OptionalTypeAdapterFactory;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The finder list's sort tabs: shortest posted wait first with facilities without a wait last,
 * and nearest to the guest first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FinderSortTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * WaitTimeInfo is read from JSON through this Gson, which has OptionalTypeAdapterFactory
     * registered.
     */
    private final Gson gson = new GsonBuilder().registerTypeAdapterFactory(new OptionalTypeAdapterFactory()).create();

    private static FinderItem item(String id, double latitude, double longitude) {
        return new FacilityFinderItem(new Facility.Builder().id(id).name(id)
                .type(Facility.FacilityDataType.ATTRACTIONS).latitude(latitude).longitude(longitude).build(),
                DLRFacilityType.ATTRACTIONS);
    }

    /**
     * A null minutes value leaves postedWaitMinutes out. For example, ("a", "Down", null) gives
     * {"id":"a","waitTime":{"status":"Down"}}.
     */
    private WaitTimeInfo waitTime(String id, String status, Integer minutes) {
        String json = "{\"id\":\"" + id + "\",\"waitTime\":{\"status\":\"" + status + "\""
                + (minutes != null ? ",\"postedWaitMinutes\":" + minutes : "") + "}}";
        return gson.fromJson(json, WaitTimeInfo.class);
    }

    private static List<String> ids(List<FinderItem> items) {
        List<String> ids = Lists.newArrayList();
        for (FinderItem item : items) {
            ids.add(item.getId());
        }
        return ids;
    }

    @After
    public void tearDown() {
        // The event is set through one wrapper and cleared through a new one, so it is held
        // outside any single wrapper instance.
        new SchedulesAndWaitTimesWrapper(null).setWaitTimesEvent(null);
        // Resets the position the distance test set, so the next test starts again from 0, 0.
        DistancesUtils.USER_LAT = 0d;
        DistancesUtils.USER_LNG = 0d;
    }

    @Test
    public void waitTimeSortPutsShortestWaitFirstAndItemsWithoutAWaitLast() {
        // The map is keyed by the facility id that each WaitTimeInfo also carries.
        new SchedulesAndWaitTimesWrapper(null).setWaitTimesEvent(new WaitTimesEvent(ImmutableMap.of(
                "long", waitTime("long", "Operating", 45),
                "short", waitTime("short", "Operating", 5),
                "down", waitTime("down", "Down", 10))));
        // "none" has no wait entry at all. "down" has a 10 minute wait but its status is not
        // Operating.
        List<FinderItem> items = ImmutableList.of(item("long", 0, 0), item("none", 0, 0), item("down", 0, 0),
                item("short", 0, 0));

        // An empty FacilityCategoryDTO is enough, because the order comes from the wait times
        // alone.
        List<FinderItem> sorted = new WaitTimeSort(context, new FacilityCategoryDTO()).sort(items);

        // The operating waits come first in ascending minutes (5, then 45). "none" comes next, and
        // "down" comes last, so its 10 minutes do not place it among the operating ones.
        assertEquals(ImmutableList.of("short", "long", "none", "down"), ids(sorted));
    }

    @Test
    public void distanceSortPutsTheNearestFirst() {
        DistancesUtils.USER_LAT = 31.14;
        DistancesUtils.USER_LNG = 121.66;
        // All three items share the user's longitude and are 0.02, 0.001 and 0.01 degrees of
        // latitude away, so their distances order them near, middle, far.
        List<FinderItem> items = ImmutableList.of(item("far", 31.16, 121.66), item("near", 31.141, 121.66),
                item("middle", 31.15, 121.66));

        assertEquals(ImmutableList.of("near", "middle", "far"), ids(new DistanceSort().sort(items)));
    }
}
