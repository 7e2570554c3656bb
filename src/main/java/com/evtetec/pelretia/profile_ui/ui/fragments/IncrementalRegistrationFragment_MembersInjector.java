/*
 * Static helpers that assign a given Time and ProfileConfiguration to the fragment's matching
 * protected fields. Direct field access works because both classes share one package.
 */
package com.evtetec.pelretia.profile_ui.ui.fragments;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.profile_ui.ProfileConfiguration;

public final class IncrementalRegistrationFragment_MembersInjector {
  public static void injectCompareTime(
      IncrementalRegistrationFragment instance, Time compareTime) {
    instance.compareTime = compareTime;
  }

  public static void injectProfileConfiguration(
      IncrementalRegistrationFragment instance, ProfileConfiguration profileConfiguration) {
    instance.profileConfiguration = profileConfiguration;
  }
}
