/*
 * Modify-experience review-and-confirm flow for a locked offer. The static factory builds the
 * fragment with its transition and argument bundle, and onCreate reads the offer id back from that
 * bundle. Overlap lookups go to the lock offer call with that id, and the Otto subscribers are
 * re-declared so events reach this class.
 */
package com.evtetec.pelretia.fastpassui.review_and_confirm;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.evtetec.pelretia.fastpassui.commons.analytics.FastPassBaseAnalytics;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.commons.utils.FastPassReviewAndConfirmTransitionHelper;
import com.google.common.base.Preconditions;
import com.squareup.otto.Subscribe;

public class FastPassLockOfferModifyExperienceReviewAndConfirmFragment
        extends FastPassModifyExperienceReviewAndConfirmFragment {

    private String offerId;

    public static FastPassLockOfferModifyExperienceReviewAndConfirmFragment newInstanceWithTransition(
            int detailIdentifier, Resources resources, boolean overlappingExperience,
            String offerId, FastPassBaseAnalytics.EntityType entityType) {
        // checkState throws IllegalStateException for a null or empty offer id, before any
        // fragment is created.
        Preconditions.checkState(!TextUtils.isEmpty(offerId), "offerId should not be null or empty");
        FastPassLockOfferModifyExperienceReviewAndConfirmFragment reviewAndConfirmFragment =
                new FastPassLockOfferModifyExperienceReviewAndConfirmFragment();
        FastPassReviewAndConfirmTransitionHelper transitionHelper =
                new FastPassReviewAndConfirmTransitionHelper(reviewAndConfirmFragment, resources);
        transitionHelper.setTransitionFromSelectExperience();

        Bundle args = new Bundle();
        // The offer id is stored under KEY_OFFER_ID, the same key onCreate reads, so the two must
        // change together.
        args.putInt("KEY_DETAIL_IDENTIFIER", detailIdentifier);
        args.putBoolean("overlapping", overlappingExperience);
        args.putString("KEY_OFFER_ID", offerId);
        // The enum is stored as its name string, so readers of entity_type get text rather than
        // the enum. A null entityType throws NullPointerException at name().
        args.putString("entity_type", entityType.name());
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
        // offerId is null only if the arguments lacked KEY_OFFER_ID, which the factory rules out
        // for fragments built through it.
        fastPassManager.getLockOfferOverlappingTimes(offerId);
    }

}
