/*
 * Header-description adapter whose bind step delegates unchanged to the base
 * HeaderDescriptionAdapter.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.adapter;

import android.content.Context;

import com.evtetec.pelretia.fastpassui.commons.adapter.HeaderDescriptionAdapter;
import com.evtetec.pelretia.fastpassui.commons.adapter.HeaderDescriptionViewType;

public class DLRFastPassHeaderDescriptionAdapter extends HeaderDescriptionAdapter {
    public DLRFastPassHeaderDescriptionAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(HeaderDescriptionViewHolder viewHolder, HeaderDescriptionViewType viewType) {
        super.onBindViewHolder(viewHolder, viewType);
    }
}
