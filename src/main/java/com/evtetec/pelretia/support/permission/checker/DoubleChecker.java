package com.evtetec.pelretia.support.permission.checker;

import android.content.Context;

import java.util.List;

/**
 * A permission counts as granted only if both the strict check (the permission really works) and
 * the standard check (the system and app ops allow it) say so.
 */
public final class DoubleChecker implements PermissionChecker {

    private static final PermissionChecker STANDARD_CHECKER = new StandardChecker();
    private static final PermissionChecker STRICT_CHECKER = new StrictChecker();

    @Override
    public boolean hasPermission(Context context, String... permissions) {
        return STRICT_CHECKER.hasPermission(context, permissions)
                && STANDARD_CHECKER.hasPermission(context, permissions);
    }

    @Override
    public boolean hasPermission(Context context, List<String> permissions) {
        return STRICT_CHECKER.hasPermission(context, permissions)
                && STANDARD_CHECKER.hasPermission(context, permissions);
    }
}
