/*
 * Drives DLRFastPassChooseDateAndParkAdapter under Robolectric with stub listeners and checks the
 * rows it builds in its private items list. The tests feed it an eligible-dates answer, a parks
 * answer and date changes, in that order, and then read the rows back by reflection or through a
 * bound view holder. Every onDateSelectionChanged call is collected in datesAsked, which shows
 * when the adapter asks for a day's parks. The today/tomorrow stub only stores the date it is
 * given.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_date_and_park.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassEligibleDates;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassFeatureToggle;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassParks;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassParksDates;
import com.evtetec.pelretia.dlr.fastpass_lib.common.multi_interaction.DLRFastPassInteractionEnforcementManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPark;
import com.evtetec.pelretia.fastpassui.where_and_when.FastPassDisneyCalendarDateInfo;
import com.evtetec.pelretia.fastpassui.where_and_when.FastPassDisneyCalendarViewType;
import com.evtetec.shdr.support_lib.model.FastPassParks;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * The date and park step: the calendar offers the party's eligible dates and greys out the rest of
 * the last date's month, and each configured park is listed as available, in conflict or without
 * inventory for the chosen date.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DLRFastPassChooseDateAndParkAdapterTest {

    private Time time;
    private DLRFastPassChooseDateAndParkAdapter adapter;
    /**
     * Filled by the date listener stub and compared whole in the tests, so an extra or repeated
     * request makes an assertion fail.
     */
    private final List<Date> datesAsked = new ArrayList<>();

    @Before
    public void setUp() {
        // The adapter, the toggle and the day helper share this one Time, so parsed days and
        // today's trimmed date are read in the same zone.
        time = new Time(TimeZone.getTimeZone("America/Los_Angeles"));
        // The toggle gets every DLRFastPassParks value, which is why parks missing from a parks
        // answer still appear as rows.
        DLRFastPassFeatureToggle toggle = new DLRFastPassFeatureToggle(time,
                Arrays.<FastPassParks>asList(DLRFastPassParks.values()));
        // Only onDateSelectionChanged does anything here; the other callbacks are empty so the
        // tests see only the adapter's own row changes and date requests.
        adapter = new DLRFastPassChooseDateAndParkAdapter(RuntimeEnvironment.getApplication(), time,
                new DLRFastPassWhereAndWhenFragmentAdapterListener() {
                    @Override
                    public void handleNoDateInCalendarView() {
                    }

                    @Override
                    public void onDateSelectionChanged(Date selectedDate, boolean isPreselected) {
                        datesAsked.add(selectedDate);
                    }

                    @Override
                    public void onParkSelected(FastPassPark park) {
                    }

                    @Override
                    public void scrollToPosition(int position) {
                    }

                    @Override
                    public void goToParkHoursScreen() {
                    }
                }, new DLRFastPassTodayTomorrowAdapterListener() {
                    // Keeps whatever the adapter last set, so getSelectedDate hands back the
                    // adapter's own choice and not a fixed value.
                    private Date selected;

                    @Override
                    public Date getSelectedDate() {
                        return selected;
                    }

                    @Override
                    public void setSelectedDate(Date date, boolean clearAllSelected) {
                        selected = date;
                    }
                }, null, new DLRFastPassInteractionEnforcementManager(), toggle, false);
    }

    @Test
    public void calendarOffersTheEligibleDatesAndGreysOutTheRestOfTheLastMonth() throws Exception {
        DLRFastPassEligibleDates eligible = new DLRFastPassEligibleDates();
        eligible.setDates(Arrays.asList(day("2026-05-20"), day("2026-05-28")));

        // The preselected day is given as a service-date string, in the same format that day()
        // parses.
        adapter.showCalendar(eligible, "2026-05-28");

        // The calendar row sits at index 1, after whatever row the adapter puts first.
        FastPassDisneyCalendarViewType calendar = (FastPassDisneyCalendarViewType) items().get(1);
        List<FastPassDisneyCalendarDateInfo> days = calendar.dateInfoList;
        // The 20th and the 28th are enabled, and three greyed padding days run to the 31st, the
        // end of that month: 2 + 3 = 5 entries.
        assertEquals(5, days.size());
        assertTrue(days.get(0).getEnabled());
        assertTrue(days.get(1).getEnabled());
        for (FastPassDisneyCalendarDateInfo padding : days.subList(2, 5)) {
            assertFalse(padding.getEnabled());
        }
        // Compared by equality with a freshly built entry, so the date, the disabled flag and the
        // Time all have to match.
        assertEquals(new FastPassDisneyCalendarDateInfo(day("2026-05-31"), false, time), days.get(4));
        // The preselected string picks the 28th even though the 20th comes first in the list.
        assertEquals(day("2026-05-28"), calendar.selectedDate.get());
        // the parks of the chosen day are asked for at once
        assertEquals(Arrays.asList(day("2026-05-28")), datesAsked);
    }

    @Test
    public void parksAreListedAsAvailableInConflictOrWithoutInventory() throws Exception {
        // The answer lists only park 330339, with no time periods and a WRONG_PARK_ENTRY conflict
        // for one guest; park 336894 is absent.
        DLRFastPassParksDates parksDates = new Gson().fromJson("{\"parks\":{\"330339\":{\"timePeriods\":[],"
                + "\"conflicts\":[{\"guestXid\":\"G1\",\"message\":\"WRONG_PARK_ENTRY\"}]}}}", DLRFastPassParksDates.class);

        adapter.addParks(parksDates.getParks());

        List<Object> rows = items();
        // With the inventory message present, the second park is at index 4 rather than 3, so a
        // row sits between the two parks.
        FastPassPark disneyland = (FastPassPark) rows.get(2);
        assertEquals("330339", disneyland.getId());
        assertTrue(disneyland.isAvailable());
        assertTrue(disneyland.hasConflicts());
        // A configured park that the answer leaves out is still listed, but as unavailable, and it
        // raises the inventory message.
        FastPassPark californiaAdventure = (FastPassPark) rows.get(4);
        assertEquals("336894", californiaAdventure.getId());
        assertFalse(californiaAdventure.isAvailable());
        assertNotNull(adapter.getInventoryMessage());

        // another date: old parks and the message go, a loader waits for the new answer
        adapter.onDateSelected(day("2026-05-21"), true);
        assertNull(adapter.getInventoryMessage());
        assertEquals(2, adapter.getItemCount());
        assertEquals(Arrays.asList(day("2026-05-21")), datesAsked);

        // Both parks come back as empty objects, so both are available, neither has conflicts and
        // no message is raised; the parks now sit at indexes 2 and 3.
        adapter.addParks(new Gson().fromJson("{\"parks\":{\"330339\":{},\"336894\":{}}}",
                DLRFastPassParksDates.class).getParks());
        assertNull(adapter.getInventoryMessage());
        assertTrue(((FastPassPark) items().get(2)).isAvailable());
        assertFalse(((FastPassPark) items().get(2)).hasConflicts());
        assertTrue(((FastPassPark) items().get(3)).isAvailable());
    }

    @Test
    public void aTomorrowChoiceCanBeMovedBackToToday() throws Exception {
        adapter.showTodayTomorrow(null);
        // Tomorrow is taken as 24 hours after today's trimmed date, and choosing it first ensures
        // the later click is a real change back.
        adapter.onDateSelected(time.addToDate(time.getNowTrimed(), Calendar.HOUR, 24), true);
        // Cleared so that only the request made by the radio-button click is left.
        datesAsked.clear();
        int position = 0;
        // The today/tomorrow row is found by its type, so the test keeps working if rows are added
        // before it.
        while (!(items().get(position) instanceof DLRFastPassTodayTomorrowAdapter.TodayTomorrowViewType)) {
            position++;
        }
        // The view holder is created and bound as a RecyclerView would do it, so the click runs
        // the adapter's real listener.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()),
                adapter.getItemViewType(position));
        adapter.onBindViewHolder(row, position);

        row.itemView.findViewById(R.id.fp_experience_today_radio_button).performClick();

        assertEquals(Arrays.asList(time.getNowTrimed()), datesAsked);
    }

    /**
     * Uses the same service-date formatter as Time, so "2026-05-28" here and in showCalendar name
     * the same day.
     */
    private Date day(String serviceDate) throws Exception {
        return time.getServiceDateFormatter().parse(serviceDate);
    }

    @SuppressWarnings("unchecked")
    private List<Object> items() throws Exception {
        // Reads the private items field by name, so renaming it breaks every test that calls
        // items().
        Field field = DLRFastPassChooseDateAndParkAdapter.class.getDeclaredField("items");
        field.setAccessible(true);
        return (List<Object>) field.get(adapter);
    }
}
