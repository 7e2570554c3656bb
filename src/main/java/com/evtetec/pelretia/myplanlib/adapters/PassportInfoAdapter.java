/*
 * Backs an expandable list of passport information in which each header title owns one text child
 * at the same index. The constructor snapshots both lists, so showPassportInfoContent can empty
 * them and later refill them from the snapshot. The adapter holds the caller's lists by reference,
 * so those same lists are the ones cleared and refilled. Group views show an arrow and a spoken
 * expand/collapse hint chosen by isExpanded, and expanding a group forwards its title to a
 * listener when one is set.
 */
package com.evtetec.pelretia.myplanlib.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.pelretia.myplanlib.R;
import com.evtetec.pelretia.myplanlib.fragments.ticketandpass.listener.OnGroupExpandedListener;
import com.google.common.collect.Lists;

import java.util.List;

public class PassportInfoAdapter extends BaseExpandableListAdapter {

	private Context context;
	/**
	 * Parallel with listItemContent: index i of both describes group i, so the content list must
	 * be at least as long as the titles.
	 */
	private List<String> listHeaderTitles;
	private List<String> expandableItemsTitle;
	private List<String> listItemContent;
	private List<String> expandableItemsContent;
	private OnGroupExpandedListener onGroupExpandedListener;

	public PassportInfoAdapter(final Context context, final List<String> listHeaderTitles, final List<String> listItemContent) {
		this.context = context;
		this.listHeaderTitles = listHeaderTitles;
		this.listItemContent = listItemContent;
		copyParentsAndChildrenContent();
	}

	@Override
	public int getGroupCount() {
		return listHeaderTitles.size();
	}

	/**
	 * Every group has exactly one child, the content string at the group's index.
	 */
	@Override
	public int getChildrenCount(final int groupPosition) {
		return 1;
	}

	@Override
	public Object getGroup(final int groupPosition) {
		return groupPosition;
	}

	@Override
	public String getChild(final int groupPosition, final int childPosition) {
		return listItemContent.get(groupPosition);
	}

	@Override
	public long getGroupId(final int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(final int groupPosition, final int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
		// Inflates only when no recycled view is given; otherwise the arrow and text below
		// overwrite the recycled view.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.include_passport_item_header, null);
		}

		final String headerTitle = (String) listHeaderTitles.get(groupPosition);
		TextView lblListHeader = convertView.findViewById(R.id.txt_passport_info_header);
		final ImageView groupHeaderArrow = convertView.findViewById(R.id.group_header_arrow);
		final int imageResourceId = isExpanded ? R.drawable.arrowdown_icon : R.drawable.arrowright_icon;
		groupHeaderArrow.setImageResource(imageResourceId);
		lblListHeader.setText(headerTitle);
		// Expanded groups get the collapse hint and collapsed ones the expand hint, appended to
		// the title.
		final String tipsDescription = headerTitle + ((isExpanded) ? convertView.
				getResources().getString(R.string.my_plan_tickets_and_passes_header_collapse_info) :
				convertView.getResources().getString(R.string.my_plan_tickets_and_passes_header_expand_info));
		lblListHeader.setContentDescription(tipsDescription);
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView, final ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.include_passport_item_content, null);
		}
		final String childText = (String) listItemContent.get(groupPosition);
		TextView lblListItem = convertView.findViewById(R.id.txt_passport_info_content);
		lblListItem.setText(childText);


		View paddingTop = convertView.findViewById(R.id.passport_info_bottom_gray_line);
		// The gray line shows only under the child of the third group (index 2); every other group
		// hides it.
		if (groupPosition != 2) {
			paddingTop.setVisibility(View.GONE);
		} else {
			// recycled views may have the line hidden
			paddingTop.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(final int groupPosition, final int childPosition) {
		return false;
	}

	@Override
	public void onGroupExpanded(final int groupPosition) {
		if (onGroupExpandedListener != null) {
			String headerTitle = (String) listHeaderTitles.get(groupPosition);
			onGroupExpandedListener.onGroupExpanded(headerTitle);
		}
	}

	/**
	 * Shows/hide passport info content, depends on the boolean passed
	 */
	public void showPassportInfoContent(final boolean isMinorIncluded) {
		// Clears the caller's lists. With false they stay empty and the list shows no groups; with
		// true they are refilled from the snapshot taken at construction.
		listHeaderTitles.clear();
		listItemContent.clear();

		if (isMinorIncluded) {
			listHeaderTitles.addAll(expandableItemsTitle);
			listItemContent.addAll(expandableItemsContent);
		}
		notifyDataSetChanged();
	}

	/**
	 * Taken once, so changes made to the caller's lists after construction are not in the
	 * snapshot.
	 */
	private void copyParentsAndChildrenContent() {
		expandableItemsContent = Lists.newArrayList();
		expandableItemsTitle = Lists.newArrayList();

		for (String expandableTitleTemp : listHeaderTitles) {
			expandableItemsTitle.add(expandableTitleTemp);
		}
		for (String expandableItemTemp : listItemContent) {
			expandableItemsContent.add(expandableItemTemp);
		}
	}
}
