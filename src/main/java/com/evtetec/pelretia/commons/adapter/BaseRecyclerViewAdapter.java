package com.evtetec.pelretia.commons.adapter;

import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Delegate pattern base adapter. Subclasses fill delegateAdapters, keyed by view type, and the
 * items list; each row is created and bound by the delegate registered for its item's view type.
 */
public class BaseRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final List<RecyclerViewType> items = new ArrayList<>();
    protected SparseArrayCompat<DelegateAdapter> delegateAdapters;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegateAdapters.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerViewType item = items.get(position);
        delegateAdapters.get(item.getViewType()).onBindViewHolder(holder, item);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    protected void clearItemsAndNotify() {
        int itemCount = items.size();
        items.clear();
        notifyItemRangeRemoved(0, itemCount);
    }

    /**
     * Appends the item unless it is already in the list, so a repeated call never adds a second
     * row.
     */
    protected void addViewTypeOnceAndNotify(RecyclerViewType viewType) {
        addViewTypeOnceAndNotify(items.size(), viewType);
    }

    protected void addViewTypeOnceAndNotify(int position, RecyclerViewType viewType) {
        if (!items.contains(viewType)) {
            items.add(position, viewType);
            notifyItemInserted(position);
        }
    }

    /**
     * An item that is not in the list is ignored.
     */
    protected void removeViewTypeAndNotify(RecyclerViewType viewType) {
        int position = items.indexOf(viewType);
        if (position != -1) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }
}
