/*
 * Abstracts where permission requests come from. Subclasses supply a Context and a way to start
 * activities, and the base class answers whether a permission rationale should be shown.
 */
package com.evtetec.pelretia.support.permission.source;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Method;

public abstract class Source {

    public abstract void startActivity(Intent intent);

    public abstract Context getContext();

    public final boolean isShowRationalePermission(String permission) {
        // Below API 23 the method returns false.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            PackageManager pm=  getContext().getPackageManager();
            Method method= null;
            try {
                // The method is looked up by reflection on the PackageManager's runtime class. Any
                // failure, such as a missing method or an invocation error, yields false.
                method = pm.getClass().getMethod( "shouldShowRequestPermissionRationale",String.class);

                if(!method.isAccessible())method.setAccessible(true);

                return (boolean) method.invoke(pm,permission);
            } catch (Exception  e) {
                return false;
            }

        }else{
            return false;
        }
    }


}
