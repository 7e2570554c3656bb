/*
 * Lets a banner adapter create a view holder for a given view type.
 */
package com.evtetec.pelretia.media_player_lib.banner.adapter;

import android.view.ViewGroup;

public interface IAdapter<T, VH> {
    VH onCreateHolder(ViewGroup parent, int viewType);
}
