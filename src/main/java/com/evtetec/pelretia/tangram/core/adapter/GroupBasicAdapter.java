/*
 * Keeps an ordered list of groups, flattens each group's children into one list of adapter
 * positions, and records each group's first position and child count in parallel lists. Each
 * component is also mapped back to its group by reference. Every group change (setData,
 * insertGroup, replaceGroup, removeGroup) calls rebuild and then notifies the RecyclerView, while
 * refreshCard notifies only the affected range when it can. rebuild also hands the layout manager
 * one helper per non-empty group, set to that group's position range. View types are numbers
 * handed out per type name, and onCreateViewHolder maps a number back to its name to find the
 * binder, falling back to an empty view and reporting through errorSupport when that fails.
 */
package com.evtetec.pelretia.tangram.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.tangram.core.protocol.ControlBinder;
import com.evtetec.pelretia.tangram.dataparser.concrete.Card;
import com.evtetec.pelretia.tangram.support.InternalErrorSupport;
import com.evtetec.pelretia.tangram.vlayout.LayoutHelper;
import com.evtetec.pelretia.tangram.vlayout.Range;
import com.evtetec.pelretia.tangram.vlayout.VirtualLayoutManager;
import com.evtetec.pelretia.tangram.vlayout.extend.PerformanceMonitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The list adapter of an engine: groups (cards) of components (cells). The cells of all groups are
 * flattened into adapter positions in group order, each group gets the position range of its
 * cells, and its layout helper is given that range.
 *
 * @param <C> group type
 * @param <B> component type
 */
public abstract class GroupBasicAdapter<C, B> extends RecyclerView.Adapter<BinderViewHolder<B, ? extends View>> {

    /**
     * Phase label passed to the performance monitor around view creation; PHASE_BIND does the same
     * around binding.
     */
    private static final String PHASE_CREATE = "create";

    private static final String PHASE_BIND = "bind";

    @NonNull
    protected final Context mContext;

    @NonNull
    protected final VirtualLayoutManager mLayoutManager;

    /**
     * Groups in display order, always compared by reference, never by equals.
     */
    private final List<C> mGroups = new ArrayList<>();

    /**
     * The flattened components, where the list index is the adapter position; rebuild refills it
     * from scratch.
     */
    private final List<B> mData = new ArrayList<>();

    /**
     * First position of each group's cells, parallel to mGroups.
     */
    private final List<Integer> mGroupStarts = new ArrayList<>();

    /**
     * Child count of each group, parallel to mGroups and mGroupStarts, including zero for empty
     * groups.
     */
    private final List<Integer> mGroupCounts = new ArrayList<>();

    /**
     * Keyed by reference, so equal but distinct components each keep their own group; if one
     * instance sits in two groups, the later group overwrites the earlier.
     */
    private final Map<B, C> mGroupOfComponent = new IdentityHashMap<>();

    /**
     * Type name to view type number; with mIdTypes it forms a two-way map whose entries are never
     * removed, so a number stays tied to its name for the adapter's life.
     */
    private final ConcurrentHashMap<String, Integer> mTypeIds = new ConcurrentHashMap<>();

    private final ConcurrentHashMap<Integer, String> mIdTypes = new ConcurrentHashMap<>();

    /**
     * Source of view type numbers, starting at 0 and rising by one per new type name.
     */
    private final AtomicInteger mNextTypeId = new AtomicInteger(0);

    /**
     * Optional; while null, no timing is recorded.
     */
    private PerformanceMonitor mPerformanceMonitor;

    /**
     * Optional; while null, reportError drops errors.
     */
    private InternalErrorSupport errorSupport;

    protected GroupBasicAdapter(@NonNull Context context, @NonNull VirtualLayoutManager layoutManager) {
        this.mContext = context;
        this.mLayoutManager = layoutManager;
    }

    public void setPerformanceMonitor(PerformanceMonitor performanceMonitor) {
        this.mPerformanceMonitor = performanceMonitor;
    }

    public InternalErrorSupport getErrorSupport() {
        return errorSupport;
    }

    public void setErrorSupport(InternalErrorSupport errorSupport) {
        this.errorSupport = errorSupport;
    }

    // ------------------------------------------------------------------ what a concrete adapter knows

    /**
     * The components of a group, in order.
     */
    @NonNull
    protected abstract List<B> getChildren(@NonNull C group);

    /**
     * The helper that lays the group out, or null.
     */
    @Nullable
    protected abstract LayoutHelper getLayoutHelper(@NonNull C group);

    /**
     * The type name of a component, which decides its view.
     */
    @Nullable
    protected abstract String getComponentType(@NonNull B component);

    /**
     * The binder for a type name, or null when the type is not registered.
     */
    @Nullable
    protected abstract ControlBinder<B, ? extends View> getBinder(@NonNull String type);

    /**
     * Used by getCardRange and getCardById; a group whose id is null never matches.
     */
    @Nullable
    protected abstract String getGroupId(@NonNull C group);

    protected void onGroupAdded(@NonNull C group) {
    }

    protected void onGroupRemoved(@NonNull C group) {
    }

    // ------------------------------------------------------------------ data

    public List<C> getGroups() {
        // A read-only snapshot copy, so callers can neither change mGroups nor see later changes
        // through it.
        return Collections.unmodifiableList(new ArrayList<>(mGroups));
    }

    /**
     * Replaces all groups; groups no longer present are told they were removed and new ones that
     * they were added.
     */
    public void setData(@Nullable List<C> data) {
        // The old groups are copied before clearing so they can be compared with the new ones.
        List<C> old = new ArrayList<>(mGroups);
        mGroups.clear();
        if (data != null) {
            mGroups.addAll(data);
        }
        // Matching is by reference, so an equal but different instance counts as both removed and
        // added. Removals are reported before additions, and both before rebuild, so the hooks see
        // the new group list but the old positions.
        for (C group : old) {
            if (!containsSame(mGroups, group)) {
                onGroupRemoved(group);
            }
        }
        for (C group : mGroups) {
            if (!containsSame(old, group)) {
                onGroupAdded(group);
            }
        }
        rebuild();
        notifyDataSetChanged();
    }

    /**
     * Appending is inserting at the current end.
     */
    public void appendGroup(@Nullable List<C> groups) {
        insertGroup(mGroups.size(), groups);
    }

    /**
     * Inserts groups before the group at {@code position}; a position out of bounds appends.
     */
    public void insertGroup(int position, @Nullable List<C> groups) {
        if (groups == null || groups.isEmpty()) {
            return;
        }
        // With 3 groups, a position of -1 or 5 becomes 3, so the groups are appended.
        if (position < 0 || position > mGroups.size()) {
            position = mGroups.size();
        }
        mGroups.addAll(position, groups);
        // Unlike setData, there is no check here for groups already present; each inserted group
        // gets onGroupAdded.
        for (C group : groups) {
            onGroupAdded(group);
        }
        rebuild();
        notifyDataSetChanged();
    }

    /**
     * Puts {@code groups} in place of the group at {@code position}.
     */
    public void replaceGroup(int position, @Nullable List<C> groups) {
        // Out of range does nothing, unlike insertGroup, which appends.
        if (position < 0 || position >= mGroups.size()) {
            return;
        }
        C removed = mGroups.remove(position);
        onGroupRemoved(removed);
        // A null list makes this a plain removal.
        if (groups != null) {
            mGroups.addAll(position, groups);
            for (C group : groups) {
                onGroupAdded(group);
            }
        }
        rebuild();
        notifyDataSetChanged();
    }

    public void removeGroup(int position) {
        if (position < 0 || position >= mGroups.size()) {
            return;
        }
        C removed = mGroups.remove(position);
        onGroupRemoved(removed);
        rebuild();
        notifyDataSetChanged();
    }

    /**
     * Removes only the first group that is the same instance.
     */
    public void removeGroup(@Nullable C group) {
        int index = indexOfSame(mGroups, group);
        if (index >= 0) {
            removeGroup(index);
        }
    }

    /**
     * Takes the components of a group again after they changed; the group's range is redrawn, or
     * the whole list when its size changed.
     */
    public void refreshCard(@Nullable Object group) {
        // Matched by reference; an unknown group is ignored.
        int index = indexOfSame(mGroups, group);
        if (index < 0) {
            return;
        }
        // Start and count are read before rebuild overwrites them.
        int oldStart = mGroupStarts.get(index);
        int oldCount = mGroupCounts.get(index);
        rebuild();
        int newCount = mGroupCounts.get(index);
        // A group at start 10 that keeps 4 children gives notifyItemRangeChanged(10, 4). If it
        // grows to 5, every later position shifts, so the whole list is redrawn. A group with 0
        // children before and after notifies nothing.
        if (newCount == oldCount) {
            if (newCount > 0) {
                notifyItemRangeChanged(oldStart, newCount);
            }
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds all positions, counts and the component map from scratch on each call, so its cost
     * grows with the total number of components.
     */
    private void rebuild() {
        mData.clear();
        mGroupStarts.clear();
        mGroupCounts.clear();
        mGroupOfComponent.clear();
        List<LayoutHelper> helpers = new ArrayList<>();
        for (C group : mGroups) {
            // Start is the number of components already placed; groups with 2 and 3 children get
            // starts 0 and 2.
            int start = mData.size();
            List<B> children = getChildren(group);
            mGroupStarts.add(start);
            mGroupCounts.add(children.size());
            for (B child : children) {
                mData.add(child);
                mGroupOfComponent.put(child, group);
            }
            // Empty groups still get a start and count, which keeps those lists parallel to
            // mGroups, but no helper, since their range would end before it starts.
            if (children.isEmpty()) {
                continue;
            }
            LayoutHelper helper = getLayoutHelper(group);
            if (helper != null) {
                helper.setItemCount(children.size());
                // The range is inclusive: the second group in the example above gets 2 to 4.
                helper.setRange(start, start + children.size() - 1);
                helpers.add(helper);
            }
        }
        // Helpers follow group order; groups with a null helper are left out.
        mLayoutManager.setLayoutHelpers(helpers);
    }

    private static boolean containsSame(List<?> list, Object item) {
        return indexOfSame(list, item) >= 0;
    }

    /**
     * Reference comparison; a null item matches a null entry.
     */
    private static int indexOfSame(List<?> list, Object item) {
        for (int i = 0, size = list.size(); i < size; i++) {
            if (list.get(i) == item) {
                return i;
            }
        }
        return -1;
    }

    // ------------------------------------------------------------------ lookups

    public B getItemByPosition(int position) {
        // ArrayList.get throws for a position outside 0 to size-1.
        return mData.get(position);
    }

    /**
     * Adapter position of a component, or -1.
     */
    public int findPositionOfComponent(@Nullable B component) {
        // Linear scan by reference.
        for (int i = 0, size = mData.size(); i < size; i++) {
            if (mData.get(i) == component) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Index of the group holding the position, or -1.
     */
    public int findCardIndexFor(int position) {
        // Linear scan over groups; an empty group never matches, because its range holds no
        // position.
        if (position < 0 || position >= mData.size()) {
            return -1;
        }
        for (int i = 0, size = mGroups.size(); i < size; i++) {
            int start = mGroupStarts.get(i);
            if (position >= start && position < start + mGroupCounts.get(i)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Index of the group holding the component, or -1.
     */
    public int findCardIndexFor(@Nullable B component) {
        // Looks up the group through the reference map; an unknown component gives -1.
        C group = component == null ? null : mGroupOfComponent.get(component);
        return group == null ? -1 : indexOfSame(mGroups, group);
    }

    /**
     * Range of a group's positions; [-1, -1] for a group that is not in the list or has no
     * components.
     */
    @NonNull
    public Range<Integer> getCardRangeForCard(@Nullable Object group) {
        int index = indexOfSame(mGroups, group);
        // A group at start 2 with 3 children gives the range 2 to 4.
        if (index < 0 || mGroupCounts.get(index) == 0) {
            return Range.create(-1, -1);
        }
        int start = mGroupStarts.get(index);
        return Range.create(start, start + mGroupCounts.get(index) - 1);
    }

    @NonNull
    public Range<Integer> getCardRange(@Nullable String id) {
        return getCardRangeForCard(findGroupById(id));
    }

    @Nullable
    public Card getCardById(@Nullable String id) {
        C group = findGroupById(id);
        // Only groups that are Card instances are returned; other group types give null.
        return group instanceof Card ? (Card) group : null;
    }

    @Nullable
    private C findGroupById(@Nullable String id) {
        if (id == null) {
            return null;
        }
        for (C group : mGroups) {
            if (id.equals(getGroupId(group))) {
                return group;
            }
        }
        return null;
    }

    /**
     * A null type never matches, so it gives -1.
     */
    public int findFirstPositionOfCell(@Nullable String type) {
        for (int i = 0, size = mData.size(); i < size; i++) {
            if (type != null && type.equals(getComponentType(mData.get(i)))) {
                return i;
            }
        }
        return -1;
    }

    public int findLastPositionOfCell(@Nullable String type) {
        for (int i = mData.size() - 1; i >= 0; i--) {
            if (type != null && type.equals(getComponentType(mData.get(i)))) {
                return i;
            }
        }
        return -1;
    }

    // ------------------------------------------------------------------ view types and holders

    /**
     * The view type of a component: one number per type name, handed out on first use.
     */
    public int getItemType(@NonNull B item) {
        // A null type is mapped to the empty string, so all untyped components share one view
        // type.
        String type = getComponentType(item);
        if (type == null) {
            type = "";
        }
        // The lock-free read serves known names. The second check under the lock keeps two threads
        // from giving one name two numbers, and both maps are filled inside that lock.
        Integer id = mTypeIds.get(type);
        if (id == null) {
            synchronized (mTypeIds) {
                id = mTypeIds.get(type);
                if (id == null) {
                    id = mNextTypeId.getAndIncrement();
                    mTypeIds.put(type, id);
                    mIdTypes.put(id, type);
                }
            }
        }
        return id;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public BinderViewHolder<B, ? extends View> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reverse lookup; a number never handed out gives a null type and so no binder.
        String type = mIdTypes.get(viewType);
        ControlBinder<B, View> binder = type == null ? null : (ControlBinder<B, View>) getBinder(type);
        View view = null;
        if (mPerformanceMonitor != null) {
            mPerformanceMonitor.recordStart(PHASE_CREATE, parent);
        }
        if (binder != null) {
            try {
                view = binder.createView(mContext, parent);
            } catch (RuntimeException e) {
                // A binder that throws while creating its view is reported, not rethrown.
                reportError(InternalErrorSupport.ERROR_CREATE_VIEW, "Failed to create view of type " + type, e);
            }
        } else {
            reportError(InternalErrorSupport.ERROR_CREATE_VIEW, "No binder registered for type " + type, null);
        }
        if (mPerformanceMonitor != null) {
            mPerformanceMonitor.recordEnd(PHASE_CREATE, parent);
        }
        // Falls back to a plain View with a no-op binder, so the list still gets a holder.
        if (view == null || binder == null) {
            // An empty view keeps the list going; it binds nothing.
            return new BinderViewHolder<>(new View(mContext), new EmptyBinder<>());
        }
        return new BinderViewHolder<>(view, binder);
    }

    @Override
    public void onBindViewHolder(@NonNull BinderViewHolder<B, ? extends View> holder, int position) {
        B data = mData.get(position);
        if (mPerformanceMonitor != null) {
            mPerformanceMonitor.recordStart(PHASE_BIND, holder.itemView);
        }
        try {
            // Components of a Card group are bound along with their card; all others use the
            // one-argument bind.
            C group = mGroupOfComponent.get(data);
            if (group instanceof Card) {
                holder.bind(data, (Card) group);
            } else {
                holder.bind(data);
            }
        } catch (RuntimeException e) {
            // A bind failure is reported and swallowed, so the end of the bind timing is still
            // recorded.
            reportError(InternalErrorSupport.ERROR_BIND_VIEW, "Failed to bind position " + position, e);
        }
        if (mPerformanceMonitor != null) {
            mPerformanceMonitor.recordEnd(PHASE_BIND, holder.itemView);
        }
    }

    @Override
    public void onViewRecycled(@NonNull BinderViewHolder<B, ? extends View> holder) {
        // Each recycled holder is unbound before reuse.
        holder.unbind();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BinderViewHolder<B, ? extends View> holder) {
        super.onViewAttachedToWindow(holder);
        holder.viewAttachedFromWindow();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BinderViewHolder<B, ? extends View> holder) {
        super.onViewDetachedFromWindow(holder);
        holder.viewDetachedFromWindow();
    }

    /**
     * Does nothing while no error support is set.
     */
    private void reportError(int code, String message, Throwable error) {
        if (errorSupport != null) {
            errorSupport.onError(code, message, error);
        }
    }

    /**
     * Binder behind the fallback holder: createView returns a plain View and every other call does
     * nothing.
     */
    private static final class EmptyBinder<B> implements ControlBinder<B, View> {
        @Override
        public View createView(Context context, ViewGroup parent) {
            return new View(context);
        }

        @Override
        public void mountView(B view, View parent) {
        }

        @Override
        public void unmountView(B oldModel, View target) {
        }

        @Override
        public void viewAttachedFromWindow(B model, View target) {
        }

        @Override
        public void viewDetachedFromWindow(B model, View target) {
        }
    }
}
