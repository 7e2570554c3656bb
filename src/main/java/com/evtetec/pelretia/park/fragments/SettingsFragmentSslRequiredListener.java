/*
 * Records the SSL-required toggle in two places: the fragment's settings and the shared preference
 * key ssl_required. Both receive the same Boolean.
 */
package com.evtetec.pelretia.park.fragments;

import android.preference.Preference;

import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;

class SettingsFragmentSslRequiredListener implements Preference.OnPreferenceChangeListener {

    private final SettingsFragment fragment;

    SettingsFragmentSslRequiredListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        fragment.settings.setSslRequiredEnabled(fragment.getActivity(),(Boolean)newValue);
        SharedPreferenceUtility.putBoolean(fragment.getActivity(), "ssl_required", (Boolean)newValue);
        return true;
    }
}
