/*
 * Adapts an ExpandableListAdapterHandler to the expandable-item RecyclerView library. Counts and
 * all binding go to the handler, while this class inflates the group and child layouts and
 * supplies ids and view types. After the handler binds a group, the holder's expand-state flags
 * are read; when the item manager has set STATE_FLAG_IS_UPDATED, the handler's onExpand receives
 * the expanded bit from those same flags. Stable ids are turned on in the constructor, so ids are
 * expected to stay the same for an item across updates.
 */
package com.evtetec.pelretia.facilityui.fragments.finders.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.adapters.FinderListViewHolder;
import com.evtetec.pelretia.facilityui.fragments.finders.ExpandableListAdapterHandler;
import com.evtetec.pelretia.facilityui.fragments.finders.FinderSubListViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;

/**
 * Expandable list adapter that delegates to an {@link ExpandableListAdapterHandler}.
 */
public class FinderExpandableListAdapter extends AbstractExpandableItemAdapter<FinderSubListViewHolder,
        FinderListViewHolder> {

    private ExpandableListAdapterHandler expandableListAdapterHandler;

    public FinderExpandableListAdapter(ExpandableListAdapterHandler expandableListAdapterHandler) {
        setHasStableIds(true);
        this.expandableListAdapterHandler = expandableListAdapterHandler;
    }

    /**
     * Null is rejected because every other method calls the handler without a check.
     */
    public void setExpandableListAdapterHandler(ExpandableListAdapterHandler expandableListAdapterHandler) {
        if (expandableListAdapterHandler == null) {
            throw new IllegalArgumentException("ExpandableListAdapterHandler cannot be null.");
        }
        this.expandableListAdapterHandler = expandableListAdapterHandler;
    }

    @Override
    public int getGroupCount() {
        return expandableListAdapterHandler.getGroupCount();
    }

    @Override
    public int getChildCount(int groupPosition) {
        return expandableListAdapterHandler.getChildCount(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // This method need to return unique value within the group
        return groupPosition;
    }

    /**
     * Example: group 3, child 7 gives 3 * 1000 + 7 = 3007.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // This method need to return unique value within the all items
        return groupPosition * 1000 + childPosition;
    }

    /**
     * All groups share view type 0 and all children share type 1, each with one layout.
     */
    @Override
    public int getGroupItemViewType(int groupPosition) {
        return 0;
    }

    @Override
    public int getChildItemViewType(int groupPosition, int childPosition) {
        return 1;
    }

    @Override
    public FinderSubListViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_expandable_list_group, parent, false);

        return new FinderSubListViewHolder(v);
    }

    @Override
    public FinderListViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_expandable_list_item, parent, false);

        return new FinderListViewHolder(v);
    }

    @Override
    public void onBindGroupViewHolder(FinderSubListViewHolder holder, int groupPosition, int viewType) {
        expandableListAdapterHandler.onBindGroupViewHolder(holder, groupPosition, viewType);

        // The handler binds first, so onExpand works on a fully bound row; a rebind without the
        // updated flag skips onExpand.
        final int expandState = holder.getExpandStateFlags();
        if ((expandState & RecyclerViewExpandableItemManager.STATE_FLAG_IS_UPDATED) != 0){
            final boolean isExpanded = (expandState & RecyclerViewExpandableItemManager.STATE_FLAG_IS_EXPANDED) != 0;

            expandableListAdapterHandler.onExpand(holder, isExpanded, groupPosition);
        }
    }

    @Override
    public void onBindChildViewHolder(FinderListViewHolder holder, int groupPosition, int childPosition, int viewType) {
        expandableListAdapterHandler.onBindChildViewHolder(holder, groupPosition, childPosition, viewType);
    }

    /**
     * Touch coordinates are dropped; the handler decides from group position and direction.
     */
    @Override
    public boolean onCheckCanExpandOrCollapseGroup(FinderSubListViewHolder holder, int groupPosition,
                                                   int x, int y, boolean expand) {
        return expandableListAdapterHandler.onCheckCanExpandOrCollapseGroup(holder, groupPosition, expand);
    }
}
