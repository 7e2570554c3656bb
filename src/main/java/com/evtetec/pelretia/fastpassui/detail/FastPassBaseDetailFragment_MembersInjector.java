/*
 * Assigns the FastPassManager and Time dependencies straight into the detail fragment's
 * package-visible fields, so the fragment can use them without creating them itself.
 */
package com.evtetec.pelretia.fastpassui.detail;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;

public final class FastPassBaseDetailFragment_MembersInjector {

  public static void injectFastPassManager(
      FastPassBaseDetailFragment instance, FastPassManager fastPassManager) {
    instance.fastPassManager = fastPassManager;
  }

  public static void injectTime(FastPassBaseDetailFragment instance, Time time) {
    instance.time = time;
  }
}
