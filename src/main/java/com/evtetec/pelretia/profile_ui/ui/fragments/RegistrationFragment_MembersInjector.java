/*
 * Writes the given Time straight into a RegistrationFragment's time field during member injection.
 */
package com.evtetec.pelretia.profile_ui.ui.fragments;

import com.evtetec.pelretia.commons.Time;

public final class RegistrationFragment_MembersInjector {
  public static void injectTime(RegistrationFragment instance, Time time) {
    instance.time = time;
  }
}
