/*
 * Calls DineAnalyticsUtil's search-tracking methods against DineTestApp and checks which keys are
 * filled. DineTestApp's tracked and trackedData lists record each action name and its data map in
 * call order. A full search fills every key. A search with party size 0 and no date or facility
 * leaves those keys out rather than writing empty values.
 */
package com.evtetec.pelretia.dine.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.evtetec.pelretia.dine.DineTestApp;
import com.evtetec.pelretia.dine.ui.model.DiningFacility;
import com.evtetec.pelretia.dine.ui.util.TimeUtility;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.GregorianCalendar;
import java.util.Map;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(application = DineTestApp.class)
public class DineAnalyticsUtilTest {

    @Test
    public void searchActionsCarryWhatWasSearched() {
        // destinationTimeZone is static, so this zone stays set for any later test in the same
        // process.
        TimeUtility.destinationTimeZone = TimeZone.getTimeZone("Asia/Shanghai");
        DineTestApp app = (DineTestApp) RuntimeEnvironment.getApplication();
        DiningFacility facility = new Gson().fromJson("{\"id\":\"f-1\",\"name\":\"Royal Banquet Hall\"}", DiningFacility.class);

        DineAnalyticsUtil.trackActionSearchMealPeriod(app, app.analyticsHelper(), 4,
                new GregorianCalendar(2030, 5, 1).getTime(), "Dinner", facility, null, 7);
        DineAnalyticsUtil.trackActionSearchCalendar(app.analyticsHelper(), 0, null, null);

        assertEquals("action:Search_MealPeriod", app.tracked.get(0));
        Map<String, String> data = app.trackedData.get(0);
        assertEquals("Dining", data.get("link.category"));
        assertEquals("4", data.get("party.size"));
        // Month 5 of GregorianCalendar is June, which the formatted search.date shows.
        assertEquals("2030-06-01", data.get("search.date"));
        assertEquals("Dinner", data.get("search.time"));
        assertEquals("f-1", data.get("facility.id"));
        assertEquals("false", data.get("filter.applied"));
        // Party size 4 and result count 7 are passed as ints and recorded as strings.
        assertEquals("7", data.get("search.results"));

        Map<String, String> nothingKnown = app.trackedData.get(1);
        assertFalse("an unknown party size is left out", nothingKnown.containsKey("party.size"));
        assertFalse(nothingKnown.containsKey("search.date"));
        assertFalse(nothingKnown.containsKey("facility.id"));
    }
}
