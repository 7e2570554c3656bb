package com.evtetec.pelretia.fastpassui.decoration.sticky_header;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The methods an adapter gives to have its headers pinned by {@link StickyHeadersItemDecoration}.
 */
public interface StickyHeadersAdapter<VH extends RecyclerView.ViewHolder>
        extends com.evtetec.pelretia.support.sticky_header.StickyHeadersAdapter<VH> {
}
