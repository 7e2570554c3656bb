/*
 * Contract for the data side of an expandable finder list. setContents supplies the groups and a
 * string-keyed multimap of children, the counts size the list, and the bind calls receive both the
 * group or child index and the flat list position. A boolean check decides whether a group may
 * expand or collapse, onExpand receives the direction, and getPicassoTag gives the tag for Picasso
 * image requests.
 */
package com.evtetec.pelretia.facilityui.fragments.finders;

import com.evtetec.pelretia.facilityui.adapters.FinderListViewHolder;
import com.google.common.collect.ArrayListMultimap;

import java.util.List;

public interface ExpandableListAdapterHandler<GroupItem, ChildItem> {
	void setContents(List<GroupItem> groupItems,
			ArrayListMultimap<String, ChildItem> multimap);

	int getGroupCount();

	int getChildCount(int groupPosition);

	void onBindGroupViewHolder(FinderSubListViewHolder viewHolder,
			int groupPosition, int position);

	void onBindChildViewHolder(FinderListViewHolder viewHolder,
			int groupPosition, int childPosition, int position);

	boolean onCheckCanExpandOrCollapseGroup(FinderSubListViewHolder holder,
			int position, boolean isExpanding);

	void onExpand(FinderSubListViewHolder holder, boolean isExpanding,
			int position);

	public Object getPicassoTag();
}
