/*
 * Binds item data to a view holder; cleanup on recycling does nothing by default.
 */
package com.evtetec.pelretia.media_player_lib.banner.adapter.viewHolder;

import android.content.Context;

public interface IViewHolder<T> {

    void bindView(Context context, T itemData);

    default void onViewRecycled(){}
}
