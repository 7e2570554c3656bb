/*
 * Reports whether every permission passes a per-permission check. Both overloads run the same
 * loop, one over varargs and one over a list.
 */
package com.evtetec.pelretia.support.permission.checker;

import android.content.Context;
import android.os.Build;

import java.util.List;

public final class StrictChecker implements PermissionChecker {
    @Override
    public boolean hasPermission(Context context, String... permissions) {
        // Below API 21 both overloads return true with no checks.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return true;
        // Stops with false at the first permission the helper rejects. An empty input yields true.
        for (String permission : permissions)
            if (!hasPermission(context, permission))
                return false;
        return true;
    }
    @Override
    public boolean hasPermission(Context context, List<String> permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return true;
        for (String permission : permissions)
            if (!hasPermission(context, permission))
                return false;
        return true;
    }
    private boolean hasPermission(Context context, String permission) {
        return true;
    }
}
