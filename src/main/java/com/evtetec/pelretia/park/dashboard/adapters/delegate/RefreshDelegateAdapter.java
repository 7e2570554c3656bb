/*
 * Binds the dashboard's refresh row, which shows either a spinner or a refresh icon, plus the time
 * of the last dashboard refresh read from shared preferences. After each bind, a one-shot layout
 * listener measures the row; if its three pieces are wider than the parent, it rewrites the time
 * in a shorter date format. Tapping the row starts a manual refresh only when the reachability
 * monitor reports a connection: it flags the item and section configuration, notifies the section
 * listener, resets the update task and asks the item's refresh command to reload. Otherwise the
 * listener shows a no-network error.
 */
package com.evtetec.pelretia.park.dashboard.adapters.delegate;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.monitor.ReachabilityMonitor;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.facilityui.util.DateTimeUtil;
import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.dashboard.models.RefreshItem;
import com.evtetec.pelretia.park.dashboard.sections.DashboardSectionConfiguration;
import com.evtetec.pelretia.park.sync.SHDRMyPlanSelectionUpdateTask;
import com.evtetec.pelretia.support.font.DisneyFonts;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;
import com.evtetec.pelretia.support.widget.ProgressWheel;
import com.google.common.collect.Maps;

import java.util.Date;

import javax.inject.Inject;

public class RefreshDelegateAdapter implements DelegateAdapter<RefreshDelegateAdapter.ViewHolder, RefreshItem> {

  /**
   * The injected context is used both to read shared preferences and to inflate rows in
   * ViewHolder, in place of the parent's context.
   */
  private Context context;
  private final SHDRMyPlanSelectionUpdateTask updateTask;
  private final AnalyticsHelper analyticsHelper;
  private final ReachabilityMonitor reachabilityMonitor;
  private final Time time;

  @Inject
  public RefreshDelegateAdapter(final Context context,
                                SHDRMyPlanSelectionUpdateTask updateTask,
                                AnalyticsHelper analyticsHelper,
                                ReachabilityMonitor reachabilityMonitor,
                                Time time) {
    this.context = context;
    this.updateTask = updateTask;
    this.analyticsHelper = analyticsHelper;
    this.reachabilityMonitor = reachabilityMonitor;
    this.time = time;
  }


  @Override
  public ViewHolder onCreateViewHolder(final ViewGroup parent) {
    return new ViewHolder(parent);
  }

  @Override
  public void onBindViewHolder(final ViewHolder holder, final RefreshItem item) {
    // Set first so that the click handler, created once per holder, acts on the item now bound.
    holder.setRefreshItem(item);
    // The loader and the icon always take opposite visibilities. INVISIBLE keeps the space of the
    // hidden one, so the row does not shift.
    holder.loader.setVisibility(item.isDisplayingLoader() ? View.VISIBLE : View.INVISIBLE);
    holder.refreshIcon.setVisibility(item.isDisplayingLoader() ? View.INVISIBLE : View.VISIBLE);
    // Always starts with the long format; refreshDateOnOverlap may replace it after layout.
    setRefreshTime(holder, R.string.month_day_year_format);
    refreshDateOnOverlap(holder);
  }

  private void setRefreshTime(ViewHolder holder, int dateFormat) {
    String lastUpdateTime = "";
    // The default of -1 means no refresh time is stored, which leaves the text empty. Otherwise
    // the stored value is taken as epoch milliseconds for Date.
    long dashboardRefreshTime = SharedPreferenceUtility.getLong(context, "DashboardRefreshTime", -1);
    if (dashboardRefreshTime != -1) {
      Date refreshedDate = new Date(dashboardRefreshTime);
      final String formattedDate = time.createFormatter(context.getString(dateFormat)).format(refreshedDate);
      final String formattedTime = DateTimeUtil.formatDate12or24Hour(context, time, refreshedDate);
      // The date string and the time string fill the two placeholders of last_update_time_format,
      // in that order.
      lastUpdateTime = String.format(context.getString(R.string.last_update_time_format), formattedDate, formattedTime);
    }
    holder.timeTextView.setText(lastUpdateTime);
  }

  // Switches to the shorter date format when the refresh row doesn't fit its parent
  private void refreshDateOnOverlap(final ViewHolder holder) {
    holder.refreshLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        // A new listener is added on every bind, so removing it on its first callback limits each
        // bind to a single measurement.
        holder.refreshLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Posting defers the width check until after the current layout pass, when the child
        // widths are known.
        holder.refreshLayout.post(new Runnable() {
          @Override
          public void run() {
            ViewGroup parent = (ViewGroup) holder.refreshLayout.getParent();
            // Example: an icon 40 wide, a label 120 wide and a time 200 wide in a 320-wide parent
            // sum to 360 > 320, so the time is set again with events_date_format. The width is not
            // checked again after that.
            if (holder.refreshIcon.getWidth() + holder.refreshText.getWidth() + holder.timeTextView.getWidth()
                    > parent.getWidth()) {
              setRefreshTime(holder, R.string.events_date_format);
            }
          }
        });
      }
    });
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    private final ImageView refreshIcon;
    private final TextView refreshText;
    private final TextView timeTextView;
    /**
     * Replaced on each bind and read by the click listener at tap time.
     */
    RefreshItem refreshItem;
    private final View refreshLayout;
    private final ProgressWheel loader;

    public ViewHolder(final ViewGroup parent) {
      super(LayoutInflater.from(context).inflate(R.layout.dashboard_refresh_section, parent, false));
      refreshIcon = itemView.findViewById(R.id.refresh_icon);
      refreshText = itemView.findViewById(R.id.refresh_text);
      refreshText.setTypeface(DisneyFonts.getAvenirRomanTypeface(itemView.getContext()), Typeface.NORMAL);
      timeTextView = itemView.findViewById(R.id.refresh_time);
      loader = itemView.findViewById(R.id.inline_loader_card);
      timeTextView.setTypeface(DisneyFonts.getAvenirRomanTypeface(itemView.getContext()), Typeface.NORMAL);
      refreshLayout = itemView.findViewById(R.id.refresh_layout);

      refreshLayout.setOnClickListener(new DebouncedOnClickListener(1000) {
        @Override
        public void onDebouncedClick(View v) {
          final DashboardSectionConfiguration dashboardSectionConfiguration = refreshItem.getDashboardSectionConfiguration();

          // A null last event counts as no connection, so no refresh is attempted before any
          // network event has been recorded.
          if (reachabilityMonitor.getLastNetworkChangedEvent() != null
                  && reachabilityMonitor.getLastNetworkChangedEvent().hasConnection()) {
            // Setting the flag on the item makes the next bind of this row show the spinner
            // instead of the icon.
            refreshItem.setDisplayingLoader(true);
            dashboardSectionConfiguration.setForceRefresh(true);
            dashboardSectionConfiguration.getListener().onManualRefreshLoaderDisplay(dashboardSectionConfiguration);
            updateTask.reset();
            refreshItem.getRefreshCommand().retrieveInfo(dashboardSectionConfiguration);
            analyticsHelper.trackAction("Refresh", Maps.immutableEntry("link.category", "Dashboard"));
          } else {
            dashboardSectionConfiguration.getListener().showNoNetworkError();
          }
        }
      });

    }

    public void setRefreshItem(final RefreshItem refreshItem) {
      this.refreshItem = refreshItem;
    }
  }
}
