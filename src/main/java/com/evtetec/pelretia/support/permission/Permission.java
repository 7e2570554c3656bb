package com.evtetec.pelretia.support.permission;

import android.Manifest;

/**
 * Runtime permissions, and the groups the app asks for together.
 */
public final class Permission {

    public static final String CAMERA = Manifest.permission.CAMERA;
    public static final String ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    public static final String ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    public static final String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private Permission() {
    }

    public static final class Group {

        public static final String[] CAMERA = new String[] { Permission.CAMERA };

        public static final String[] LOCATION = new String[] { ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION };

        /**
         * Location as asked at run time from Android 11 on: foreground only, since background
         * location has to be asked on its own there.
         */
        public static final String[] RUNTIMELOCATION = new String[] { ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION };

        public static final String[] STORAGE = new String[] { READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE };

        private Group() {
        }
    }
}
