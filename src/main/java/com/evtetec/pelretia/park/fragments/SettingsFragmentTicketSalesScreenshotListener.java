/*
 * Stores whether screenshots are enabled in ticket sales. The new value is cast to Boolean and
 * written through the fragment's settings with the activity as context.
 */
package com.evtetec.pelretia.park.fragments;

import android.preference.Preference;

class SettingsFragmentTicketSalesScreenshotListener implements Preference.OnPreferenceChangeListener {

    private final SettingsFragment fragment;

    SettingsFragmentTicketSalesScreenshotListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(final Preference preference, final Object newValue) {
        fragment.settings.setTicketSalesScreenshotEnabled(fragment.getActivity(), (Boolean) newValue);
        return true;
    }
}
