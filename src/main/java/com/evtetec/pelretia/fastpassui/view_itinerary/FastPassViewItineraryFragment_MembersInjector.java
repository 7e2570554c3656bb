/*
 * Static setters that write an injected Time and FastPassManager straight into the fragment's
 * package-visible fields, one value per call; being in the same package is what lets them reach
 * those fields.
 */
package com.evtetec.pelretia.fastpassui.view_itinerary;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;

public final class FastPassViewItineraryFragment_MembersInjector {
  public static void injectTime(FastPassViewItineraryFragment instance, Time time) {
    instance.time = time;
  }

  public static void injectFastPassManager(FastPassViewItineraryFragment instance,
      FastPassManager fastPassManager) {
    instance.fastPassManager = fastPassManager;
  }
}
