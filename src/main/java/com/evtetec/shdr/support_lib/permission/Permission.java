package com.evtetec.shdr.support_lib.permission;

import android.Manifest;
import android.os.Build;

/**
 * Runtime permissions requested together, by feature.
 */
public final class Permission {

    private Permission() {
    }

    public static final class Group {

        private Group() {
        }

        public static final String[] CAMERA = new String[]{Manifest.permission.CAMERA};

        public static final String[] STORAGE = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};

        /**
         * Foreground location only. From Android 11 background location cannot be asked together
         * with it, so this is the group requested there.
         */
        public static final String[] RUNTIMELOCATION = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};

        /**
         * Android 10 asks background location in the same prompt as the foreground permissions
         * (PermissionUtils.locationGranted checks it above Android 9). Earlier versions have no
         * background permission and later ones refuse it in the same request.
         */
        public static final String[] LOCATION = Build.VERSION.SDK_INT == Build.VERSION_CODES.Q
                ? new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION}
                : RUNTIMELOCATION;
    }
}
