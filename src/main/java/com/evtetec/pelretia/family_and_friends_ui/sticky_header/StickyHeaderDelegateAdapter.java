/*
 * Extends a DelegateAdapter with one extra binding step that fills a view holder shown as a sticky
 * header for the given item.
 */
package com.evtetec.pelretia.family_and_friends_ui.sticky_header;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;

public interface StickyHeaderDelegateAdapter<VH extends RecyclerView.ViewHolder, T extends RecyclerViewType> extends DelegateAdapter<VH, T> {

    void onBindStickyHeaderViewHolder(VH holder, T data);
}
