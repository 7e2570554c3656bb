package com.evtetec.pelretia.shdr.proximity_lib.activities;

import android.content.Intent;
import android.view.View;

/**
 * Click handler that starts RetrieveDataActivity from the hosting BeaconMainActivity, building the
 * Intent from the activity's context field.
 */
class OpenRetrieveDataListener implements View.OnClickListener {

    final BeaconMainActivity activity;

    OpenRetrieveDataListener(final BeaconMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity.context, RetrieveDataActivity.class);
        activity.startActivity(intent);
    }
}
