/*
 * List item pairing one park's information with its schedules, built from a
 * FastPassParkHourInformation through Guava functions. The conversion function keeps only
 * schedules whose date string equals a given formatted date. The filter predicate drops items
 * lacking the model, its information or its schedules. The index function keys items by park
 * section ordinal, so they can be grouped into a multimap.
 */
package com.evtetec.pelretia.fastpassui.commons.models;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.fastpassui.commons.api_client.model.FastPassParkHourInformation;
import com.evtetec.pelretia.fastpassui.commons.api_client.model.FastPassParkHourSchedule;
import com.evtetec.pelretia.fastpassui.commons.api_client.model.FastPassParkInformation;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import java.util.List;

/**
 * Model/UI conversion for {@link FastPassParkHourInformation}
 */
public class FastPassParkHour implements RecyclerViewType {

    private final FastPassParkInformation parkInformation;

    private final List<FastPassParkHourSchedule> parkSchedules;

    public FastPassParkHour(FastPassParkInformation fastPassParkInformation, List<FastPassParkHourSchedule> parkHourSchedules) {
        this.parkInformation = fastPassParkInformation;
        this.parkSchedules = parkHourSchedules;
    }

    public FastPassParkInformation getParkInformation() {
        return parkInformation;
    }

    public List<FastPassParkHourSchedule> getSchedules() {
        return parkSchedules;
    }

    /**
     * The returned function reads formattedDate on each apply; FluentIterable.from throws
     * NullPointerException if getSchedules returns null. toList copies the matches into an
     * immutable list, so the item's schedules cannot be changed through it.
     */
    public static Function<FastPassParkHourInformation, FastPassParkHour> createFromFastPassParkHourInformationFunction(final String formattedDate) {
        return new Function<FastPassParkHourInformation, FastPassParkHour>() {
            @Override
            public FastPassParkHour apply(FastPassParkHourInformation schedule) {

                // Keep only the schedules of the given date
                List<FastPassParkHourSchedule> schedules = FluentIterable.from(schedule.getSchedules()).filter(createPredicateToFilterByDate(formattedDate)).toList();

                return new FastPassParkHour(schedule.getName(), schedules);
            }
        };
    }

    private static Predicate<FastPassParkHourSchedule> createPredicateToFilterByDate(final String formattedDate) {
        return new Predicate<FastPassParkHourSchedule>() {
            @Override
            public boolean apply(FastPassParkHourSchedule schedule) {
                // Calling equals on formattedDate rather than on the schedule's date means a
                // schedule with a null date is simply dropped; a null formattedDate, however,
                // throws as soon as a schedule is tested.
                return formattedDate.equals(schedule.getDate());
            }
        };
    }

    /**
     * Apply this before createMultiMapsIndexFunction: that function dereferences
     * getParkInformation without a check, so every item it receives must already pass this
     * predicate.
     */
    public static Predicate<FastPassParkHour> createFilterFunction() {
        return new Predicate<FastPassParkHour>() {
            @Override
            public boolean apply(FastPassParkHour originalElement) {
                return originalElement != null
                        && originalElement.getParkInformation() != null
                        && originalElement.getSchedules() != null;
            }
        };
    }

    public static Function<FastPassParkHour, Integer> createMultiMapsIndexFunction() {
        return new Function<FastPassParkHour, Integer>() {
            @Override
            public Integer apply(FastPassParkHour from) {
                return from.getParkInformation().getParkSectionOrdinal();
            }
        };
    }

    @Override
    public int getViewType() {
        // Fixed view-type value this item reports to the recycler adapter.
        return 10080;
    }

}
