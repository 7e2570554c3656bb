/*
 * Contract that a sticky-header list queries to learn which positions are headers and their view
 * type, and to create and bind their view holders either as pinned sticky headers or as inline
 * headers.
 */
package com.evtetec.pelretia.family_and_friends_ui.sticky_header;

import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

public interface StickyHeadersAdapter {

    int getNextHeaderOffset();

    int getItemCount();

    int getHeaderType(int position);

    boolean isHeader(int position);

    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    void onBindStickyHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position);

    void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position);
}
