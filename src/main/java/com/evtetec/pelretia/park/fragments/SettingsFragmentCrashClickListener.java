/*
 * Throws a RuntimeException from the preference click callback, so each click ends in an uncaught
 * exception on the UI thread. The method never returns a value.
 */
package com.evtetec.pelretia.park.fragments;

import android.preference.Preference;

class SettingsFragmentCrashClickListener implements Preference.OnPreferenceClickListener {

    private final SettingsFragment fragment;

    SettingsFragmentCrashClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        throw new RuntimeException("Crash on purpose using the secret settings!!!!!");
    }
}
