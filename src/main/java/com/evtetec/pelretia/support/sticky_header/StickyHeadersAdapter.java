package com.evtetec.pelretia.support.sticky_header;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Interface defining the methods necessary to implement sticky header decoration
 * on a RecyclerView
 */
public interface StickyHeadersAdapter<VH extends RecyclerView.ViewHolder> {

   /**
    * The value returned here is later passed to onCreateHeaderViewHolder as headerViewType.
    */
   int getHeaderType(int itemPosition);

   int getItemCount();

   boolean isHeader(int itemPosition);

   VH onCreateHeaderViewHolder(ViewGroup parent, int headerViewType);

   void onBindHeaderViewHolder(VH holder, int position);

   int getNextHeaderOffset();

   /**
    * Binds the pinned header, separately from onBindHeaderViewHolder, which binds the header in
    * the list.
    */
   void onBindStickyHeaderViewHolder(VH holder, int position);
}
