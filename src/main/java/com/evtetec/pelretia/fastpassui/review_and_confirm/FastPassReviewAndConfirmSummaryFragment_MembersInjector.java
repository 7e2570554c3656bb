/*
 * Dagger members injector that fills the fragment's two @Inject fields from providers.
 * injectMembers fetches one value from each provider and hands it to a static setter that assigns
 * the field directly. Because the setters write the fields from another class in the same package,
 * those fields cannot be private.
 */
package com.evtetec.pelretia.fastpassui.review_and_confirm;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.fastpassui.commons.analytics.review_and_confirm.FastPassReviewAndConfirmSummaryAnalyticHelper;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class FastPassReviewAndConfirmSummaryFragment_MembersInjector implements MembersInjector<FastPassReviewAndConfirmSummaryFragment> {

    private final Provider<Time> timeProvider;
    private final Provider<FastPassReviewAndConfirmSummaryAnalyticHelper> fastPassReviewAndConfirmSummaryAnalyticHelperProvider;

    public FastPassReviewAndConfirmSummaryFragment_MembersInjector(Provider<Time> timeProvider,
            Provider<FastPassReviewAndConfirmSummaryAnalyticHelper> fastPassReviewAndConfirmSummaryAnalyticHelperProvider) {
        this.timeProvider = timeProvider;
        this.fastPassReviewAndConfirmSummaryAnalyticHelperProvider = fastPassReviewAndConfirmSummaryAnalyticHelperProvider;
    }

    @Override
    public void injectMembers(FastPassReviewAndConfirmSummaryFragment instance) {
        // Calls get on each provider once per injection. Whether that returns a new or a shared
        // instance depends on the provider's binding.
        FastPassReviewAndConfirmSummaryFragment_MembersInjector.injectTime(instance, timeProvider.get());
        FastPassReviewAndConfirmSummaryFragment_MembersInjector.injectFastPassReviewAndConfirmSummaryAnalyticHelper(instance, fastPassReviewAndConfirmSummaryAnalyticHelperProvider.get());
    }

    /**
     * Assigns the package-visible field directly, with no check for null.
     */
    public static void injectTime(FastPassReviewAndConfirmSummaryFragment instance, Time time) {
        instance.time = time;
    }

    public static void injectFastPassReviewAndConfirmSummaryAnalyticHelper(FastPassReviewAndConfirmSummaryFragment instance, FastPassReviewAndConfirmSummaryAnalyticHelper fastPassReviewAndConfirmSummaryAnalyticHelper) {
        instance.fastPassReviewAndConfirmSummaryAnalyticHelper = fastPassReviewAndConfirmSummaryAnalyticHelper;
    }
}
