package com.evtetec.pelretia.shdr.proximity_lib.activities;

import android.content.Intent;
import android.view.View;

/**
 * Click handler that starts WaitTimeActivity from the hosting BeaconMainActivity, building the
 * Intent from the activity's context field.
 */
class OpenWaitTimeListener implements View.OnClickListener {

    final BeaconMainActivity activity;

    OpenWaitTimeListener(final BeaconMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity.context, WaitTimeActivity.class);
        activity.startActivity(intent);
    }
}
