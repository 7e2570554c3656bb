/*
 * Holds one group of recycler items, kept sorted by the given comparator, and acts as its own
 * header row through its view type. add skips items already present by equals. The AndNotify
 * methods change the list, then tell a SectionUpdateListener whether only an item or also the
 * section header appeared or disappeared. That depends on whether the section was empty before
 * adding or is empty after removing.
 */
package com.evtetec.pelretia.myplanlib.adapters;

import android.content.Context;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public class Section<T extends RecyclerViewType> implements RecyclerViewType {

    private List<T> items;
    private final int viewType;
    private final Comparator<T> comparator;
    private final SectionUpdateListener adapter;

    public Section(final Context context, final SectionUpdateListener adapter, final int viewType, final Comparator<T> comparator) {
        Preconditions.checkNotNull(adapter, "The adapter can not be null");
        Preconditions.checkNotNull(context, "The context can not be null");
        Preconditions.checkNotNull(comparator, "The comparator can not be null");

        this.viewType = viewType;
        this.comparator = comparator;
        this.adapter = adapter;
        this.items = Lists.newArrayList();
    }

    /**
     * Refills the existing list, so a list earlier obtained from getItems is still the live one.
     */
    public void init(final Collection<T> items) {
        clear();
        this.items.addAll(sortedList(items));
    }

    /**
     * Adds an item without notifying the change to the adapter
     *
     * @param item to be added
     * @return true if a header is needed (first item on this section)
     */
    public boolean add(final T item) {
        if (!items.contains(item)) {
            boolean addHeader = isEmpty();
            items.add(item);
            // Swaps in a new sorted list, so a list previously returned by getItems no longer
            // tracks the section.
            items = sortedList(items);

            return addHeader;
        }
        return false;
    }

    /**
     * Adding to an empty section reports item and header; otherwise only the item. An item already
     * present causes no notification.
     */
    public void addAndNotify(final T item) {
        if (!items.contains(item)) {
            if (add(item)) {
                adapter.notifyItemAndHeaderInserted(this);
            } else {
                adapter.notifyItemInserted(item);
            }
        }
    }

    public void removeAndNotify(final T item) {
        items.remove(item);
        // If the last item was removed, the header is reported gone too.
        if (isEmpty()) {
            adapter.notifyItemAndHeaderRemoved(this);
        } else {
            adapter.notifyItemRemoved(item);
        }
    }

    /**
     * Unlike add, this keeps duplicates, sends no notification and replaces the list object.
     */
    public void addAll(final List<T> items) {
        this.items.addAll(items);
        this.items = sortedList(this.items);
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    public List<T> getItems() {
        return this.items;
    }

    public void clear() {
        items.clear();
    }

    public int size() {
        return items.size();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public boolean contains(final T item) {
        return items.contains(item);
    }

    private List<T> sortedList(final Collection<T> items) {
        return Lists.newArrayList(FluentIterable.from(items).toSortedList(comparator));
    }


    public interface SectionUpdateListener {
        void notifyItemAndHeaderInserted(Section section);

        void notifyItemAndHeaderRemoved(Section section);

        void notifyItemInserted(RecyclerViewType item);

        void notifyItemRemoved(RecyclerViewType item);
    }
}
