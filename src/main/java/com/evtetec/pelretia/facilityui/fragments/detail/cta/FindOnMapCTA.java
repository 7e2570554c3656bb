/*
 * A find-on-map button that does not navigate by itself. Instead it logs a location-aware
 * analytics action and posts a FindOnMapEvent on the Otto bus, and subscribers to that event react
 * to the request. Its navigation entry is null, so whatever consumes the entry receives null.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.cta;

import android.content.Context;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.analytics.FacilityUIAnalyticsTracker;
import com.evtetec.pelretia.facilityui.analytics.FinderItemTrackable;
import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailModel;
import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.support.views.CallToAction;
import com.squareup.otto.Bus;

public class FindOnMapCTA extends CallToAction {

    private final Context context;
    private final FacilityUIAnalyticsTracker actionLocationTracker;
    private final FinderDetailModel finderDetailModel;
    private final Bus bus;

    public FindOnMapCTA(Context context, FinderDetailViewModel finderDetailViewModel, FacilityUIAnalyticsTracker facilityUIAnalyticsTracker, Bus bus) {
        this.context = context;
        this.actionLocationTracker = facilityUIAnalyticsTracker;
        // The detail model is read once here, so later calls keep using this captured model even
        // if the view model later returns a different one.
        this.finderDetailModel = finderDetailViewModel.getFinderDetailModel();
        this.bus = bus;
    }

    @Override
    public NavigationEntry getNavigationEntry() {
        FinderItem finderItem = finderDetailModel.getFinderItem();
        FinderItemTrackable trackObject = new FinderItemTrackable(finderItem);
        actionLocationTracker.trackActionWithLocation("FindOnMap", trackObject);

        // Posting happens after tracking. The event carries no fields, so it signals only that the
        // map was requested.
        bus.post(new FindOnMapEvent());

        return null;
    }

    @Override
    public int iconStringResource() {
        return R.string.icon_maps;
    }

    @Override
    public int textResource() {
        return R.string.finder_detail_find_on_map;
    }

    // Events for the bus
    public class FindOnMapEvent {
    }
}
