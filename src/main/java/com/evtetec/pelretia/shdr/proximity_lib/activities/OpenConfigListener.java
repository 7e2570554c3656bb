package com.evtetec.pelretia.shdr.proximity_lib.activities;

import android.content.Intent;
import android.view.View;

/**
 * Click handler that starts BeaconConfigActivity from the hosting BeaconMainActivity, building the
 * Intent from the activity's context field.
 */
class OpenConfigListener implements View.OnClickListener {

    final BeaconMainActivity activity;

    OpenConfigListener(final BeaconMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity.context, BeaconConfigActivity.class);
        activity.startActivity(intent);
    }
}
