/*
 * Assigns the injected Time to the fragment's time field, which is later used to build list items.
 */
package com.evtetec.pelretia.profile_ui.ui.fragments;

import com.evtetec.pelretia.commons.Time;

public final class MembershipsAndPassesFragment_MembersInjector {
  public static void injectTime(MembershipsAndPassesFragment instance, Time time) {

    instance.time = time;
  }
}
