/*
 * Lays out a fixed layout like its parent and, on each bind, passes the item's shouldFade value to
 * the holder, so these rows dim along with the rest of the list.
 */
package com.evtetec.pelretia.family_and_friends_ui.adapter;

import android.view.View;

import com.evtetec.pelretia.family_and_friends_ui.ui.view.FadeRecyclerViewType;

public class GenericFadeLayoutAdapter extends GenericLayoutAdapter<FadeRecyclerViewType> {

    public GenericFadeLayoutAdapter(int layoutId) {
        super(layoutId);
    }

    public GenericFadeLayoutAdapter(int layoutId, View.OnClickListener onClickListener) {
        super(layoutId, onClickListener);
    }

    @Override
    public void onBindViewHolder(GenericLayoutViewHolder holder, FadeRecyclerViewType item) {
        super.onBindViewHolder(holder, item);
        holder.changeFade(item.shouldFade());
    }
}
