/*
 * Saves whether ticket sales are forced into hybrid mode. The new value is cast to Boolean and
 * written through the fragment's settings with the activity as context.
 */
package com.evtetec.pelretia.park.fragments;

import android.preference.Preference;

class SettingsFragmentForceTicketSalesHybridListener implements Preference.OnPreferenceChangeListener {

    private final SettingsFragment fragment;

    SettingsFragmentForceTicketSalesHybridListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        fragment.settings.setForceTicketSalesHybrid(fragment.getActivity(), (Boolean) newValue);
        return true;
    }
}
