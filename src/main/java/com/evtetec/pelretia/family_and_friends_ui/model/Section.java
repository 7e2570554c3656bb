/*
 * Holds the sorted items of one list section together with its header settings, and reports
 * changes through a listener. Items enter through init, add, addAll or addAndNotify, and every add
 * re-sorts with the comparator, or keeps insertion order when the comparator is null. The boolean
 * results of add and addAll tell the caller whether the section went from empty to non-empty.
 * addAndNotify turns that into an item-plus-header or an item-only notification. Static helpers
 * return the first section in a list that matches an item or a view type.
 */
package com.evtetec.pelretia.family_and_friends_ui.model;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.family_and_friends_ui.ui.view.FadeRecyclerViewType;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public class Section<T extends RecyclerViewType> implements FadeRecyclerViewType {

    private final int viewType;
    private int textResId;
    private int accessibilityResId;
    private boolean fade;
    private final boolean countVisible;
    private final boolean showBottomLine;
    private final SectionUpdateListener listener;
    private final Comparator<T> comparator;

    /**
     * add and addAll replace this list with a new sorted one, so a list taken earlier from
     * getItems does not show later additions. init and clear keep working on the same list.
     */
    private List<T> items;

    public Section(final int viewType, final int textResId, final int accessibilityResId, final boolean countVisible,
                   final boolean showBottomLine, final SectionUpdateListener<? super T> listener, final Comparator<T> comparator) {
        Preconditions.checkNotNull(listener, "The listener can not be null");
        this.viewType = viewType;
        this.textResId = textResId;
        this.accessibilityResId = accessibilityResId;
        this.countVisible = countVisible;
        this.showBottomLine = showBottomLine;
        this.listener = listener;
        this.comparator = comparator;
        this.items = Lists.newArrayList();
    }

    /**
     * Replaces all contents by clearing first and then adding the given items sorted. Duplicates
     * inside the input are not filtered.
     */
    public void init(Collection<T> items) {
        clear();
        this.items.addAll(sortedList(items));
    }

    /**
     * Returns true only when the item went into an empty section, which means the header must
     * appear as well. An item already present is ignored and gives false.
     */
    public boolean add(T item) {
        if (!items.contains(item)) {
            boolean isEmpty = isEmpty();
            items.add(item);
            items = sortedList(items);
            return isEmpty;
        }
        return false;
    }

    /**
     * Each candidate is checked only against the items held before the call. The result is true
     * only when the section was empty and gained at least one item: an empty section plus two new
     * items gives true, while three items plus two new ones gives false.
     */
    public boolean addAll(final List<T> addedItems) {
        boolean isEmpty = isEmpty();
        List<T> auxList = Lists.newArrayList();
        for (T item : addedItems) {
            if (!items.contains(item)) {
                auxList.add(item);
            }
        }
        items.addAll(auxList);
        items = sortedList(items);
        return isEmpty && !auxList.isEmpty();
    }

    /**
     * The first item of an empty section is reported as inserted with its header. Any later item
     * is reported as a plain insert, and an item already present reports nothing.
     */
    public void addAndNotify(T item) {
        if (!items.contains(item)) {
            if (add(item)) {
                listener.notifyItemAndHeaderInserted(this, item);
            } else {
                listener.notifyItemInserted(this, item);
            }
        }
    }

    /**
     * When the list is empty after the removal, the listener is told to remove the header too.
     */
    public void removeAndNotify(T item) {
        items.remove(item);
        if (isEmpty()) {
            listener.notifyItemAndHeaderRemoved(this, item);
        } else {
            listener.notifyItemRemoved(this, item);
        }
    }

    public int getTextResId() {
        return textResId;
    }

    public void setTextResId(int textResId) {
        this.textResId = textResId;
    }

    public void setAccessibilityResId(int accessibilityResId) {
        this.accessibilityResId = accessibilityResId;
    }

    public boolean isCountVisible() {
        return countVisible;
    }

    public boolean shouldShowBottomLine() {
        return showBottomLine;
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    @Override
    public boolean shouldFade() {
        return fade;
    }

    @Override
    public boolean setFade(boolean fade) {
        this.fade = fade;
        return fade;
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

    /**
     * Counts the header row together with the items: three items give 4, and an empty section
     * gives 0 because its header is not shown.
     */
    public int sizeIncludingSection() {
        return isEmpty() ? 0 : items.size() + 1;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public int indexOf(RecyclerViewType item) {
        return items.indexOf(item);
    }

    public boolean contains(T item) {
        return items.contains(item);
    }

    /**
     * Always returns a new mutable list, so callers may add to it afterwards.
     */
    private List<T> sortedList(final Collection<T> collectionToSort) {
        return Lists.newArrayList(comparator != null ?
                Lists.newArrayList(FluentIterable.from(collectionToSort).toSortedList(comparator)) : Lists.newArrayList(collectionToSort));
    }

    /**
     * Returns the first section whose contains matches the item, or an absent Optional when none
     * does.
     */
    public static <V extends RecyclerViewType, R extends Section<V>> Optional<R> findSectionContaining(
            final List<R> sections, final V item) {
        return FluentIterable.from(sections).firstMatch(new Predicate<R>() {
            @Override
            public boolean apply(final R section) {
                return section.contains(item);
            }
        });
    }

    public static <R extends Section> Optional<R> findSectionByViewType(final List<R> sections,
                                                                                 final int viewType) {
        return FluentIterable.from(sections).firstMatch(new Predicate<R>() {
            @Override
            public boolean apply(final R section) {
                return section.getViewType() == viewType;
            }
        });
    }

    public interface SectionUpdateListener<S extends RecyclerViewType> {

        void notifyItemAndHeaderInserted(Section section, S item);

        void notifyItemInserted(Section section, S item);

        void notifyItemRemoved(Section section, S item);

        void notifyItemAndHeaderRemoved(Section section, S item);
    }
}
