package com.evtetec.pelretia.facilityui.fragments.detail.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.BaseRecyclerViewAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;

/**
 * Delegate adapter of the detail screen: the items only name the sections (their view types), and
 * every section is bound with the one object describing the whole facility, recyclerViewType. Rows
 * are bound with their own item until that object is set.
 */
public abstract class DetailRecyclerAdapter extends BaseRecyclerViewAdapter {

    protected RecyclerViewType recyclerViewType;

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerViewType item = items.get(position);
        delegateAdapters.get(item.getViewType()).onBindViewHolder(holder,
                recyclerViewType != null ? recyclerViewType : item);
    }
}
