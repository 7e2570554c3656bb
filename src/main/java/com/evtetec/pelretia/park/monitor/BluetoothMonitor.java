package com.evtetec.pelretia.park.monitor;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evtetec.pelretia.dlog.DLog;

/**
 * Registered while the app is in the foreground; notes each change of the Bluetooth adapter's
 * state, which beacon proximity depends on.
 */
public class BluetoothMonitor extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        switch (state) {
            case BluetoothAdapter.STATE_ON:
                DLog.d("Bluetooth turned on");
                break;
            case BluetoothAdapter.STATE_OFF:
                DLog.d("Bluetooth turned off");
                break;
            default:
                break;
        }
    }
}
