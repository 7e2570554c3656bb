/*
 * Binds a dashboard subtitle row: it sets the text and passes the item's navigation entry and
 * analytics model to the shared DashboardViewHolderUtils click helper.
 */
package com.evtetec.pelretia.park.dashboard.adapters.delegate;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.dashboard.adapters.DashboardViewHolderUtils;
import com.evtetec.pelretia.park.dashboard.commons.AnalyticsModelProvider;
import com.evtetec.pelretia.park.dashboard.models.DashboardAnalyticsModel;
import com.evtetec.pelretia.park.dashboard.models.SubtitleItem;

import javax.inject.Inject;

public class SubtitleDelegateAdapter implements DelegateAdapter<SubtitleDelegateAdapter.ViewHolder, SubtitleItem> {

  @Inject
  public SubtitleDelegateAdapter() {
  }

  @Override
  public ViewHolder onCreateViewHolder(final ViewGroup parent) {
    return new ViewHolder(parent);
  }

  @Override
  public void onBindViewHolder(final ViewHolder holder, final SubtitleItem item) {
    holder.description.setText(item.getText());
    holder.setSubtitleItem(item);
    // Must come after setSubtitleItem, because both getters read the holder's current
    // subtitleItem. Called earlier, they would return values from the previously bound item.
    DashboardViewHolderUtils.handleClickListener(holder.itemView, holder.getNavigationEntry(), holder.getAnalyticsTrackModel());
  }

  /**
   * Answers AnalyticsModelProvider by forwarding to the bound item, so the holder reports on
   * whatever item it was last bound to.
   */
  public class ViewHolder extends RecyclerView.ViewHolder implements AnalyticsModelProvider {
    final TextView description;
    SubtitleItem subtitleItem;

    public ViewHolder(final ViewGroup parent) {
      super(LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_subtitle_section, parent, false));
      // The inflated layout's root is itself the TextView. The cast throws ClassCastException if
      // that root becomes any other view type.
      description = (TextView) itemView;
    }

    private void setSubtitleItem(SubtitleItem subtitleItem) {
      this.subtitleItem = subtitleItem;
    }

    @Override
    public DashboardAnalyticsModel getAnalyticsTrackModel() {
      return subtitleItem.getAnalyticsTrackModel();
    }

    public NavigationEntry getNavigationEntry() {
      return subtitleItem.getTargetIntent();
    }
  }
}
