/*
 * Handles items that have no wait-time entry under their id, or no wait-time data at all. List
 * status delegates dining items to the dining facet strategy and shows schedule timings for
 * entertainment, events, recreation, shopping, spas and tours; other types, and every detail
 * status, get empty text.
 */
package com.evtetec.pelretia.facilityui.business;

import android.content.Context;

import androidx.annotation.Nullable;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.model.FacilityFacet;
import com.evtetec.pelretia.facilityui.event.SchedulesEvent;
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent;
import com.evtetec.pelretia.facilityui.model.FinderItem;

import java.util.List;

import javax.inject.Inject;

/**
 * Status strategy for facilities without wait time info, e.g. shops, entertainment and dining.
 * Shows dining facets or schedule timings depending on the item type.
 */
public class DefaultFacetStrategy extends BaseStatusStrategy {

    // Dining items are delegated to the dining facet strategy.
    private final DiningFacetStrategy diningFacetStrategy;

    @Inject
    public DefaultFacetStrategy(Context context, Time time, DiningFacetStrategy diningFacetStrategy) {
        super(context, time);
        this.diningFacetStrategy = diningFacetStrategy;
    }

    @Override
    public boolean isApplicable(final FinderItem finderItem, final WaitTimesEvent waitTimesEvent, final SchedulesEvent schedulesEvent) {
        // Looks up by getId, while the closed and coming-soon strategies use the alternative id;
        // if the two ids differ, an item can match both this strategy and one of those at once.
        return waitTimesEvent == null || waitTimesEvent.getWaitTimeForFacility(finderItem.getId()) == null;
    }

    @Nullable
    @Override
    public CharSequence getListStatus(final FinderItem finderItem, final List<FacilityFacet> facets, final WaitTimesEvent waitTimesEvent, final SchedulesEvent schedulesEvent) {
        switch (finderItem.getType()) {
            case DINING:
                return diningFacetStrategy.getFacetString(facets);
            case ENTERTAINMENT:
            case EVENTS:
            case RECREATION:
            case SHOPPING:
            case SPAS:
            case TOURS:
                return getScheduleTimings(finderItem, schedulesEvent);
        }

        // HOTELS falls through to empty text here, unlike in ClosedStatusStrategy, which shows
        // hotel schedule timings.
        return "";
    }

    @Override
    public CharSequence getDetailStatus(final FinderItem finderItem, final WaitTimesEvent waitTimesEvent, final SchedulesEvent schedulesEvent) {
        return "";
    }

}
