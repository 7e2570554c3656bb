package com.evtetec.pelretia.media_player_lib.banner.listener;

import android.view.View;

public interface BannerClickListener<T> {
    /**
     * position is the adapter position, which in loop mode is one ahead of the data index.
     */
    void onClick(View v, T data, int position);
}
