/*
 * Callbacks for the review-and-confirm flow: dismissing the error banner, same-day or other-day
 * booking, and navigation targets.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm;

public interface DLRFastPassReviewAndConfirmActions {

    void errorBannerDismissAction();

    void bookingSameDay();

    void bookingOtherDay();

    void navigateToHarmony();

    void navigateToHybridWeb(String journeyUrl);

    void viewItinerary(String globalxid);

    void navigateToMyPlans();

}
