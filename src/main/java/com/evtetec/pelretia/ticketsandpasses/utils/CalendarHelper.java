/*
 * Builds, for each calendar id, a list of dated entries marked good-to-go or blocked-out with a
 * color, from raw calendar items. parseCalendarData records the ids, fills default names when none
 * exist, and runs loadCalendarDates on each non-null item list. That method lays default entries
 * over the blocked-out item's span, then overwrites them with that item's dates and then with the
 * good-to-go dates, so later steps win. Results collect in the instance maps, which the getters
 * return directly. Static helpers clamp dates to the start or end of a day, pass them through the
 * park's time zone and tint drawables.
 */
package com.evtetec.pelretia.ticketsandpasses.utils;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.core.graphics.drawable.DrawableCompat;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.ticketsandpasses.data.CalendarItemData;
import com.evtetec.pelretia.ticketsandpasses.service.model.CalendarDates;
import com.evtetec.pelretia.ticketsandpasses.service.model.CalendarDetail;
import com.evtetec.pelretia.ticketsandpasses.service.model.CalendarNameDetail;
import com.evtetec.pelretia.ticketsandpasses.ui.fragments.calendar.VisitDayName;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static com.evtetec.pelretia.ticketsandpasses.service.DisneyThemePark.SHDR;
import static com.evtetec.pelretia.ticketsandpasses.ui.fragments.calendar.CalendarResourceBundle.getCalendarColorByVisitDayName;
import static com.evtetec.pelretia.ticketsandpasses.ui.fragments.calendar.VisitDayName.BLOCKED_OUT;
import static com.evtetec.pelretia.ticketsandpasses.ui.fragments.calendar.VisitDayName.GOOD_TO_GO;
import static com.evtetec.pelretia.ticketsandpasses.utils.TicketsAndPassesStringUtils.getFormattedCalendar;

public class CalendarHelper {

    private Map<String, CalendarNameDetail> calendarNames = Maps.newHashMap();
    /**
     * Results per calendar id. A later parse with the same id replaces the earlier detail.
     */
    private Map<String, CalendarDetail> calendarDates = Maps.newHashMap();
    private Set<String> calendarIds = Sets.newHashSet();
    /**
     * Parses the item date strings in the default time zone, giving midnight of that day.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    public CalendarHelper() {
    }

    public Map<String, CalendarNameDetail> getCalendarNames() {
        return calendarNames;
    }

    /**
     * A setter of calendar names by using the names retrieved by API
     *
     * @param goodToGoName  the string which is for good to go date on API
     * @param blockOutName  the string which is for block out date on API
     * @return  a hash map of calendar name
     */
    public Map<String, CalendarNameDetail> setCalendarNames(String goodToGoName, String blockOutName) {
        // Both names must be non-empty to be used. If either is missing, both defaults apply:
        // ("Park Day", null) gives "Good to Go!" and "Blocked Out".
        String goodToGo = !Strings.isNullOrEmpty(goodToGoName) && !Strings.isNullOrEmpty(blockOutName) ?
                goodToGoName : "Good to Go!";
        String blockOut = !Strings.isNullOrEmpty(goodToGoName) && !Strings.isNullOrEmpty(blockOutName) ?
                blockOutName : "Blocked Out";

        // The same text fills both fields of each detail, and calling again replaces the two
        // entries.
        calendarNames.put(GOOD_TO_GO.getId(), new CalendarNameDetail(goodToGo, goodToGo));
        calendarNames.put(BLOCKED_OUT.getId(), new CalendarNameDetail(blockOut, blockOut));

        return calendarNames;
    }

    public Map<String, CalendarDetail> getCalendarDates() {
        return calendarDates;
    }

    public Set<String> getCalendarIds() {
        return calendarIds;
    }

    /**
     * A parser to analyze calendar data map
     *
     * @param calendarItems  the calendar items keyed by calendar id
     */
    public void parseCalendarData(Map<String, List<CalendarItemData>> calendarItems) {
        // Ids are recorded even when their item list is null and gets no detail below.
        calendarIds.addAll(calendarItems.keySet());

        // Makes sure names exist before any dates are built, using the default texts when
        // setCalendarNames was not called first.
        if (calendarNames == null || calendarNames.size() == 0) {
            setCalendarNames(null, null);
        }
        for (Map.Entry<String, List<CalendarItemData>> entry : calendarItems.entrySet()) {
            if (entry.getValue() != null) {
                calendarDates.put(entry.getKey(), new CalendarDetail(loadCalendarDates(entry.getValue())));
            }
        }
    }

    private List<CalendarDates> loadCalendarDates(List<CalendarItemData> calendarItemDataList) {

        List<CalendarDates> calendarDatesList = Lists.newArrayList();
        Map<Date, CalendarDates> datesInRange =  Maps.newLinkedHashMap();
        CalendarItemData blockedOutData = null;
        List<CalendarItemData> goodToGoDatesList = Lists.newArrayList();

        //1.identify, gather blocked out and gtg dates, earlier getting blockedout range
        for (CalendarItemData calendarItemData : calendarItemDataList) {
            // If several items are blocked-out, the last one in the list is used. Every other
            // item, whatever its type, is treated as good-to-go.
            if (calendarItemData.getTypeValiditySchedule().equalsIgnoreCase(BLOCKED_OUT.getId())) {
                blockedOutData = calendarItemData;
            } else {
                goodToGoDatesList.add(calendarItemData);
            }
        }
        // 2. prepare gtg range of dates in hashmap
        try {

            // If no blocked-out item has both a start and an end date, no entries are built and an
            // empty list is returned, even when good-to-go items exist.
            if (blockedOutData != null && blockedOutData.getStartDate().isPresent()
                    && blockedOutData.getEndDate().isPresent()) {
                // The count runs from start through end inclusive, so the blocked-out item's span
                // sets the whole range of days shown.
                int numberOfDays = getNumberOfDays(format.parse(blockedOutData.getStartDate().get()),
                        format.parse(blockedOutData.getEndDate().get()));
                // The default entries are written first so that the specific blocked-out dates,
                // and then the good-to-go dates, overwrite them. A date listed in both ends up
                // good-to-go.
                prepareCalendarDates(blockedOutData.getStartDate().get(), numberOfDays, datesInRange);
                
                // 3. continue and process all other upcoming blocked out dates
                prepareBlockOutCalendarDates(blockedOutData, datesInRange);

                // 4. process gtg dates to update hash map
                prepareGoodToGoCalendarDates(goodToGoDatesList, datesInRange);
            }
        } catch (ParseException pe) {
            // A date that fails to parse here stops the remaining steps. Any entries already in
            // the map are still returned.
            ExceptionHandler.normal(pe);
        }

        // convert map values to list
        for (Map.Entry<Date, CalendarDates> entry : datesInRange.entrySet()) {
            // The linked map keeps first-insertion order. Range days stay ascending, an
            // overwritten day keeps its place, and dates outside the range follow in the order
            // they were met.
            calendarDatesList.add(entry.getValue());
        }

        return calendarDatesList;
    }

    private void prepareBlockOutCalendarDates(CalendarItemData blockedOutData, Map<Date, CalendarDates> datesInRange) {

        try {
            for (String dateValue : blockedOutData.getDates()) {
                 // The item's color, when present, replaces the default blocked-out color for all
                 // of its dates.
                 String blockOutColor = blockedOutData.getColor().isPresent() ? blockedOutData.getColor()
                    .get() : getCalendarColorByVisitDayName(BLOCKED_OUT);
                // The key is the parsed date at local midnight. It replaces a range entry only
                // when that entry's key is the same instant.
                datesInRange.put(format.parse(dateValue),
                                 new CalendarDates(dateValue, BLOCKED_OUT.getId(), blockOutColor));
            }
        } catch (ParseException pe) {
            // One bad date string ends the loop, so the blocked-out dates after it are skipped.
            ExceptionHandler.normal(pe);
        }
    }

    private void prepareGoodToGoCalendarDates(List<CalendarItemData> goodToGoDatesList,
                                              Map<Date, CalendarDates> datesInRange) {
        try {
            for (CalendarItemData data : goodToGoDatesList) {
                // Without an item color, falls back to the color for the item's own schedule type,
                // looked up by id. Every date still gets the good-to-go id, whatever that type is.
                String daysValidColor = data.getColor().isPresent() ? data.getColor().get()
                        : getCalendarColorByVisitDayName(VisitDayName.findById(data.getTypeValiditySchedule()));

                for (String dateValue : data.getDates()) {
                    datesInRange.put(format.parse(dateValue),
                            new CalendarDates(dateValue, GOOD_TO_GO.getId(), daysValidColor));
                }
            }
        } catch (ParseException pe) {
            // A parse failure stops processing of the remaining good-to-go items.
            ExceptionHandler.normal(pe);
        }
    }

    private void prepareCalendarDates(String startDateString, int numberOfDays,
                                      Map<Date, CalendarDates> datesInRange) throws ParseException {

        for (int index = 0; index < numberOfDays; index++) {
            // The start is re-read for each day and shifted by index, so day 0 is the start date
            // itself. Each label is that day formatted back as yyyy-MM-dd.
            Calendar currentDate = getFormattedCalendar(startDateString);
            currentDate.add(Calendar.DATE, index);
            datesInRange.put(currentDate.getTime(), new CalendarDates(format.format(currentDate.getTime()), GOOD_TO_GO.getId(),
                             getCalendarColorByVisitDayName(VisitDayName.DEFAULT)));
        }
    }

    /**
     * Inclusive count, with the millisecond difference rounded to whole days, so a daylight-saving
     * change inside the range does not lose a day. Equal dates give 0 + 1 = 1, and dates two days
     * apart give 2 + 1 = 3.
     */
    private int getNumberOfDays(Date startDate, Date endDate) throws ParseException {
        long diff = endDate.getTime() - startDate.getTime();
        return (int) Math.round((double) diff / TimeUnit.DAYS.toMillis(1)) + 1;
    }

    public static Date getEndOfDay(Date date) {
        // A null date yields null. Otherwise the time is set to 23:59:59.999 in the default time
        // zone.
        if (date != null) {
            Calendar cal = new GregorianCalendar();
            cal.setTime(date);
            cal.set(Calendar.HOUR_OF_DAY, 23);
            cal.set(Calendar.MINUTE, 59);
            cal.set(Calendar.SECOND, 59);
            cal.set(Calendar.MILLISECOND, 999);
            return cal.getTime();
        }
        return null;
    }

    public static Date getStartOfDay(Date date) {
        // Same null rule as above; the time becomes midnight in the default zone.
        if (date != null) {
            Calendar cal = new GregorianCalendar();
            cal.setTime(date);
            cal.set(Calendar.HOUR_OF_DAY, 00);
            cal.set(Calendar.MINUTE, 00);
            cal.set(Calendar.SECOND, 00);
            cal.set(Calendar.MILLISECOND, 00);
            return cal.getTime();
        }
        return null;
    }

    public static Date getFormattedStartDate(Date date) {
        return getFormattedDate(getStartOfDay(date));
    }

    public static Date getFormattedEndDate(Date date) {
        return getFormattedDate(getEndOfDay(date));
    }

    private static Date getFormattedDate(Date date) {
        // Formatting and parsing with the same zone returns the instant without its milliseconds,
        // so 23:59:59.999 becomes 23:59:59.000. A null input or a parse failure gives null.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (date != null) {
            sdf.setTimeZone(SHDR.getTimeZone());
           String formattedDateString = sdf.format(date);
            try {
                return sdf.parse(formattedDateString);
            } catch (ParseException pe) {
                ExceptionHandler.parse(pe).handleException();
            }
        }
        return null;
    }

    public static void setDrawableTint(final Drawable drawable, final int color) {
        // From API 22 up the compat tint is used. Below that, mutate() stops the color filter from
        // recoloring other drawables that share the same state, and SRC_IN keeps the shape while
        // painting it in the color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            DrawableCompat.setTint(drawable, color);
        } else {
            drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }
}
