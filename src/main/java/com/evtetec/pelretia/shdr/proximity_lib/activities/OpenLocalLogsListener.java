package com.evtetec.pelretia.shdr.proximity_lib.activities;

import android.content.Intent;
import android.view.View;

/**
 * Click handler that starts LocalLogsActivity from the hosting BeaconMainActivity, building the
 * Intent from the activity's context field.
 */
class OpenLocalLogsListener implements View.OnClickListener {

    final BeaconMainActivity activity;

    OpenLocalLogsListener(final BeaconMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity.context, LocalLogsActivity.class);
        activity.startActivity(intent);
    }
}
