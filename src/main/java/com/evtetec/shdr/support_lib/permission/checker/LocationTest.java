/*
 * Probes the fine-location app op for the app's own uid and package. Any mode other than
 * MODE_IGNORED counts as location being usable.
 */
package com.evtetec.shdr.support_lib.permission.checker;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

class LocationTest implements PermissionTest {

    private Context mContext;


    LocationTest(Context context) {
        this.mContext = context;
    }

    @Override
    public boolean test() throws Throwable {
        AppOpsManager ops = (AppOpsManager) mContext.getSystemService(Context.APP_OPS_SERVICE);
        return ops.checkOp(AppOpsManager.OPSTR_FINE_LOCATION, Process.myUid(), mContext.getPackageName())
                != AppOpsManager.MODE_IGNORED;
    }

}
