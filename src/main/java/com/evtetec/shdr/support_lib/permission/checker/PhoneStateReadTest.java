/*
 * Probes phone-state access by reading the device id and the subscriber id from TelephonyManager.
 * The test passes when either value is non-empty.
 */
package com.evtetec.shdr.support_lib.permission.checker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

class PhoneStateReadTest implements PermissionTest {

    private Context mContext;

    PhoneStateReadTest(Context context) {
        this.mContext = context;
    }

    @SuppressLint("HardwareIds")
    @Override
    public boolean test() throws Throwable {
        TelephonyManager telephonyManager =
                (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // When both reads return null or empty, the result is no access.
        return !TextUtils.isEmpty(telephonyManager.getDeviceId())
                || !TextUtils.isEmpty(telephonyManager.getSubscriberId());
    }
}
