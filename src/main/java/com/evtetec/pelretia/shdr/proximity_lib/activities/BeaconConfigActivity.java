/*
 * Shows beacon configuration on screen. onCreate first fills the text view with any configuration
 * cached in shared preferences, then asks BeaconApiClient for fresh configs while a progress bar
 * is shown. The result arrives later as a BeaconConfigsModelEvent through Otto, and the subscriber
 * dismisses the bar and replaces the text. The progress bar is dismissed by whichever comes first:
 * an IOException from the request, the event, or onDestroy.
 */
package com.evtetec.pelretia.shdr.proximity_lib.activities;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.commons.BaseActivity;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.profile_ui.ui.views.DLRProgressBar;
import com.evtetec.pelretia.shdr.proximity_lib.ProximityComponentProvider;
import com.evtetec.pelretia.shdr.proximity_lib.R;
import com.evtetec.pelretia.shdr.proximity_lib.model.BeaconConfigsModel;
import com.evtetec.pelretia.shdr.proximity_lib.model.BeaconConfigsModelEvent;
import com.evtetec.pelretia.shdr.proximity_lib.service.BeaconApiClient;
import com.squareup.otto.Subscribe;

import java.io.IOException;

import javax.inject.Inject;

public class BeaconConfigActivity extends BaseActivity {
    /**
     * Package-private so BeaconConfigActivity_MembersInjector can assign it; it stays null until
     * the inject call in onCreate runs.
     */
    @Inject
    BeaconApiClient beaconApiClient;

    private TextView getConfigsResult;

    private Context context = this;

    private DLRProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_configs);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        getConfigsResult = (TextView) findViewById(R.id.tv_get_configs_result);
        ((ProximityComponentProvider) getApplication()).getProximityComponent().inject(this);
        progressBar = new DLRProgressBar(context);
        progressBar.show();
        // The cached copy is read under a fixed key; a null result leaves the text view as
        // inflated until the event arrives.
        BeaconConfigsModel beaconConfigsModel =
                (BeaconConfigsModel) SharedPreferenceUtility.getObject(context, "ibeacon_config_key",
                        null, BeaconConfigsModel.class);
        if (beaconConfigsModel != null) {
            getConfigsResult.setText(beaconConfigsModel.toString());
        }
        try {
            beaconApiClient.getConfigs();
        } catch (IOException e) {
            progressBar.dismiss();
            ExceptionHandler.normal(e).handleException();
        }
    }

    @Override
    protected void onDestroy() {
        if (progressBar != null)
            progressBar.dismiss();
        super.onDestroy();
    }

    @Subscribe
    public void onBeaconConfigsModelEvent(BeaconConfigsModelEvent event) {
        if (progressBar != null)
            progressBar.dismiss();
        if (event.isSuccess()) {
            BeaconConfigsModel beaconConfigsModel = event.getPayload();
            getConfigsResult.setText(beaconConfigsModel.toString());
        } else {
            // On failure the text shows the boolean as a string, which in this branch is always
            // "false".
            getConfigsResult.setText(event.isSuccess() + "");
        }
    }
}
