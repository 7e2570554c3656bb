/*
 * Abstract wrapper that supplies a Context and a way to start activities. It adds a final check
 * for whether a permission rationale should be shown.
 */
package com.evtetec.shdr.support_lib.permission.source;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * <p>
 * Used to encapsulate {@link android.app.Activity}.
 */
public abstract class Source {

    public abstract Context getContext();

    public abstract void startActivity(Intent intent);

    public final boolean isShowRationalePermission(String permission) {
        // Runtime permissions don't exist below Android M, so no rationale is reported there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        } else {
            PackageManager mPackageManager = getContext().getPackageManager();
            Class mClass = mPackageManager.getClass();
            try {

                // The method is looked up by reflection on the PackageManager's runtime class. Any
                // lookup or invocation failure ends in the catch and returns false.
                Method method = mClass.getMethod("shouldShowRequestPermissionRationale", new Class[]{String.class});
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                return (boolean) method.invoke(mPackageManager, permission);
            } catch (Exception e) {
                return false;
            }
        }
    }
}
