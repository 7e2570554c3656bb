/*
 * Writes a ProfileConfiguration straight into a ProfileViewFragment's protected field, which
 * sharing its package allows.
 */
package com.evtetec.pelretia.profile_ui.ui.fragments;

import com.evtetec.pelretia.profile_ui.ProfileConfiguration;

public final class ProfileViewFragment_MembersInjector {
  public static void injectProfileConfiguration(ProfileViewFragment instance,
      ProfileConfiguration profileConfiguration) {
    instance.profileConfiguration = profileConfiguration;
  }
}
