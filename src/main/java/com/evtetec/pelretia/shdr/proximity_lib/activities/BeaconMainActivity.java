/*
 * Debug screen for iBeacon that shows two stored settings, the enable flag and the host, and wires
 * up the controls. The switch and each button get a listener object that is given this activity.
 * Together these open the host editor and the config, local log, retrieve data and wait time
 * screens.
 */
package com.evtetec.pelretia.shdr.proximity_lib.activities;

import android.content.Context;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evtetec.pelretia.commons.BaseActivity;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.shdr.proximity_lib.R;

/**
 * Debug menu for iBeacon: the in-park switch, the service host, and the other debug screens.
 */
public class BeaconMainActivity extends BaseActivity {

    /**
     * Set when the activity is constructed and holds the activity itself, used as the context for
     * preference reads.
     */
    Context context = this;

    TextView tv_enable;

    TextView tv_host;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beacon_main);
        setTitle("iBeacon");
        tv_enable = (TextView) findViewById(R.id.tv_enable);
        tv_host = (TextView) findViewById(R.id.tv_host);

        // Reads false when the flag has never been stored.
        boolean enabled = SharedPreferenceUtility.getBoolean(context, "ibeacon_enable", false);
        // Shows the flag as the text "true" or "false".
        tv_enable.setText(Boolean.toString(enabled));
        CompoundButton enableSwitch = (CompoundButton) findViewById(R.id.switch_enable);
        // Checked before the listener is set, so showing the stored value writes nothing.
        enableSwitch.setChecked(enabled);
        enableSwitch.setOnCheckedChangeListener(new EnableChangeListener(this));

        // Shows an empty string when no host has been stored.
        tv_host.setText(SharedPreferenceUtility.getString(context, "ibeacon_host", ""));
        findViewById(R.id.btn_edit_host).setOnClickListener(new EditHostListener(this));

        findViewById(R.id.btn_get_configs).setOnClickListener(new OpenConfigListener(this));
        findViewById(R.id.btn_local_logs).setOnClickListener(new OpenLocalLogsListener(this));
        findViewById(R.id.btn_retrieve_data).setOnClickListener(new OpenRetrieveDataListener(this));
        findViewById(R.id.btn_wait_time).setOnClickListener(new OpenWaitTimeListener(this));
    }
}
