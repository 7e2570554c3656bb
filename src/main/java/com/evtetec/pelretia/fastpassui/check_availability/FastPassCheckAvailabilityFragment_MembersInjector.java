/*
 * Assigns each injected dependency of FastPassCheckAvailabilityFragment by writing straight to its
 * field. Each method sets one field with no checks, so the three may be called in any order.
 */
package com.evtetec.pelretia.fastpassui.check_availability;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.fastpassui.commons.analytics.check_availability.FastPassCheckAvailabilityAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;

public final class FastPassCheckAvailabilityFragment_MembersInjector {
  /**
   * time is package-private, so this assignment compiles only because this class sits in the same
   * package.
   */
  public static void injectTime(FastPassCheckAvailabilityFragment instance, Time time) {
    instance.time = time;
  }

  public static void injectAvailabilityAnalyticsHelper(
      FastPassCheckAvailabilityFragment instance,
      FastPassCheckAvailabilityAnalyticsHelper availabilityAnalyticsHelper) {
    instance.availabilityAnalyticsHelper = availabilityAnalyticsHelper;
  }

  public static void injectFastPassManager(
      FastPassCheckAvailabilityFragment instance, FastPassManager fastPassManager) {
    instance.fastPassManager = fastPassManager;
  }
}
