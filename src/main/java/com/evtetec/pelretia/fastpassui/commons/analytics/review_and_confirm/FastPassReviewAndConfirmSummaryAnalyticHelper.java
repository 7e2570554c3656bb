/*
 * Subclass that adds no members, so it tracks exactly the same events and data under its own
 * injectable, single-instance type.
 */
package com.evtetec.pelretia.fastpassui.commons.analytics.review_and_confirm;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FastPassReviewAndConfirmSummaryAnalyticHelper extends FastPassReviewAndConfirmAnalyticsHelper {

    @Inject
    public FastPassReviewAndConfirmSummaryAnalyticHelper(final AnalyticsHelper analyticsHelper, final Time time) {
        super(analyticsHelper, time);
    }

}
