/*
 * Turns per-calendar lists of date items into an ordered list of days, each with a visit-day type
 * and a color, and also offers a drawable tint helper. parseCalendarData records every calendar id
 * and makes sure default names exist. For each non-null list it calls loadCalendarDates, which
 * fills one shared map in three passes: prepareCalendarDates, then prepareBlockOutCalendarDates,
 * then prepareGoodToGoCalendarDates. The names, ids and dates maps live on the instance and are
 * added to across calls. A single yyyy-MM-dd formatter serves every parse and format.
 */
package com.evtetec.pelretia.myplanlib.utils;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.ColorInt;
import androidx.core.graphics.drawable.DrawableCompat;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.myplanlib.fragments.ticketandpass.calendar.CalendarResourceBundle;
import com.evtetec.pelretia.myplanlib.fragments.ticketandpass.calendar.VisitDayName;
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.CalendarItemData;
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.CalendarDates;
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.CalendarDetail;
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.CalendarNameDetail;
import com.evtetec.pelretia.myplanlib.utils.ticketandpass.TicketsAndPassesStringUtils;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class CalendarHelper {

    /**
     * Keyed by visit-day id; the getter and setCalendarNames both return this same map, so callers
     * see later changes to it.
     */
    private Map<String, CalendarNameDetail> calendarNames = Maps.newHashMap();

    public Map<String, CalendarNameDetail> getCalendarNames() {
        return calendarNames;
    }

    /**
     * If either label is null or empty, both fall back to the defaults, so ("Go", "") stores "Good
     * to Go!" and "Blocked Out". Each detail receives its label twice, and existing entries for
     * the two ids are replaced.
     */
    public Map<String, CalendarNameDetail> setCalendarNames(String goodToGoString, String blockoutString) {
        if(Strings.isNullOrEmpty(goodToGoString) || Strings.isNullOrEmpty(blockoutString)) {
            goodToGoString = "Good to Go!";
            blockoutString = "Blocked Out";
        }
        //We need to set them even though we have empty strings.
        calendarNames.put(VisitDayName.GOOD_TO_GO.getId(), new CalendarNameDetail(goodToGoString, goodToGoString));
        calendarNames.put(VisitDayName.BLOCKED_OUT.getId(), new CalendarNameDetail(blockoutString, blockoutString));
        return calendarNames;
    }

    /**
     * Holds one CalendarDetail per calendar id whose list was non-null; a later parse with the
     * same id replaces it.
     */
    private Map<String, CalendarDetail> calendarDates = Maps.newHashMap();

    public Map<String, CalendarDetail> getCalendarDates() {
        return calendarDates;
    }

    /**
     * Holds every id passed to parseCalendarData, including ids whose list was null and so have no
     * entry in calendarDates.
     */
    private Set<String> calendarIds = Sets.newHashSet();

    public Set<String> getCalendarIds() {
        return calendarIds;
    }

    /**
     * Every date string read or written by this class uses this pattern, including the day strings
     * that prepareCalendarDates stores.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * The argument must be non-null. Default names are filled only when none are set yet, so
     * custom labels passed to setCalendarNames beforehand are kept.
     */
    public void parseCalendarData(Map<String, List<CalendarItemData>> calendarData) {
        calendarIds.addAll(calendarData.keySet());

        if(calendarNames == null || calendarNames.size() == 0) {
            //We need to set them even we have empty names(due to default json string).
            setCalendarNames(null, null);
        }

        for(Map.Entry<String, List<CalendarItemData>> calendarIterator : calendarData.entrySet()) {
            if (calendarIterator.getValue() != null) {
                CalendarDetail calendarDetail = new CalendarDetail(loadCalendarDates(calendarIterator.getValue()));
                calendarDates.put(calendarIterator.getKey(), calendarDetail);
            }
        }
    }

    /**
     * Returns an empty list unless the input holds a blocked-out item with both a start and an end
     * date, because that item's range seeds the days. The type match ignores case.
     */
    private List<CalendarDates> loadCalendarDates(List<CalendarItemData> calendarItemDataList) {

        List<CalendarDates> calendarList = Lists.newArrayList();
        // The map keeps insertion order and is keyed by Date. Putting an equal Date again replaces
        // the value but keeps its first position, so days stay in range order as later passes
        // recolor them, and dates outside the range are appended at the end.
        Map<Date, CalendarDates> calendarMap = Maps.newLinkedHashMap();
        List<CalendarItemData> nonBlockoutItemList = Lists.newArrayList();
        CalendarItemData blockoutItem = null;

        for(CalendarItemData calendarItem : calendarItemDataList) {
            if(calendarItem.getTypeValiditySchedule().equalsIgnoreCase(VisitDayName.BLOCKED_OUT.getId())) {
                // A later blocked-out item overwrites an earlier one, so only the last one is
                // used.
                blockoutItem = calendarItem;
            } else {
                nonBlockoutItemList.add(calendarItem);
            }
        }

        try {
            if(blockoutItem != null && blockoutItem.getStartDate().isPresent() && blockoutItem.getEndDate().isPresent()) {
                Date startDate = format.parse(blockoutItem.getStartDate().get());
                Date endDate = format.parse(blockoutItem.getEndDate().get());
                int totalNumberOfDays = getNumberOfDays(startDate, endDate);
                // Order matters. Every day in the range is first added as good-to-go with the
                // default color. Blocked-out dates then overwrite matching days, and the other
                // items' dates are written last, so they win any clash.
                prepareCalendarDates(blockoutItem.getStartDate().get(), totalNumberOfDays, calendarMap);
                prepareBlockOutCalendarDates(blockoutItem, calendarMap);
                prepareGoodToGoCalendarDates(nonBlockoutItemList, calendarMap);
            }
        } catch (ParseException e) {
            // The exception is only logged; the list is still built from whatever days were added
            // before the failure.
            ExceptionHandler.normal(e);
        }

        //get values for Map
        for(Map.Entry<Date, CalendarDates> amount : calendarMap.entrySet()) {
            calendarList.add(amount.getValue());
        }
        return calendarList;
    }

    /**
     * The color comes from the item when getColor() is non-null, otherwise from the blocked-out
     * default. A date that fails to parse ends the loop, leaving the remaining dates unmarked.
     */
    private void prepareBlockOutCalendarDates(CalendarItemData calendarItemData, Map<Date, CalendarDates> calendarMap) {
        try {
            for (String blockoutDate : calendarItemData.getDates()) {
                String color = calendarItemData.getColor() != null ? calendarItemData.getColor().get() : CalendarResourceBundle.getCalendarColorByVisitDayName(VisitDayName.BLOCKED_OUT);
                Date riviraDate = format.parse(blockoutDate);
                CalendarDates calendarDate = new CalendarDates(blockoutDate, VisitDayName.BLOCKED_OUT.getId(), color);
                calendarMap.put(riviraDate, calendarDate);
            }
        } catch (ParseException e) {
            ExceptionHandler.normal(e);
        }
    }

    /**
     * Every date of every non-blocked-out item is stored with the good-to-go id, whatever the
     * item's own type, but the fallback color is looked up from that type through findById. One
     * parse failure stops all remaining items.
     */
    private void prepareGoodToGoCalendarDates(List<CalendarItemData> nonBlockoutItemList, Map<Date, CalendarDates> calendarMap) {
        try {
            for (CalendarItemData calendarItemData : nonBlockoutItemList) {
                String color = calendarItemData.getColor() != null ? calendarItemData.getColor().get() : CalendarResourceBundle.getCalendarColorByVisitDayName(VisitDayName.findById(calendarItemData.getTypeValiditySchedule()));
                for(String dates : calendarItemData.getDates()) {
                    Date riviraDate = format.parse(dates);
                    calendarMap.put(riviraDate, new CalendarDates(dates, VisitDayName.GOOD_TO_GO.getId(), color));
                }
            }
        } catch (ParseException e) {
            ExceptionHandler.normal(e);
        }
    }

    /**
     * Re-parses the start string on each pass and adds i days, so a count of 4 adds the start day
     * and the three after it; a count of zero or less adds nothing.
     */
    private void prepareCalendarDates(String date, int numberOfDays, Map<Date, CalendarDates> calendarMap) throws ParseException {
        for (int i = 0; i < numberOfDays; i++) {
            Calendar cal = TicketsAndPassesStringUtils.getFormattedCalendar(date);
            cal.add(Calendar.DATE, i);
            //setup the calendar dates and colors.
            calendarMap.put(cal.getTime(), new CalendarDates(format.format(cal.getTime()), VisitDayName.GOOD_TO_GO.getId(), CalendarResourceBundle.getCalendarColorByVisitDayName(VisitDayName.DEFAULT)));
        }
    }

    /**
     * Counts whole days between the two instants, both ends included: dates three days apart give
     * 3 + 1 = 4, and the same date gives 1. Rounding absorbs a daylight-saving hour; for example,
     * a 71-hour gap is 2.96 days and rounds to 3.
     */
    private int getNumberOfDays(Date dateBefore, Date dateAfter) throws ParseException {
        long difference = dateAfter.getTime() - dateBefore.getTime();
        return (int) Math.round((double) difference / TimeUnit.DAYS.toMillis(1)) + 1;
    }

    /**
     * On API 22 and later the compat tint is used. Below that, the drawable is mutated first so
     * the SRC_IN color filter stays on this instance rather than on drawables that share its
     * state.
     */
    public static void setDrawableTint(Drawable drawable, @ColorInt int color) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            DrawableCompat.setTint(drawable, color);
        } else {
            drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

}
