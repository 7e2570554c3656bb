/*
 * Stores the soft-launch toggle. The new value is cast to Boolean and passed to the fragment's
 * settings with the activity as context.
 */
package com.evtetec.pelretia.park.fragments;

import android.preference.Preference;

class SettingsFragmentSoftLaunchListener implements Preference.OnPreferenceChangeListener {

    private final SettingsFragment fragment;

    SettingsFragmentSoftLaunchListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        fragment.settings.setSoftLaunchEnabled(fragment.getActivity(), (Boolean) newValue);
        return true;
    }
}
