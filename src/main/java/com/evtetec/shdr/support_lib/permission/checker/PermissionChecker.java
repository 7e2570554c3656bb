package com.evtetec.shdr.support_lib.permission.checker;

import android.content.Context;

/**
 * <p> Interface for checker which regards #Manifest|
 */
public interface PermissionChecker {

    /**
     * true If app has in-apps permission.
     *
     * @param context
     * @param permissions name of permissions.
     * @return true is has permission, false not.
     */
    boolean hasPermission(Context context, String... permissions);
}
