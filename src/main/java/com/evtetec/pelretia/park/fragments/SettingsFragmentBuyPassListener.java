/*
 * Saves the buy-pass toggle. Each new value is cast to Boolean and written through the fragment's
 * settings, with its activity as context; returning true lets the preference keep the value.
 */
package com.evtetec.pelretia.park.fragments;

import android.preference.Preference;

class SettingsFragmentBuyPassListener implements Preference.OnPreferenceChangeListener {

    private final SettingsFragment fragment;

    SettingsFragmentBuyPassListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        fragment.settings.setBuyPassEnable(fragment.getActivity(), (Boolean) newValue);
        return true;
    }
}
