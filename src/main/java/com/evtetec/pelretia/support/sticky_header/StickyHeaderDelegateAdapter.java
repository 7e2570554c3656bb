/*
 * Extends a delegate adapter with a second bind step that fills the sticky copy of a header item.
 */
package com.evtetec.pelretia.support.sticky_header;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;

public interface StickyHeaderDelegateAdapter<VH extends RecyclerView.ViewHolder, T extends RecyclerViewType> extends DelegateAdapter<VH, T> {

   void onBindStickyHeaderViewHolder(VH holder, T item);
}
