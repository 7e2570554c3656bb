/*
 * Creation review-and-confirm flow for a locked offer. onCreate reads the offer id from the
 * fragment arguments, and overlapping experiences are fetched for that offer instead of through
 * the base lookup. The re-declared subscribers let Otto deliver booking, overlap and cancellation
 * events to this class.
 */
package com.evtetec.pelretia.fastpassui.review_and_confirm;

import android.os.Bundle;

import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.squareup.otto.Subscribe;

public class FastPassLockOfferCreationReviewAndConfirmFragment extends FastPassCreationReviewAndConfirmFragment {

    private String offerId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("KEY_OFFER_ID")) {
            offerId = bundle.getString("KEY_OFFER_ID");
        }
    }

    @Subscribe
    @Override
    public void onBookFastPassResponse(FastPassManager.FastPassBookStatusEvent event) {
        super.onBookFastPassResponse(event);
    }

    @Subscribe
    @Override
    public void onFastPassUserOverlappingPlans(FastPassManager.FastPassUserOverlappingPlans eventResponse) {
        super.onFastPassUserOverlappingPlans(eventResponse);
    }

    @Subscribe
    @Override
    public void experiencesToBeCancelled(FastPassManager.FastPassExperiencesToBeCancelledEvent event) {
        super.experiencesToBeCancelled(event);
    }

    @Override
    protected void retrieveOverlappingExperiences() {
        // Uses the offerId read in onCreate; if the arguments had no KEY_OFFER_ID, null is passed.
        fastPassManager.getLockOfferOverlappingTimes(offerId);
    }

}
