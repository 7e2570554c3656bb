/*
 * Assigns the given Time to the fragment's public time field, which parses and trims the date of
 * birth.
 */
package com.evtetec.pelretia.profile_ui.ui.fragments;

import com.evtetec.pelretia.commons.Time;

public final class CommunicationPrefsFragment_MembersInjector {
  public static void injectTime(CommunicationPrefsFragment instance, Time time) {
    instance.time = time;
  }
}
