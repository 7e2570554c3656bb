/*
 * Saves whether logcat output is written to a file. It then logs the user out and restarts the
 * activity stack at SplashActivity.
 */
package com.evtetec.pelretia.park.fragments;

import android.preference.Preference;

import com.evtetec.shdr.support_lib.utils.Utils;
import com.evtetec.pelretia.park.activities.SplashActivity;

class SettingsFragmentLogcatToFileListener implements Preference.OnPreferenceChangeListener {

    private final SettingsFragment fragment;

    SettingsFragmentLogcatToFileListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The value is saved before the restart, so the restarted app reads the new setting.
        fragment.settings.setLogcatToFileEnable(fragment.getActivity(), (Boolean) newValue);
        fragment.authenticationManager.logout();
        // Restart the activity stack
        Utils.restartApp(fragment.getActivity(), SplashActivity.class);
        return true;
    }
}
