/*
 * Supplies the call-to-book button for a detail screen. It returns a list holding one
 * CallToBookCTA when the item is a FacilityFinderItem with a non-empty phone number, and an empty
 * list otherwise.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.cta;

import android.content.Context;

import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.analytics.FacilityUIAnalyticsTracker;
import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.pelretia.facilityui.model.FacilityFinderItem;
import com.evtetec.pelretia.support.views.CallToAction;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CallToBookCTAProviderImpl implements CTAProvider {

    private final Context context;
    private final FacilityUIAnalyticsTracker analyticsTracker;

    @Inject
    public CallToBookCTAProviderImpl(Context context,
                                     FacilityUIAnalyticsTracker analyticsTracker) {
        this.context = context;
        this.analyticsTracker = analyticsTracker;
    }

    @Override
    public List<CallToAction> getCTAs(FinderDetailViewModel finderDetailViewModel) {
        List<CallToAction> callToActions = new ArrayList<>();

        String phoneNumber = null;
        // For items of any other type, phoneNumber stays null and the empty-list path is taken.
        if (finderDetailViewModel.getFinderItem() instanceof FacilityFinderItem) {
            phoneNumber = ((FacilityFinderItem) (finderDetailViewModel.getFinderItem())).getPhoneNumber();
        }
        // Guava's isNullOrEmpty treats both null and a zero-length string as absent; a number made
        // only of spaces would still pass this check and produce a button.
        if (!Strings.isNullOrEmpty(phoneNumber)) {
            callToActions.add(
                    new CallToBookCTA(
                            context,
                            analyticsTracker,
                            finderDetailViewModel,
                            phoneNumber,
                            R.string.make_call_disclaimer)
            );
        }

        return callToActions;
    }
}
