/*
 * Lets a request use an activity both as the context for permission checks and to start screens,
 * with no extra intent flags.
 */
package com.evtetec.pelretia.support.permission.source;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Requests made from an activity.
 */
public class AppActivitySource extends Source {

    private final Activity activity;

    public AppActivitySource(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }
}
