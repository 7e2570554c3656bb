/*
 * Keeps one sorted group of list items, and the group also counts as a row type itself, so a
 * sectioned adapter can show it as a header. Each add or addAll re-sorts the whole list with the
 * comparator given at construction. The notify variants tell the SectionUpdateListener whether
 * only a row changed or the header must appear or disappear with it. That choice depends on
 * whether the section was empty before an add or is empty after a remove.
 */
package com.evtetec.pelretia.fastpassui.commons.adapter;

import android.content.Context;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public class Section<T extends RecyclerViewType> implements RecyclerViewType {

    /**
     * Notifies section header and inserted/removed item, respective.
     */
    public interface SectionUpdateListener {
        void notifyItemInserted(RecyclerViewType sectionedItem);
        void notifyItemRemoved(RecyclerViewType sectionedItem);
        void notifyItemAndHeaderInserted(Section section);
        void notifyItemAndHeaderRemoved(Section section);
    }

    private final int viewType;
    private final Comparator<T> comparator;
    private final SectionUpdateListener adapter;

    /**
     * Not final because add and addAll replace it with a fresh sorted list, so a list returned
     * earlier by getItems does not see changes made after the next such call.
     */
    private List<T> items;

    /**
     * The context is only null-checked here and is not stored.
     */
    public Section(Context context, SectionUpdateListener adapter, int viewType, Comparator<T> comparator) {
        Preconditions.checkNotNull(adapter, "The adapter can not be null");
        Preconditions.checkNotNull(context, "The context can not be null");
        Preconditions.checkNotNull(comparator, "The comparator can not be null");

        this.viewType = viewType;
        this.comparator = comparator;
        this.adapter = adapter;

        this.items = Lists.newArrayList();
    }

    public void init(Collection<T> items) {
        clear();
        // The incoming items are sorted but, unlike add, not checked for duplicates.
        this.items.addAll(sortedList(items));
    }

    public boolean add(T item) {
        if (!items.contains(item)) {
            boolean sectionIsEmptyBeforeAdd = isEmpty();
            items.add(item);
            items = sortedList(items);
            // Returns true only when this add turned an empty section non-empty. For example,
            // add(x) on an empty section gives true, a second distinct add gives false, and a
            // duplicate gives false and leaves the list unchanged.
            return sectionIsEmptyBeforeAdd;
        }
        return false;
    }

    public void addAndNotify(T item) {
        if (!items.contains(item)) {
            // add's result picks the event: true means the header must be inserted along with the
            // item.
            if (this.add(item)) {
                adapter.notifyItemAndHeaderInserted(this);
            } else {
                adapter.notifyItemInserted(item);
            }
        }
    }

    public void removeAndNotify(T item) {
        // remove deletes the first equal element. The listener is notified whether or not the item
        // was present.
        items.remove(item);

        if (isEmpty()) {
            adapter.notifyItemAndHeaderRemoved(this);
        }
        else {
            adapter.notifyItemRemoved(item);
        }
    }

    public void addAll(List<T> items) {
        // Duplicates are not filtered here, unlike add.
        this.items.addAll(items);
        this.items = sortedList(this.items);
    }

    public void removeAll(List<T> items) {
        this.items.removeAll(items);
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

    public boolean contains(T item) {
        return items.contains(item);
    }

    /**
     * @return the last item in the the section.
     */
    public T getLastItem() {
        // Throws when the section is empty, since the index would be -1. Because the items are
        // kept in comparator order, this is the greatest element by that order.
        return getItems().get(size() - 1);
    }

    private List<T> sortedList(Collection<T> itemList) {
        // toSortedList returns an immutable list, so it is copied into an ArrayList to keep later
        // add and remove calls working.
        return Lists.newArrayList(FluentIterable.from(itemList).toSortedList
                (comparator));
    }
}
