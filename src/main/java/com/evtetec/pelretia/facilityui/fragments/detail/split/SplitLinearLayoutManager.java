package com.evtetec.pelretia.facilityui.fragments.detail.split;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The vertical layout manager of the split detail list.
 */
public class SplitLinearLayoutManager extends LinearLayoutManager {

    public SplitLinearLayoutManager(Context context) {
        super(context);
    }
}
