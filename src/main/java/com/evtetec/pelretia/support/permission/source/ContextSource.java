package com.evtetec.pelretia.support.permission.source;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Requests made from any context; outside an activity, screens open in a new task.
 */
public class ContextSource extends Source {

    private final Context context;

    public ContextSource(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void startActivity(Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
