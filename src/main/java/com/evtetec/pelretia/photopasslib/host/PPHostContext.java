package com.evtetec.pelretia.photopasslib.host;

import android.content.Context;
import android.content.Intent;

/**
 * Provides access to various services on which PPLib depends.
 *
 */
public interface PPHostContext {
    
    /**
     * Will get the launching intent based on which variation of gallery is required.
     * @param context - The context to be used in the method.
     * @return Intent for launching the Gallery.
     */
    public Intent getLaunchGalleryIntent(final Context context);

    /**
     * Simple container for parks.
     */
    static enum Park {

        /**
         * Each park pairs a code string with an app ID string, both fixed here.
         */
        WDW("WDW", "6"),
        DLR("DLR", "22");

        private final String value;
        private final String appId;

        Park(String value, String appId) {
            this.value = value;
            this.appId = appId;
        }

    }

}
