package com.evtetec.pelretia.commons.adapter;

/**
 * An item with no data of its own, for rows such as an empty-list message whose delegate only
 * needs the view type.
 */
public class EmptyRecyclerViewType implements RecyclerViewType {

    private final int viewType;

    public EmptyRecyclerViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getViewType() {
        return viewType;
    }
}
