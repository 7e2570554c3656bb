package com.evtetec.pelretia.shdr.push_lib.deeplink.model;

import android.app.Activity;

/**
 * Registry to know which Activities can be referenced by Push notifications.
 */
public class DeepLinkEntry {

    private String uri;

    /**
     * Only this class is returned. The uri is used solely by matches.
     */
    private Class<? extends Activity> activityClass;

    public Class<? extends Activity> getActivityClass(){
        return activityClass;
    }

    /**
     * Comparison ignores case. A null argument throws NullPointerException.
     */
    public boolean matches(String uri){
        return uri.equalsIgnoreCase(this.uri);
    }

}
