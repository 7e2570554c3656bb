/*
 * Reports whether every listed permission is granted to the current process. For each permission
 * it checks both the runtime grant and, where one exists, the matching app-op. The varargs
 * overload wraps its arguments in a list and delegates.
 */
package com.evtetec.pelretia.support.permission.checker;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

public final class StandardChecker implements PermissionChecker {
    @Override
    public boolean hasPermission(Context context, String... permissions) {
        return hasPermission(context, Arrays.asList(permissions));
    }
    @Override
    public boolean hasPermission(Context context, List<String> permissions) {
        // Below API 23 it returns true without checking anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return true;
        AppOpsManager appops = null;
        for (String permission : permissions) {
            // The first denied permission ends the loop with false, and an empty list returns
            // true.
            if (context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_DENIED)
                return false;
            String permissionToOp = AppOpsManager.permissionToOp(permission);
            // A permission with no app-op mapping is judged on its runtime grant alone.
            if (TextUtils.isEmpty(permissionToOp)) continue;
            // AppOpsManager is fetched only once a permission actually needs an op check, and is
            // then reused.
            if (appops == null) {
                appops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            }
            // Any mode other than MODE_ALLOWED counts as denied.
            if (appops.checkOpNoThrow(permissionToOp, Process.myUid(), context.getPackageName()) != AppOpsManager.MODE_ALLOWED)
                return false;
        }
        return true;
    }
}
