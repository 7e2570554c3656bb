/*
 * Callbacks for the summary's same-day and other-day choices and for confirmation-page tracking.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm;

public interface DLRFastPassReviewAndConfirmSummaryListener {

    void onOtherDayPressed();

    void onSameDayPressed();

    void trackStateConfirmationPage();
}
