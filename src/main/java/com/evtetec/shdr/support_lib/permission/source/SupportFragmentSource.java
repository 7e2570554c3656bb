/*
 * Adapts an androidx Fragment to Source by passing context lookups and activity launches to the
 * fragment.
 */
package com.evtetec.shdr.support_lib.permission.source;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Source for an androidx Fragment; its context is the hosting activity's.
 */
public class SupportFragmentSource extends Source {

    private final Fragment fragment;

    public SupportFragmentSource(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Context getContext() {
        // Returns null while the fragment is not attached to a host.
        return fragment.getContext();
    }

    @Override
    public void startActivity(Intent intent) {
        fragment.startActivity(intent);
    }
}
