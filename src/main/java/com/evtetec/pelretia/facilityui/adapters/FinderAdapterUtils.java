/*
 * Static helpers for the facility finder screens, with no shared state between calls. One group
 * works out whether a location is open from schedules and the current clock. Another prunes or
 * indexes point-of-interest items against their ancestor facilities. A third builds display and
 * accessibility strings for prices, hours, joined lists and show times. The rest show or hide row
 * views depending on whether there is text to put in them, with wait-time and status decisions
 * handed to a FacilityStatusRule.
 */
package com.evtetec.pelretia.facilityui.adapters;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.utils.CollectionsUtils;
import com.evtetec.pelretia.facility.dao.ScheduleDAO;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.FacilityFacet;
import com.evtetec.pelretia.facility.model.Schedule;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.business.FacilityStatusRule;
import com.evtetec.pelretia.facilityui.event.SchedulesEvent;
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.evtetec.pelretia.facilityui.model.FinderDetailShowTimeItem;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.facilityui.util.DateTimeUtil;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Predicate;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Collections2;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FinderAdapterUtils {

    public static <T> T either(T... many) {
        // Returns the first non-null argument in order, so either(null, b, c) gives b; an empty
        // call or all nulls gives null.
        for (T one : many) {
            if (one != null) {
                return one;
            }
        }
        return null;
    }

    public static void setTextOrHide(TextView textView, CharSequence text) {
        // A missing view is ignored silently, so callers can pass optional views straight from
        // findViewById.
        if (textView == null) return;
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    public static void setTextOrHide(LinearLayout linearLayout, TextView textView, CharSequence text) {
        // Only the container's visibility changes; the text view keeps its own, so the whole row
        // disappears when there is no text.
        if (linearLayout == null || textView == null) return;
        if (TextUtils.isEmpty(text)) {
            linearLayout.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            linearLayout.setVisibility(View.VISIBLE);
        }
    }

    public static boolean isTimeInFuture(Date endDate, Date newItemDate) {
        Date current = new Date();
        // The end date wins when present, and the item date is only a fallback when the end is
        // null; both comparisons are inclusive, so a date equal to now still counts as future.
        return (endDate != null && current.getTime() <= endDate.getTime())
                || (endDate == null && newItemDate != null && current.getTime() <= newItemDate.getTime());
    }

    public static boolean isWithinSchedule(Schedule schedule) {
        // Start and end are compared as epoch milliseconds and both bounds are inclusive.
        long now = System.currentTimeMillis();
        return now >= schedule.getStartDate()
            && now <= schedule.getEndDate();
    }

    /**
     * Open when one of the operating schedules covers the current moment; null or empty schedules
     * are closed.
     */
    public static boolean isLocationOpen(List<Schedule> schedules) {
        if (schedules == null) {
            return false;
        }
        for (Schedule schedule : schedules) {
            // Only OPERATING schedules can open a location; other schedule types are skipped even
            // when they cover now.
            if (schedule.getType() == Schedule.ScheduleType.OPERATING && isWithinSchedule(schedule)) {
                return true;
            }
        }
        return false;
    }

    public static List<FinderItem> filterOutPOIs(List<FinderItem> listWithPois) {
        // The result is a new mutable list, so the caller's list is never changed; a null input
        // passes through as null.
        if (listWithPois == null) return null;

        return Lists.newArrayList(
                Collections2.filter(listWithPois, new Predicate<FinderItem>() {
                    @Override
                    public boolean apply(FinderItem entry) {
                        return entry.getType() != Facility.FacilityDataType.POINT_OF_INTEREST;
                    }
                })
        );
    }

    public static List<FinderItem> filterOutPOIsParents(List<FinderItem> listWithPois) {
        if (listWithPois == null) return null;

        // Groups every POI under its ancestor facility id so each candidate parent can look up its
        // children in one step.
        final Multimap<String, FinderItem> poiMap = ArrayListMultimap.create();
        for (FinderItem item : listWithPois) {
            if (item.getType() == Facility.FacilityDataType.POINT_OF_INTEREST) {
                poiMap.put(item.getAncestorFacilityId(), item);
            }
        }

        return ImmutableList.copyOf(Collections2.filter(listWithPois, new Predicate<FinderItem>() {
            @Override
            public boolean apply(FinderItem parent) {
                boolean storeParent = true;

                // A parent is dropped when at least one of its POI children sits at exactly the
                // same latitude and longitude. For example, a facility with a POI child at
                // identical coordinates is removed, while one whose POI child is offset by any
                // amount is kept. The POI items themselves always stay.
                if (poiMap.containsKey(parent.getId())) {
                    for (FinderItem child : poiMap.get(parent.getId())) {
                        if (child.getAncestorFacilityId().equalsIgnoreCase(parent.getId())) {
                            if (child.getLongitude() == parent.getLongitude() &&
                                    child.getLatitude() == parent.getLatitude()) {
                                storeParent = false;
                                break;
                            }
                        }
                    }
                }
                return storeParent;
            }
        }));
    }

    public static ImmutableMap<String, FinderItem> getAncestorsOfPOIs(List<FinderItem> listWithPois) {
        if (listWithPois == null) return ImmutableMap.of();

        final Set<String> ancestorIds = new HashSet<>();

        for (FinderItem item : listWithPois) {
            if (item.getType() == Facility.FacilityDataType.POINT_OF_INTEREST) {
                ancestorIds.add(item.getAncestorFacilityId());
            }
        }

        // Keeps only items whose id is the ancestor of some POI and indexes them by id; Guava's
        // uniqueIndex throws IllegalArgumentException if two kept items share an id.
        return FluentIterable.from(listWithPois)
                .filter(new Predicate<FinderItem>() {
                    @Override
                    public boolean apply(FinderItem item) {
                        return ancestorIds.contains(item.getId());
                    }
                })
                .uniqueIndex(new Function<FinderItem, String>() {
                    @Override
                    public String apply(FinderItem item) {
                        return item.getId();
                    }
                });
    }

    public static boolean isFacilityOpen(final String parkId, ScheduleDAO scheduleDAO, Time time) {
        // Builds today's service-date string with the injected Time formatter and passes it, with
        // the current millis, to the DAO. The facility counts as open when any schedule comes
        // back; the schedule type is not checked here.
        String today = time.getServiceDateFormatter().format(Time.getNow());
        List<Schedule> schedules = scheduleDAO.findByFacilityIdAndDate(parkId, today, Time.getNow().getTime());

        return !(schedules == null || schedules.isEmpty());
    }

    public static String getAccessibleDinerPrice(Context context, final String price) {
        String dinerPriceContentDescription = "";
        final String currencyCharacter = context.getResources().getString(R.string.diner_price_currency);
        final int minLength = 1;
        final int maxLength = 3;
        // Builds a regex that matches runs of one to three currency characters, taken from a
        // string resource and placed into the pattern as is.
        final String pattern = "(" + currencyCharacter + "{" + minLength + "," + maxLength + "})";
        Matcher matcher = Pattern.compile(pattern).matcher(price);
        Integer min = null;
        Integer max = null;

        // The first match sets min, and each later match overwrites max. With currency character
        // c, "cc-ccc" gives min 2 and max 3. A run of four, "cccc", splits into matches of 3 and
        // 1, so max ends at 1.
        while(matcher.find()) {
            int size = matcher.group().length();
            if(min == null) {
                min = size;
            } else {
                max = size;
            }
        }

        // No match leaves the empty string. One match reads as a single plural price, and two or
        // more matches read as a range built from the min and max plural strings.
        if(min != null) {
            String minPrice = String.format(context.getResources().getQuantityString(R.plurals.diner_price_currency_content, min),min);
            dinerPriceContentDescription = minPrice;
            if(max != null) {
                String maxPrice = String.format(context.getResources().getQuantityString(R.plurals.diner_price_currency_content, max),max);
                dinerPriceContentDescription = String.format(context.getResources().getString(R.string.diner_price_range), minPrice, maxPrice);
            }
        }

        return dinerPriceContentDescription;
    }

    public static String getFormattedSchedule(final Context context, final String start, final String end) {
        // Joins the start and end with the locale-dependent separator from DateTimeUtil;
        // getAccessibleSchedule later splits on the same separator.
        return start + DateTimeUtil.getTimeSeparator(context) + end;
    }

    public static String getAccessibleSchedule(final Context context, final String timePeriod) {
        String openingHoursNarrator = timePeriod;
        final String timeSeparator = DateTimeUtil.getTimeSeparator(context);
        // String.split treats the separator as a regular expression. Only the first two pieces are
        // used, and a period without the separator is returned unchanged.
        final String[] times = timePeriod.split(timeSeparator);

        if(times.length > 1) {
            openingHoursNarrator = String.format(context.getResources().getString(R.string.hours_opens_closes),times[0], times[1]);
        }

        return openingHoursNarrator;
    }

    public static String joinList(Iterable<?> list, String separator) {
        // Null elements are skipped rather than printed, so [a, null, b] with ", " gives "a, b".
        return Joiner.on(separator).skipNulls().join(list);
    }

    public static String joinListWithCommas(Iterable<?> list) {
        return joinList(list, ", ");
    }

    public static String joinListWithLinebreaks(Iterable<?> list) {
        return joinList(list, "\n");
    }

    public static String joinArray(String[] array, String separator) {
        return Joiner.on(separator).skipNulls().join(array);
    }

    public static String joinArrayWithCommas(String[] array) {
        return joinArray(array, ", ");
    }

    public static String joinArrayWithLinebreaks(String[] array) {
        return joinArray(array, "\n");
    }

    public static CharSequence colorStringWith(String baseString,int resourceColor){
        Spannable wordToSpan = new SpannableStringBuilder(baseString);

        // The span covers the whole string with no flags. The int is applied as a color value, so
        // callers must pass a resolved color and not a resource id.
        wordToSpan.setSpan(new ForegroundColorSpan(resourceColor), 0, wordToSpan.length(), 0);
        return wordToSpan;
    }

    /**
     * Facility types whose POIs are excluded from the facility list view.
     */
    private final static FacilityType.FacilityTypes excludedPOIFacilityTypes[] = {
            FacilityType.FacilityTypes.ATTRACTIONS,
            FacilityType.FacilityTypes.ENTERTAINMENT,
            FacilityType.FacilityTypes.RECREATION,
            FacilityType.FacilityTypes.EVENTS,
            FacilityType.FacilityTypes.TOURS
    };
    /**
     * Linear scan over the five excluded types; a null argument throws NullPointerException from
     * equals.
     */
    public static boolean excludePOIsInFacilityList(FacilityType.FacilityTypes facilityTypes) {
        boolean isPOIsExclude = false;
        for(FacilityType.FacilityTypes f : excludedPOIFacilityTypes) {
            if(facilityTypes.equals(f)) {
                isPOIsExclude = true;
                break;
            }
        }
        return isPOIsExclude;
    }

    public static String getListShowTimeStr(List<String> showTimes) {
        if(CollectionsUtils.isNullOrEmpty(showTimes)) return "";
        // At most two show times are listed, so [a, b, c] becomes "a, b..." while [a, b] stays "a,
        // b"; null or empty input gives "".
        String showTimeStr = showTimes.size() > 2 ? joinListWithCommas(showTimes.subList(0, 2)) + "..." : joinListWithCommas(showTimes);
        return showTimeStr;
    }

    /**
     * Show times for a list row: those the status rule gives when the row has no status text.
     */
    public static CharSequence getShowTimes(FacilityUIManager facilityUIManager, FacilityStatusRule facilityStatusRule,
                                            FinderItem finderItem, List<FacilityFacet> facets,
                                            WaitTimesEvent waitTimesEvent, SchedulesEvent schedulesEvent,
                                            boolean noStatus) {
        // The manager argument is not used; the status rule alone produces the text.
        return facilityStatusRule.getListShowTime(finderItem, facets, waitTimesEvent, schedulesEvent, noStatus);
    }

    /**
     * Shows the show-time row with the text, or hides it when there is none.
     */
    public static void setENTInfoOrHide(LinearLayout showTimeLayout, TextView showTimeTextView, Context context,
                                        CharSequence showTimes) {
        // Empty or null text hides the whole layout; the text view keeps its old text in that
        // case.
        if (TextUtils.isEmpty(showTimes)) {
            showTimeLayout.setVisibility(View.GONE);
        } else {
            showTimeLayout.setVisibility(View.VISIBLE);
            showTimeTextView.setText(showTimes);
        }
    }

    /**
     * Shows the wait time when the status rule says it can be shown, otherwise the status text;
     * each layout is hidden when it has nothing to show.
     */
    public static void setStatusTextOrHide(FacilityStatusRule facilityStatusRule, View statusLayout,
                                           View waitTimeLayout, TextView statusTextView,
                                           TextView waitTimeTextView, CharSequence status,
                                           FinderItem finderItem, WaitTimesEvent waitTimesEvent,
                                           SchedulesEvent schedulesEvent) {
        // A null event yields an empty wait time, which sends control to the status branch even
        // when the rule would allow a wait time.
        String waitTime = waitTimesEvent == null ? "" : waitTimesEvent.getWaitTimeStringForFacility(finderItem.getId());
        if (facilityStatusRule.waitTimeDisplayable(finderItem, waitTimesEvent, schedulesEvent)
                && !TextUtils.isEmpty(waitTime)) {
            statusLayout.setVisibility(View.GONE);
            waitTimeLayout.setVisibility(View.VISIBLE);
            waitTimeTextView.setText(waitTime);
        } else {
            // The status text is set even when it is empty, so a reused row never shows a stale
            // status.
            waitTimeLayout.setVisibility(View.GONE);
            statusLayout.setVisibility(TextUtils.isEmpty(status) ? View.GONE : View.VISIBLE);
            statusTextView.setText(status);
        }
    }

    /**
     * Shows the standby pass time slot notice, or hides its container when there is no slot.
     */
    public static void setDSPTextOrHide(LinearLayout container, TextView timeSlotTextView, Context context,
                                        String dspTimeSlot) {
        // The container and the time-slot text are hidden or shown together so a recycled row
        // cannot show one without the other.
        if (TextUtils.isEmpty(dspTimeSlot)) {
            container.setVisibility(View.GONE);
            timeSlotTextView.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            timeSlotTextView.setVisibility(View.VISIBLE);
            // The slot string is formatted into the notice resource as its single argument.
            timeSlotTextView.setText(context.getString(R.string.dsp_time_notice, dspTimeSlot));
        }
    }

    /**
     * One row per performance (or opening) of today's schedules, earliest first; the first one
     * that has not started yet is marked as the next show.
     */
    public static List<FinderDetailShowTimeItem> buildShowTimeList(Context context, Time time, List<Schedule> schedules,
                                                                   List<FacilityFacet> facets) {
        List<FinderDetailShowTimeItem> items = new ArrayList<>();
        if (schedules == null || schedules.isEmpty()) {
            return items;
        }
        // Sorting a copy leaves the caller's schedule list in its given order.
        List<Schedule> sorted = new ArrayList<>(schedules);
        Collections.sort(sorted, new Comparator<Schedule>() {
            @Override
            public int compare(Schedule left, Schedule right) {
                return Long.compare(left.getStartDate(), right.getStartDate());
            }
        });
        long now = Time.getNow().getTime();
        boolean nextFound = false;
        for (Schedule schedule : sorted) {
            // Schedules that DateTimeUtil reports as spanning 24 hours are skipped, so all-day
            // openings add no show-time row.
            if (DateTimeUtil.dateRangeSpans24Hours(schedule.getStartDate(), schedule.getEndDate())) {
                continue;
            }
            FinderDetailShowTimeItem item = new FinderDetailShowTimeItem();
            item.setTimeText(DateTimeUtil.formatDate12or24Hour(context, time, schedule.getStartDate()));
            // Because the list is sorted by start time, the first schedule starting at or after
            // now is the next show. For example, with now at 14:00 and shows at 12:00, 15:00 and
            // 18:00, only the 15:00 row is marked. When every show has already started, no row is
            // marked.
            if (!nextFound && schedule.getStartDate() >= now) {
                item.setNextShowTime(true);
                nextFound = true;
            }
            items.add(item);
        }
        return items;
    }
}
