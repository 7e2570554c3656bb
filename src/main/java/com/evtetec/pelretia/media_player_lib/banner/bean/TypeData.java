/*
 * Lets data pick its view holder type; without an override it is 0.
 */
package com.evtetec.pelretia.media_player_lib.banner.bean;

public interface TypeData {

    /**
     *
     * 默认viewHolder
     */
    default int getItemViewType() {
        return 0;
    }
}
