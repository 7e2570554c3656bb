/*
 * Rewrites park availability map keys into theme-park entity ids, keeping the values, and returns
 * an immutable map. Entries are first mapped to new immutable key/value entries. They are then fed
 * to an ImmutableMap builder in the source map's iteration order.
 */
package com.evtetec.pelretia.service.business.tranformer;

import com.evtetec.pelretia.service.model.ParkAvailabilityDate;
import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableMap;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public final class ParkAvailabilityDateTransformer {
    /**
     * parks must be non-null, because FluentIterable.from rejects null.
     */
    public static Map<String, ParkAvailabilityDate> transformParkAvailabilityDateMap(
            Map<String, ParkAvailabilityDate> parks) {

        Function<Entry<String, ParkAvailabilityDate>, Entry<String, ParkAvailabilityDate>>
                transformParkAvailabilityDateFunction = new Function<
                Entry<String, ParkAvailabilityDate>, Entry<String, ParkAvailabilityDate>>() {

            @Override
            public AbstractMap.SimpleImmutableEntry<String, ParkAvailabilityDate> apply(
                    Entry<String, ParkAvailabilityDate> parkAvailabilityDateEntry) {
                // Example: key "P1" becomes "P1;entityType=theme-park", paired with the same
                // availability value.
                return new AbstractMap.SimpleImmutableEntry<>(
                        String.format("%s;entityType=theme-park",
                                parkAvailabilityDateEntry.getKey()),
                        parkAvailabilityDateEntry.getValue()
                );
            }
        };

        List<Entry<String, ParkAvailabilityDate>> entryList
                = FluentIterable.from(parks.entrySet()).transform(transformParkAvailabilityDateFunction).toList();

        ImmutableMap.Builder<String, ParkAvailabilityDate> immutableMapBuilder = new ImmutableMap.Builder<>();
        for (Entry<String, ParkAvailabilityDate> parkAvailabilityDateEntry : entryList) {
            // A null availability value makes put throw NullPointerException, because ImmutableMap
            // holds no nulls.
            immutableMapBuilder.put(parkAvailabilityDateEntry);
        }

        return immutableMapBuilder.build();
    }
}
