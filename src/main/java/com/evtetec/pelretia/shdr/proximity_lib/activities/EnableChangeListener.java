/*
 * Mirrors a switch's checked state by showing true or false in the activity's tv_enable label and
 * storing the same value in shared preferences under the key ibeacon_enable.
 */
package com.evtetec.pelretia.shdr.proximity_lib.activities;

import android.widget.CompoundButton;

import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;

class EnableChangeListener implements CompoundButton.OnCheckedChangeListener {

    final BeaconMainActivity activity;

    EnableChangeListener(final BeaconMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        this.activity.tv_enable.setText(Boolean.toString(isChecked));
        SharedPreferenceUtility.putBoolean(activity.context, "ibeacon_enable", isChecked);
    }
}
