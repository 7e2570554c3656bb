package com.evtetec.pelretia.park.activities;

import android.os.Bundle;

import com.evtetec.pelretia.commons.BaseActivity;
import com.evtetec.pelretia.park.fragments.SettingsFragment;

/**
 * Hosts the debug settings screen. Apps give their own screen through newSettingsFragment.
 */
public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity already shows the restored fragment.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, newSettingsFragment())
                    .commit();
        }
    }

    protected SettingsFragment newSettingsFragment() {
        return new SettingsFragment();
    }
}
