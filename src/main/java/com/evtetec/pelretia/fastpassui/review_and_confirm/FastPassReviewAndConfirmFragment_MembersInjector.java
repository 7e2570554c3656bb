/*
 * Static setters that assign each of the three @Inject fields of FastPassReviewAndConfirmFragment
 * on an existing instance, one field per method. They can do so because those fields are
 * package-visible and this class sits in the same package.
 */
package com.evtetec.pelretia.fastpassui.review_and_confirm;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.fastpassui.commons.analytics.review_and_confirm.FastPassReviewAndConfirmAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;

public final class FastPassReviewAndConfirmFragment_MembersInjector {

	public static void injectFastPassManager(FastPassReviewAndConfirmFragment instance,
			FastPassManager fastPassManager) {
		instance.fastPassManager = fastPassManager;
	}

	public static void injectTime(FastPassReviewAndConfirmFragment instance, Time time) {
		instance.time = time;
	}

	public static void injectFastPassReviewAndConfirmAnalyticsHelper(FastPassReviewAndConfirmFragment instance,
			FastPassReviewAndConfirmAnalyticsHelper fastPassReviewAndConfirmAnalyticsHelper) {
		instance.fastPassReviewAndConfirmAnalyticsHelper = fastPassReviewAndConfirmAnalyticsHelper;
	}
}
