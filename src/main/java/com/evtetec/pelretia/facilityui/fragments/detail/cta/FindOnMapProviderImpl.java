/*
 * Supplies the find-on-map button for a detail screen. Unlike the call-to-book provider it applies
 * no condition: each call returns a new mutable list holding exactly one FindOnMapCTA built from
 * the injected context, tracker and bus.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.cta;

import android.content.Context;

import com.evtetec.pelretia.facilityui.analytics.FacilityUIAnalyticsTracker;
import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.pelretia.support.views.CallToAction;
import com.google.common.collect.Lists;
import com.squareup.otto.Bus;

import java.util.List;

import javax.inject.Inject;

public class FindOnMapProviderImpl implements CTAProvider {

    private final Context context;
    private final FacilityUIAnalyticsTracker facilityUIAnalyticsTracker;
    private final Bus bus;

    @Inject
    public FindOnMapProviderImpl(Context context, FacilityUIAnalyticsTracker facilityUIAnalyticsTracker, Bus bus) {
        this.context = context;
        this.facilityUIAnalyticsTracker = facilityUIAnalyticsTracker;
        this.bus = bus;
    }

    @Override
    public List<CallToAction> getCTAs(FinderDetailViewModel finderDetailViewModel) {
        // The explicit type argument makes Guava build a List<CallToAction> rather than a
        // List<FindOnMapCTA>, matching the declared return type.
        return Lists.<CallToAction>newArrayList(
                new FindOnMapCTA(context, finderDetailViewModel, facilityUIAnalyticsTracker, bus));
    }

}
