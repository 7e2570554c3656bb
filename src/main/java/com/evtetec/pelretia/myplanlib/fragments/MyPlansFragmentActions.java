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
}
