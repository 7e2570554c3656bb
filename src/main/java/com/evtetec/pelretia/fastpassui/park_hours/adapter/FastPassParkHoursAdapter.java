/*
 * Fills a sticky-header RecyclerView of park hours from one flat list of RecyclerViewType items.
 * Each item's view type selects a delegate adapter that creates and binds its row. setValues
 * rebuilds the list as a date header, then, for each section, an optional title and its park-hour
 * rows, then header descriptions. showLoading replaces the list with a single loading item, and
 * hideLoading empties it. After setValues, position 0 always holds the date header, and it is the
 * only position reported as a sticky header.
 */
package com.evtetec.pelretia.fastpassui.park_hours.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.adapter.DateHeaderAdapter;
import com.evtetec.pelretia.fastpassui.commons.adapter.DateHeaderViewType;
import com.evtetec.pelretia.fastpassui.commons.adapter.FastPassLoadingAdapter;
import com.evtetec.pelretia.fastpassui.commons.adapter.HeaderDescriptionAdapter;
import com.evtetec.pelretia.fastpassui.commons.adapter.HeaderDescriptionViewType;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassParkHour;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassParkHourSection;
import com.evtetec.pelretia.fastpassui.util.CollectionsUtils;
import com.evtetec.pelretia.fastpassui.views.AnimateRecyclerViewHolder;
import com.evtetec.pelretia.support.sticky_header.StickyHeadersAdapter;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.List;

public class FastPassParkHoursAdapter extends RecyclerView.Adapter<AnimateRecyclerViewHolder> implements
    StickyHeadersAdapter {
  private final FastPassLoadingAdapter.FastPassLoadingViewType loadingViewType;
  private final List<RecyclerViewType> items = Lists.newArrayList();
  private final SparseArrayCompat<DelegateAdapter> delegateAdapters;

  public FastPassParkHoursAdapter(Context context, com.evtetec.pelretia.commons.Time time, String loadingText) {
    // The keys must match the getViewType values that list items return. 10079 and 10081 share one
    // header-description adapter, so both render with its layout.
    delegateAdapters = new SparseArrayCompat<>(5);
    delegateAdapters.put(10012, new DateHeaderAdapter<>(context, time, R.layout.fp_park_hours_date));
    delegateAdapters.put(10080, new FastPassParkHoursRowAdapter(context, time));
    delegateAdapters.put(10005, new FastPassLoadingAdapter<>(false,
      R.layout.fp_item_loading_complete_screen));
    HeaderDescriptionAdapter headerDescriptionAdapter =
      new HeaderDescriptionAdapter<>(context, R.layout.fp_park_hours_header_description);
    delegateAdapters.put(10079, headerDescriptionAdapter);
    delegateAdapters.put(10081, headerDescriptionAdapter);
    loadingViewType = new FastPassLoadingAdapter.FastPassLoadingViewType();
    loadingViewType.setLoadingText(loadingText);
  }

  @Override
  public AnimateRecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    // viewType must be a registered key, because SparseArrayCompat.get returns null for any other
    // value. The cast assumes every delegate builds an AnimateRecyclerViewHolder.
    return (AnimateRecyclerViewHolder) delegateAdapters.get(viewType).onCreateViewHolder(viewGroup);
  }

  @Override
  public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup, int viewType) {
    return delegateAdapters.get(viewType).onCreateViewHolder(viewGroup);
  }

  @Override
  public void onBindViewHolder(AnimateRecyclerViewHolder viewHolder, int i) {
    RecyclerViewType viewType = items.get(i);
    // The item itself is the bind model, so its class must match what the delegate for its view
    // type expects.
    delegateAdapters.get(viewType.getViewType()).onBindViewHolder(viewHolder, viewType);
  }

  @Override
  public void onBindStickyHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    onBindHeaderViewHolder(holder, position);
  }

  @Override
  public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The argument is resolved as a view type: only 10012 yields an item, the one at index 0, and
    // any other value binds nothing.
    Optional<RecyclerViewType> sticky = getStickyViewByViewType(position);
    if (sticky.isPresent()) {
      RecyclerViewType viewType = sticky.get();
      delegateAdapters.get(viewType.getViewType()).onBindViewHolder(holder, viewType);
    }
  }

  public void showLoading() {
    // Does nothing if the loading row is already shown, so repeated calls trigger no extra
    // refresh; otherwise any loaded rows are discarded.
    if (!items.contains(loadingViewType)) {
      items.clear();
      items.add(loadingViewType);
      notifyDataSetChanged();
    }

  }

  public void hideLoading() {
    // Clears only while the loading row is present, so a call after setValues leaves the loaded
    // content in place.
    if (items.contains(loadingViewType)) {
      items.clear();
      notifyDataSetChanged();
    }
  }

  public void setValues(String dateLabel, List<FastPassParkHourSection> sections,
                        List<HeaderDescriptionViewType> headerDescriptions) {
    // The old size is read before clear so that the removal notice covers every row shown before.
    int oldSize = items.size();
    items.clear();
    notifyItemRangeRemoved(0, oldSize);
    DateHeaderViewType dateHeaderViewType = new DateHeaderViewType(dateLabel);
    // Added unconditionally, so even with no sections the list has one row, and index 0 is the
    // header that isHeader relies on.
    items.add(dateHeaderViewType);
    if (!CollectionsUtils.isNullOrEmpty(sections)) {
      for (FastPassParkHourSection section : sections) {
        Collection<FastPassParkHour> listOfParkHours = section.getParkHours();
        // A section with null or empty park hours adds nothing, not even its title. A title id of
        // -1 adds the hours without a title row. Example: a titled section with 3 hours, an
        // untitled one with 2, and 1 description give 1 + 1 + 3 + 2 + 1 = 8 items.
        if (!CollectionsUtils.isNullOrEmpty(listOfParkHours)) {
          if (section.getTitleResourceId() != -1) {
            items.add(section);
          }
          items.addAll(listOfParkHours);
        }
      }
    }
    if (!CollectionsUtils.isNullOrEmpty(headerDescriptions)) {
      items.addAll(headerDescriptions);
    }
    notifyItemRangeInserted(0, items.size());
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getItemViewType(int i) {
    return items.get(i).getViewType();
  }

  /**
   * Methods for StickyheaderRecyclerView
   *
   */

  @Override
  public boolean isHeader(int i) {
    return i == 0;
  }

  @Override
  public int getHeaderType(int position) {
    // Always the date-header key, the only key getStickyViewByViewType resolves.
    return 10012;
  }

  @Override
  public int getNextHeaderOffset() {
    return 0;
  }

  private Optional<RecyclerViewType> getStickyViewByViewType(int type) {
    final Optional<RecyclerViewType> stickyHeaderView;
    switch (type) {
      case 10012:
        stickyHeaderView = Optional.of(items.get(0));
        break;

      default:
        stickyHeaderView = Optional.absent();
        break;
    }
    return stickyHeaderView;
  }

}
