/*
 * Keeps one sorted group of adapter items of a single view type and tells a SectionUpdateListener
 * what changed. add and init re-sort the whole list with the comparator after every change. add
 * reports whether the section was empty before, and addAndNotify uses that to choose between
 * announcing a new header plus item or just the item. removeAndNotify announces that the header
 * went away once the last item is removed.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

import android.content.Context;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/**
 * A Section of data to be added to an Adapter
 */
public class Section<T extends RecyclerViewType> implements RecyclerViewType {
    /**
     * Not final because add swaps in a newly sorted list, so a list taken earlier from getItems
     * stops tracking the section after the next add.
     */
    private List<T> items;
    private final int viewType;
    private final Comparator<T> comparator;
    private final SectionUpdateListener adapter;

    /**
     * Listener interface to inform the adapter which the items belong to about changes affecting
     * the Section header.
     */
    public interface SectionUpdateListener {
        void notifyItemAndHeaderInserted(Section section);

        void notifyItemAndHeaderRemoved(Section section);

        void notifyItemInserted(RecyclerViewType item);

        void notifyItemRemoved(RecyclerViewType item);
    }

    public Section(Context context, SectionUpdateListener adapter, int viewType, Comparator<T> comparator) {
        Preconditions.checkNotNull(adapter, "The adapter can not be null");
        Preconditions.checkNotNull(context, "The context can not be null");
        Preconditions.checkNotNull(comparator, "The comparator can not be null");
        this.viewType = viewType;
        this.comparator = comparator;
        this.adapter = adapter;
        items = Lists.newArrayList();
    }

    /**
     * Clears first, so calling it again replaces the contents instead of adding to them.
     */
    public void init(Collection<T> unsortedList) {
        clear();
        items.addAll(sortedList(unsortedList));
    }

    /**
     * Duplicates are found with equals and leave the section unchanged. Returns true only when
     * this item is the first, for example empty to one item, which means a header must now be
     * shown as well.
     */
    public boolean add(T newItem) {
        if (!items.contains(newItem)) {
            boolean isInsertingNewHeader = isEmpty();
            items.add(newItem);
            items = sortedList(items);
            return isInsertingNewHeader;
        } else {
            return false;
        }
    }

    /**
     * The section is updated before the listener is called, so the listener already sees the new
     * item in sorted position.
     */
    public void addAndNotify(T elem) {
        if (!items.contains(elem)) {
            if (add(elem)) {
                adapter.notifyItemAndHeaderInserted(this);
            } else {
                adapter.notifyItemInserted(elem);
            }
        }
    }

    /**
     * The listener is always called, even if elem was not present. If the section ends up empty,
     * header removal is reported instead of item removal.
     */
    public void removeAndNotify(T elem) {
        items.remove(elem);
        if (isEmpty()) {
            adapter.notifyItemAndHeaderRemoved(this);
        } else {
            adapter.notifyItemRemoved(elem);
        }
    }

    /**
     * Removes the items without calling the listener.
     */
    public void removeAll(List<T> selectedParkTips) {
        items.removeAll(selectedParkTips);

    }

    @Override
    public int getViewType() {
        return viewType;
    }

    public List<T> getItems() {
        return items;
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

    public boolean contains(T item){
        return items.contains(item);
    }

    /**
     * Throws IndexOutOfBoundsException when the section is empty, since the index becomes -1.
     */
    public T getLastItem() {
        return getItems().get(size() - 1);
    }

    private List<T> sortedList(Collection<T> unsortedCollection) {
        // Guava's toSortedList returns an immutable list, so it is copied into an ArrayList to
        // keep later add and remove calls working. Null elements make the sort throw.
        return Lists.newArrayList(FluentIterable.from(unsortedCollection).toSortedList(comparator));
    }
}
