/*
 * Stores the property-bounds display toggle. The new value is cast to Boolean, so any other type
 * throws ClassCastException, and is handed to the fragment's settings with the activity as
 * context.
 */
package com.evtetec.pelretia.park.fragments;

import android.preference.Preference;

class SettingsFragmentDisplayPropertyBoundsListener implements Preference.OnPreferenceChangeListener {

    private final SettingsFragment fragment;

    SettingsFragmentDisplayPropertyBoundsListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        fragment.settings.setDisplayPropertyBoundsEnabled(fragment.getActivity(), (Boolean) newValue);
        return true;
    }
}
