package com.evtetec.pelretia.commons.adapter;

/**
 * An item of a recycler view list. Its view type selects the delegate adapter that creates and
 * binds its row.
 */
public interface RecyclerViewType {

    int getViewType();
}
