package com.evtetec.pelretia.park.morescreen

import android.content.Context
import android.content.pm.PackageManager

class PlayAppNavigationHandler {
    companion object {

        /**
         * @return True if the app was successfully found in the device. False otherwise
         */
        @JvmStatic
        fun isAppInstalled(context: Context, appPkg: String): Boolean {
            return try {
                with(context) {
                    // Only whether the lookup succeeds matters; the returned package info is
                    // discarded.
                    packageManager.getPackageInfo(appPkg, PackageManager.GET_ACTIVITIES)
                }
                true
            } catch (e: PackageManager.NameNotFoundException) {
                // A package that is not installed surfaces as this exception, not as null.
                false
            }
        }
    }

}
