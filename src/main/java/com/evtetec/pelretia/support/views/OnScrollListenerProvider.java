package com.evtetec.pelretia.support.views;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Offers a way to get the RecyclerView.OnScrollListener from the view.
 */
public interface OnScrollListenerProvider {

    /**
     * Provides a way to get the {@link RecyclerView.OnScrollListener} set to work with the component.
     */
    @NonNull
    RecyclerView.OnScrollListener getOnScrollListener();
}
