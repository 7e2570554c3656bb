/*
 * Holds the park hours API client, a named list of extra header information, a Time source and the
 * park sections indexed by key. It receives all of them through one injected constructor and keeps
 * them in final fields. The class is marked as a singleton and implements the empty
 * FastPassParkHoursManager interface.
 */
package com.evtetec.pelretia.fastpassui.commons.manager;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.fastpassui.commons.ParkSection;
import com.evtetec.pelretia.fastpassui.commons.adapter.HeaderDescriptionViewType;
import com.evtetec.pelretia.fastpassui.commons.api_client.FastPassParkHoursApiClient;
import com.evtetec.pelretia.fastpassui.commons.functions.FastPassCommonFunctions;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Implementation for {@link FastPassParkHoursManager}.
 *
 */
@Singleton
public class FastPassParkHoursManagerImpl implements FastPassParkHoursManager {

    private final FastPassParkHoursApiClient fastPassParkHoursApiClient;
    /**
     * Built from the injected list with Guava's Maps.uniqueIndex, so each section is looked up by
     * the Integer key that the index function gives it.
     */
    private final Map<Integer, ParkSection> parkSections;
    private final Time time;
    private final List<HeaderDescriptionViewType> fastPassParkHoursExtraInformation;

    @Inject
    public FastPassParkHoursManagerImpl(final FastPassParkHoursApiClient fastPassParkHoursApiClient,
                                        @Named("fastPassParkHoursExtraInformation")
                                        final List<HeaderDescriptionViewType> fastPassParkHoursExtraInformation,
                                        @Named("parkSections") final List<ParkSection> parkSections,
                                        final Time time) {
        this.fastPassParkHoursApiClient = fastPassParkHoursApiClient;
        this.fastPassParkHoursExtraInformation = fastPassParkHoursExtraInformation;
        this.time = time;
        // A null list leaves this map null rather than empty. Otherwise, uniqueIndex builds an
        // immutable map and throws IllegalArgumentException if two sections yield the same key, so
        // section keys must be distinct.
        this.parkSections = parkSections == null ? null : Maps.uniqueIndex(parkSections,
                FastPassCommonFunctions.createParkSectionUniqueIndexFunction());
    }

}
