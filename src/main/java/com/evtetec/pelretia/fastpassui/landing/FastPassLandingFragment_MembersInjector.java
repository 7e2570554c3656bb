/*
 * Static setters that write each injected dependency into a landing fragment's package-private
 * fields. Because those fields are package-private, these setters must stay in the fragment's
 * package.
 */
package com.evtetec.pelretia.fastpassui.landing;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.fastpassui.commons.analytics.landing.FastPassLandingAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;

public final class FastPassLandingFragment_MembersInjector {

  public static void injectFastPassManager(FastPassLandingFragment instance, FastPassManager fastPassManager) {
    instance.fastPassManager = fastPassManager;
  }

  public static void injectTime(FastPassLandingFragment instance, Time time) {
    instance.time = time;
  }

  public static void injectFastPassLandingAnalyticsHelper(FastPassLandingFragment instance,
      FastPassLandingAnalyticsHelper fastPassLandingAnalyticsHelper) {
    instance.fastPassLandingAnalyticsHelper = fastPassLandingAnalyticsHelper;
  }
}
