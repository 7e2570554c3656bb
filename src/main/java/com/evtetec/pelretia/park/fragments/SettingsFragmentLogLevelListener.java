/*
 * Turns the chosen log level into its position in SettingsFragment.LOG_LEVELS and saves that index
 * through the fragment's settings.
 */
package com.evtetec.pelretia.park.fragments;

import android.preference.Preference;

import com.google.common.collect.Lists;

class SettingsFragmentLogLevelListener implements Preference.OnPreferenceChangeListener {

  private final SettingsFragment fragment;

  SettingsFragmentLogLevelListener(SettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object newLevel) {
    // indexOf compares with equals, so the third entry gives 2. A value not in the list gives -1,
    // which is saved unchanged.
    int level = Lists.newArrayList(SettingsFragment.LOG_LEVELS).indexOf(newLevel);
    fragment.settings.changeLogLevel(fragment.getActivity(), level);
    return true;
  }
}
