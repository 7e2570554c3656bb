package com.evtetec.shdr.support_lib.permission.checker;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

/**
 * A permission counts as held only when both checks pass: the standard one (granted to the process
 * and, where the permission maps to an app op, that op allowed) and the strict one, which tries the
 * guarded operation itself for the permissions some systems deny silently (location, phone state).
 */
public final class DoubleChecker implements PermissionChecker {

    /**
     * AppOpsManager.MODE_FOREGROUND (API 29): allowed while the app is in the foreground.
     */
    private static final int MODE_FOREGROUND = 4;

    @Override
    public boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!hasStandardPermission(context, permission) || !hasStrictPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    private boolean hasStandardPermission(Context context, String permission) {
        // Before M permissions are granted at install time.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_DENIED) {
            return false;
        }
        String op = AppOpsManager.permissionToOp(permission);
        if (TextUtils.isEmpty(op)) {
            return true;
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return true;
        }
        int mode = appOps.checkOpNoThrow(op, Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED || mode == MODE_FOREGROUND;
    }

    private boolean hasStrictPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }
        PermissionTest test;
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                test = new LocationTest(context);
                break;
            case Manifest.permission.READ_PHONE_STATE:
                test = new PhoneStateReadTest(context);
                break;
            default:
                return true;
        }
        try {
            return test.test();
        } catch (Throwable e) {
            // The operation was refused.
            return false;
        }
    }
}
