/*
 * Contract for testing whether a context holds permissions, given either as varargs or as a list.
 */
package com.evtetec.pelretia.support.permission.checker;

import android.content.Context;

import java.util.List;

public interface PermissionChecker {
    boolean hasPermission(Context context, String... permissions);
    boolean hasPermission(Context context, List<String> permissions);
}
