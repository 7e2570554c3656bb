/*
 * Modify review-and-confirm flow for a locked offer, built through a static factory that validates
 * the offer id. The factory packs the id with the detail identifier, overlap flag and entity type
 * into the fragment's arguments. onCreate reads the offer id back, and overlapping times are
 * fetched for that locked offer. The re-declared Otto subscribers, including the cancel-by-id
 * event, let events reach this class.
 */
package com.evtetec.pelretia.fastpassui.review_and_confirm;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.commons.utils.FastPassReviewAndConfirmTransitionHelper;
import com.google.common.base.Preconditions;
import com.squareup.otto.Subscribe;

public class FastPassLockOfferModifyReviewAndConfirmFragment extends FastPassModifyReviewAndConfirmFragment {

    private String offerId;

    public static FastPassLockOfferModifyReviewAndConfirmFragment newInstanceWithTransition(
            int detailIdentifier, Resources resources, boolean overlappingExperience,
            String offerId, String entityType) {
        // A null or empty offer id fails here with IllegalStateException, so no fragment is built
        // without one.
        Preconditions.checkState(!TextUtils.isEmpty(offerId), "offerId should not be null or empty");
        FastPassLockOfferModifyReviewAndConfirmFragment reviewAndConfirmFragment =
                new FastPassLockOfferModifyReviewAndConfirmFragment();
        FastPassReviewAndConfirmTransitionHelper transitionHelper =
                new FastPassReviewAndConfirmTransitionHelper(reviewAndConfirmFragment, resources);
        transitionHelper.setTransitionFromSelectExperience();

        Bundle args = new Bundle();
        args.putInt("KEY_DETAIL_IDENTIFIER", detailIdentifier);
        args.putBoolean("overlapping", overlappingExperience);
        // Always true here, so every fragment made by this factory is marked as coming from the
        // replace-experience path.
        args.putBoolean("KEY_FROM_REPLACE_EXPERIENCE", true);
        args.putString("KEY_OFFER_ID", offerId);
        // The entity type string is stored exactly as given, with no conversion.
        args.putString("entity_type", entityType);
        reviewAndConfirmFragment.setArguments(args);
        return reviewAndConfirmFragment;
    }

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
    public void onCancelEntitlementById(FastPassManager.FastPassCancelEntitlementByIdEvent event) {
        super.onCancelEntitlementById(event);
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
        fastPassManager.getLockOfferOverlappingTimes(offerId);
    }

}
