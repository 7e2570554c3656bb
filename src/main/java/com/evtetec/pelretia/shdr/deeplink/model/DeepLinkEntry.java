/*
 * Pairs a deep-link URI with the Activity class that should open for it; matches compares a
 * candidate URI against the stored one case-insensitively as whole strings.
 */
package com.evtetec.pelretia.shdr.deeplink.model;

import android.app.Activity;

/**
 * The class has the structure of application deep link.
 */
public class DeepLinkEntry {

    private final String uri;

    private final Class<? extends Activity> activityClass;

    public DeepLinkEntry(String uri, Class<? extends Activity> activityClass) {
        this.uri = uri;
        this.activityClass = activityClass;
    }

    public Class<? extends Activity> getActivityClass() {
        return activityClass;
    }

    /**
     * Throws NullPointerException when uriToMatch is null; a null stored uri just returns false.
     */
    public boolean matches(String uriToMatch) {
        return uriToMatch.equalsIgnoreCase(uri);
    }
}
