/*
 * Switches the app to another environment when its preference changes. The fragment's database is
 * cleared, the new environment name is saved, the user is logged out, and the app restarts at
 * SplashActivity.
 */
package com.evtetec.pelretia.park.fragments;

import android.preference.Preference;

import com.evtetec.shdr.support_lib.utils.Utils;
import com.evtetec.pelretia.park.activities.SplashActivity;

class SettingsFragmentEnvironmentChangeListener implements Preference.OnPreferenceChangeListener {

    private final SettingsFragment fragment;

    SettingsFragmentEnvironmentChangeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Clearing runs before the switch, so data stored under the old environment is gone before
        // the new one is set.
        fragment.clearDatabase();
        fragment.settings.changeEnvironment(fragment.getActivity(), (String) newValue);
        fragment.authenticationManager.logout();
        // Restart the activity stack
        Utils.restartApp(fragment.getActivity(), SplashActivity.class);
        return true;
    }
}
