package com.evtetec.pelretia.myplanlib.fragments;

import com.evtetec.pelretia.aligator.IntentNavigationEntry;
import com.evtetec.pelretia.myplanlib.utils.MyPlanNetworkReachabilityManager;

/**
 * Callbacks the host supplies to plan fragments; updateFromPTR and onPTRComplete form a
 * request/finish pair.
 */
public interface MyPlansFragmentActions {
    void onPromotionCardClick(boolean isPassholderContext, IntentNavigationEntry navigationEntry);

    void updateFromPTR();

    MyPlanNetworkReachabilityManager getNetworkReachabilityHandler();

    void onPTRComplete();

    void onRecommendItemClicked(IntentNavigationEntry navigationEntry, String location, int position);

    /**
     * Opens the linking of tickets and passes; a host that offers no linking ignores it.
     */
    default void linkTicketsAndPassesClicked() {
    }

    /**
     * Opens a hybrid page by its deep link; a host that opens no hybrid pages ignores it.
     */
    default void gotoHybridPageClicked(String hybridPageUrl) {
    }

    /**
     * Shows (View.VISIBLE) or hides (View.GONE) the line under the host's tab bar; a host without
     * tabs ignores it.
     */
    default void setCategoryLineVisibility(int visibility) {
    }
}
