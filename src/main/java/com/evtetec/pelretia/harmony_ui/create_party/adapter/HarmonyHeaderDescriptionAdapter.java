/*
 * Header-description delegate that adds no behaviour of its own; binding goes straight to
 * HeaderDescriptionAdapter.
 */
package com.evtetec.pelretia.harmony_ui.create_party.adapter;

import android.content.Context;

import com.evtetec.pelretia.harmony_ui.create_party.listener.HeaderDescriptionViewType;

public class HarmonyHeaderDescriptionAdapter extends HeaderDescriptionAdapter {

    public HarmonyHeaderDescriptionAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(HeaderDescriptionViewHolder holder, HeaderDescriptionViewType headerDescriptionViewType) {
        super.onBindViewHolder(holder, headerDescriptionViewType);
    }

}
