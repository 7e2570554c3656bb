/*
 * Backs an expandable list of passport info in which each header title has exactly one child, the
 * content string at the same index. The constructor snapshots both incoming lists into private
 * copies. showPassportInfoContent then clears the caller's lists in place and, when showing,
 * refills them from those snapshots, so the two constructor lists are shared, mutated state and
 * must stay index-aligned. The list view renders through getGroupCount, getGroupView and
 * getChildView, and each group expansion is passed to an optional listener as the header text.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.pelretia.ticketsandpasses.ui.R;
import com.evtetec.pelretia.ticketsandpasses.ui.listeners.OnGroupExpandedListener;
import com.google.common.collect.Lists;

import java.util.List;

public class PassportInfoAdapter extends BaseExpandableListAdapter {

  private Context context;
  /**
   * Header titles and content are parallel lists: index i of each belongs to group i.
   * showPassportInfoContent clears and refills them, and the caller's references see those
   * changes.
   */
  private List<String> listHeaderTitles;
  private List<String> listItemContent;

  /**
   * Snapshots taken at construction. They keep the full data after the live lists are cleared, so
   * the content can be shown again.
   */
  private List<String> expandableItemsContent;
  private List<String> expandableItemsTitle;
  private OnGroupExpandedListener onGroupExpandedListener;

  public PassportInfoAdapter(Context context, List<String> listHeaderTitles, List<String> listItemContent) {
    this.context = context;
    this.listHeaderTitles = listHeaderTitles;
    this.listItemContent = listItemContent;

    // Must run after the live lists are assigned and before any clearing; otherwise the snapshots
    // would be empty and showing info would restore nothing.
    copyParentsAndChildrenContent();
  }

  /**
   * Each group has one child, so the child position is ignored and the content at the group index
   * is returned.
   */
  @Override
  public String getChild(int listPosition, int expandedListPosition) {
    return listItemContent.get(listPosition);
  }

  @Override
  public long getChildId(int listPosition, int expandedListPosition) {
    return expandedListPosition;
  }

  @Override
  public View getChildView(int listPosition, final int expandedListPosition, boolean isLastChild, View convertView, ViewGroup parent) {

    // A recycled row is reused when given, and inflation happens only on first use. For that
    // reason every visibility below is set explicitly rather than taken from the layout.
    if (convertView == null) {
      LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      convertView = layoutInflater.inflate(R.layout.include_passport_item_content, null);
    }

    String itemContent = listItemContent.get(listPosition);

    TextView listElement = (TextView) convertView.findViewById(R.id.txt_passport_info_content);
    listElement.setText(itemContent);
    // The gray bottom line shows only under the content at group index 2; indices such as 0, 1 or
    // 3 hide it. Both branches set it because a recycled row may carry the other state.
    if (listPosition != 2) {
      convertView.findViewById(R.id.passport_info_bottom_gray_line).setVisibility(View.GONE);
    } else {
      convertView.findViewById(R.id.passport_info_bottom_gray_line).setVisibility(View.VISIBLE);
    }

    return convertView;
  }

  /**
   * Both live lists are cleared first and refilled only when showInfo is true. False therefore
   * leaves zero groups, and true restores the constructor-time entries. notifyDataSetChanged makes
   * the list view query counts and views again.
   */
  public void showPassportInfoContent(boolean showInfo) {
    listHeaderTitles.clear();
    listItemContent.clear();

    if (showInfo) {
      listHeaderTitles.addAll(expandableItemsTitle);
      listItemContent.addAll(expandableItemsContent);
    }

    notifyDataSetChanged();
  }

  /**
   * Copies element by element into new lists, so later clear calls on the live lists leave these
   * copies intact.
   */
  private void copyParentsAndChildrenContent() {
    expandableItemsContent = Lists.newArrayList();
    expandableItemsTitle = Lists.newArrayList();
    for (String headerTitle : listHeaderTitles) {
      expandableItemsTitle.add(headerTitle);
    }
    for (String content : listItemContent) {
      expandableItemsContent.add(content);
    }
  }

  /**
   * Always one child per group, which matches getChild's use of the group index.
   */
  @Override
  public int getChildrenCount(int listPosition) {
    return 1;
  }

  /**
   * Returns the index itself rather than the title.
   */
  @Override
  public Object getGroup(int listPosition) {
    return listPosition;
  }

  @Override
  public int getGroupCount() {
    return listHeaderTitles.size();
  }

  @Override
  public long getGroupId(int listPosition) {
    return listPosition;
  }

  @Override
  public View getGroupView(int listPosition, boolean isExpanded, View convertView, ViewGroup parent) {

    if (convertView == null) {
      LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      convertView = layoutInflater.inflate(R.layout.include_passport_item_header, null);
    }

    String listTitle = listHeaderTitles.get(listPosition);

    TextView listTitleTextView = (TextView) convertView.findViewById(R.id.txt_passport_info_header);
    ImageView listTitleImageView = (ImageView) convertView.findViewById(R.id.group_header_arrow);
    // Arrow and accessibility text follow isExpanded. Expanded shows the down arrow and appends
    // the collapse hint to the title; collapsed shows the right arrow and appends the expand hint.
    int resIdArrow = isExpanded ? R.drawable.arrowdown_icon : R.drawable.arrowright_icon;
    listTitleImageView.setImageResource(resIdArrow);

    listTitleTextView.setText(listTitle);
    listTitleTextView.setContentDescription(listTitle + (isExpanded
        ? convertView.getResources().getString(R.string.tickets_and_passes_header_collapse_info)
        : convertView.getResources().getString(R.string.tickets_and_passes_header_expand_info)));

    return convertView;
  }

  /**
   * Ids are positions, which shift when the lists are cleared or refilled, so they are reported as
   * not stable.
   */
  @Override
  public boolean hasStableIds() {
    return false;
  }

  @Override
  public boolean isChildSelectable(int listPosition, int expandedListPosition) {
    return false;
  }

  /**
   * Overrides the base callback without calling super and reads the title at groupPosition, so the
   * lists must still hold that index when a group expands. Nothing happens if no listener is set.
   */
  @Override
  public void onGroupExpanded(int groupPosition) {
    if (onGroupExpandedListener != null) {
      String headerText = listHeaderTitles.get(groupPosition);
      onGroupExpandedListener.onGroupExpanded(headerText);
    }
  }

  public void setOnGroupExpandedListener(OnGroupExpandedListener onGroupExpandedListener) {
    this.onGroupExpandedListener = onGroupExpandedListener;
  }
}
