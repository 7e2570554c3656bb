package com.evtetec.shdr.support_lib.permission.source;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Source for a plain Context; activities are started in a new task unless it is an Activity.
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
