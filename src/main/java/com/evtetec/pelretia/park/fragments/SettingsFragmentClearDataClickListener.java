/*
 * Wipes local data when its preference is clicked: the app's shared preferences are cleared, then
 * the fragment's SQLite database is deleted and created again empty.
 */
package com.evtetec.pelretia.park.fragments;

import android.preference.Preference;

import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;

class SettingsFragmentClearDataClickListener implements Preference.OnPreferenceClickListener {

    private final SettingsFragment fragment;

    SettingsFragmentClearDataClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // commit() writes synchronously, so the cleared preferences are on disk before the
        // database is touched.
        SharedPreferenceUtility.getSharedPreferences(fragment.getActivity())
            .edit().clear().commit();
        // The helper is closed first so no open connection holds the database file while it is
        // deleted.
        fragment.disneySqlite.close();
        fragment.getActivity().deleteDatabase(fragment.disneySqlite.getDatabaseName());
        fragment.disneySqlite.getReadableDatabase(); // Recreate the empty database
        return true;
    }
}
