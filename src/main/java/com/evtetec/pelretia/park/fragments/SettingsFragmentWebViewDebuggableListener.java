/*
 * Saves whether WebView content is debuggable. The new value is cast to Boolean and handed to the
 * fragment's settings with the activity as context.
 */
package com.evtetec.pelretia.park.fragments;

import android.preference.Preference;

class SettingsFragmentWebViewDebuggableListener implements Preference.OnPreferenceChangeListener {

    private final SettingsFragment fragment;

    SettingsFragmentWebViewDebuggableListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        fragment.settings.setWebViewDebuggable(fragment.getActivity(), (Boolean) newValue);
        return true;
    }
}
