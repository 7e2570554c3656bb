/*
 * Writes the injected Time straight into the fragment's package-visible time field.
 */
package com.evtetec.pelretia.fastpassui.time_and_experience;

import com.evtetec.pelretia.commons.Time;

public final class FastPassReplaceExperienceFragment_MembersInjector {

  public static void injectTime(FastPassReplaceExperienceFragment instance,
                                Time time) {
      instance.time = time;
  }
}
