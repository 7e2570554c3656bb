/*
 * Opens the beacon screen from a settings entry. Each click builds an explicit intent for
 * BeaconMainActivity, using the host fragment's activity as context, and starts it through the
 * fragment.
 */
package com.evtetec.pelretia.park.fragments;

import android.content.Intent;
import android.preference.Preference;

import com.evtetec.pelretia.shdr.proximity_lib.activities.BeaconMainActivity;

class SettingsFragmentBeaconClickListener implements Preference.OnPreferenceClickListener {

    private final SettingsFragment fragment;

    SettingsFragmentBeaconClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(fragment.getActivity(), BeaconMainActivity.class);
        fragment.startActivity(intent);
        // Returning true marks the click as handled.
        return true;
    }
}
