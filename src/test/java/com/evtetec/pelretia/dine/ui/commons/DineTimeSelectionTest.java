/*
 * Tests of the helpers used when a guest picks a dining time. DineUtils matches a searched time
 * against offers and sorts offered times for the time slider, and DineTimeComparator orders meal
 * periods against clock times. Before each test, the static TimeUtility.destinationTimeZone is set
 * to Shanghai. The at helper builds dates in the same zone, so clock times compare the same
 * whatever the JVM's default zone. Offers are built by reflection, because only their private time
 * field matters here.
 */
package com.evtetec.pelretia.dine.ui.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtetec.pelretia.dine.ui.R;
import com.evtetec.pelretia.dine.ui.commons.model.DineAvailabilityPresenter;
import com.evtetec.pelretia.dine.ui.commons.model.DineTime;
import com.evtetec.pelretia.dine.ui.commons.model.DineTimeComparator;
import com.evtetec.pelretia.dine.ui.commons.model.MealPeriodDineTime;
import com.evtetec.pelretia.dine.ui.commons.model.TimeIntervalDineTime;
import com.evtetec.pelretia.dine.ui.reservation.modify.model.TimeSliderItem;
import com.evtetec.pelretia.dine.ui.util.TimeUtility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DineTimeSelectionTest {

    private static final TimeZone SHANGHAI = TimeZone.getTimeZone("Asia/Shanghai");

    @Before
    public void setUp() {
        // The field is static and shared by other tests, so it is set again before each one.
        TimeUtility.destinationTimeZone = SHANGHAI;
    }

    @Test
    public void aSearchedTimeIsAvailableWhenAnOfferHasTheSameClockTime() throws Exception {
        List<DineAvailabilityPresenter.Offer> offers = new ArrayList<>();
        // Month index 5 is June: the offers are at 18:30 and 20:00 on 1 June.
        offers.add(offerAt(at(2030, 5, 1, 18, 30)));
        offers.add(offerAt(at(2030, 5, 1, 20, 0)));

        // The search is on 9 June at 18:30, yet it matches the 1 June 18:30 offer, since only the
        // hour and minute have to agree.
        assertTrue("the day does not matter", DineUtils.isSelectedTimeAvailable(at(2030, 5, 9, 18, 30), offers));
        // No offer is at 18:45.
        assertFalse(DineUtils.isSelectedTimeAvailable(at(2030, 5, 1, 18, 45), offers));
        // A null time and an empty offer list both give false rather than an exception.
        assertFalse(DineUtils.isSelectedTimeAvailable(null, offers));
        assertFalse(DineUtils.isSelectedTimeAvailable(at(2030, 5, 1, 18, 30), new ArrayList<>()));
    }

    @Test
    public void offeredTimesAreShownEarliestFirst() {
        // LinkedHashMap keeps the insertion order 20:00, 17:30, 18:15, so an ordered result shows
        // that the list was sorted and not just copied.
        Map<DineTime, String> offered = new LinkedHashMap<>();
        offered.put(interval(20, 0), "offer-20");
        offered.put(interval(17, 30), "offer-1730");
        offered.put(interval(18, 15), "offer-1815");

        List<TimeSliderItem> items = DineUtils.createSortedTimeSliderItems(offered);

        assertEquals(3, items.size());
        assertEquals(17, items.get(0).getDineTime().getHourOfDay());
        assertEquals(18, items.get(1).getDineTime().getHourOfDay());
        assertEquals(20, items.get(2).getDineTime().getHourOfDay());
        // A null map yields an empty list.
        assertTrue(DineUtils.createSortedTimeSliderItems(null).isEmpty());
    }

    @Test
    public void mealPeriodsComeBeforeClockTimes() {
        List<DineTime> times = new ArrayList<>();
        times.add(interval(8, 0));
        times.add(new MealPeriodDineTime(R.string.reservation_for, "dinner", 17, 0, 22, 0));
        times.add(interval(7, 0));
        times.add(new MealPeriodDineTime(R.string.reservation_for, "breakfast", 7, 0, 11, 0));

        // The expected order is breakfast (7:00), dinner (17:00), then the clock times 7:00 and
        // 8:00. Meal periods come first, each group ordered by start hour, so the 7:00 clock time
        // comes after the 17:00 meal period.
        Collections.sort(times, new DineTimeComparator());

        assertTrue(times.get(0) instanceof MealPeriodDineTime);
        assertEquals(7, times.get(0).getHourOfDay());
        assertTrue(times.get(1) instanceof MealPeriodDineTime);
        assertEquals(17, times.get(1).getHourOfDay());
        assertEquals(7, times.get(2).getHourOfDay());
        assertEquals(8, times.get(3).getHourOfDay());
    }

    private static TimeIntervalDineTime interval(int hour, int minute) {
        // Every interval falls on 1 June 2030 in the default zone; only the time of day differs.
        return new TimeIntervalDineTime(new GregorianCalendar(2030, 5, 1, hour, minute));
    }

    private static Date at(int year, int month, int day, int hour, int minute) {
        // A calendar built from a zone starts at the current instant.
        GregorianCalendar calendar = new GregorianCalendar(SHANGHAI);
        // clear() zeroes the seconds and milliseconds that would otherwise carry over from now.
        // Two dates built for the same minute are then equal.
        calendar.clear();
        calendar.set(year, month, day, hour, minute);
        return calendar.getTime();
    }

    /**
     * Offer's declared constructor takes a DineAvailabilityPresenter, so a new presenter is passed
     * in. The private mTime field is then set by reflection, which is the one value
     * isSelectedTimeAvailable is tested against here.
     */
    private static DineAvailabilityPresenter.Offer offerAt(Date time) throws Exception {
        Constructor<DineAvailabilityPresenter.Offer> constructor =
                DineAvailabilityPresenter.Offer.class.getDeclaredConstructor(DineAvailabilityPresenter.class);
        constructor.setAccessible(true);
        DineAvailabilityPresenter.Offer offer = constructor.newInstance(new DineAvailabilityPresenter());
        Field field = DineAvailabilityPresenter.Offer.class.getDeclaredField("mTime");
        field.setAccessible(true);
        field.set(offer, time);
        return offer;
    }
}
