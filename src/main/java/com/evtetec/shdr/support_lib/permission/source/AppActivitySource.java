/*
 * Adapts an Activity to Source. The activity is both the context handed out and the starter of
 * intents.
 */
package com.evtetec.shdr.support_lib.permission.source;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Source for an Activity.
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
        // An Activity starter needs no new-task flag.
        activity.startActivity(intent);
    }
}
