package com.evtetec.pelretia.fastpassui.commons.adapter;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;

/**
 * A RecyclerView item that can be told whether it is fading out.
 */
public interface FadeOut extends RecyclerViewType {

    /**
     * Implementations may ignore the flag, as EmptyListViewType does.
     */
    void setFadeOut(boolean fadeOut);
}
