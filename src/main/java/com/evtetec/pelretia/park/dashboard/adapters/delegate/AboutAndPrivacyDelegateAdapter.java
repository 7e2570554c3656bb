/*
 * Binds the dashboard footer with its About and Privacy & Legal links. Each bind finds the hosting
 * DashboardItemsListener from the view's context. It then wires each link to send an analytics
 * event and open its navigation entry, or clears the link's click listener when the item has no
 * entry for it.
 */
package com.evtetec.pelretia.park.dashboard.adapters.delegate;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.dashboard.commons.DashboardItemsListener;
import com.evtetec.pelretia.park.dashboard.models.AboutAndPrivacyItem;
import com.evtetec.pelretia.park.dashboard.models.DashboardAnalyticsModel;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

public class AboutAndPrivacyDelegateAdapter implements DelegateAdapter<AboutAndPrivacyDelegateAdapter.AboutAndPrivacyViewHolder, AboutAndPrivacyItem> {

  /**
   * Supplies the link category used to build both analytics events.
   */
  private final DashboardLinkCategoryProvider dashboardLinkCategoryProvider;

  @Inject
  public AboutAndPrivacyDelegateAdapter(DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
  }

  @Override
  public AboutAndPrivacyViewHolder onCreateViewHolder(ViewGroup parent) {
    return new AboutAndPrivacyViewHolder(parent);
  }

  @Override
  public void onBindViewHolder(AboutAndPrivacyViewHolder viewHolder, final AboutAndPrivacyItem item) {
    Context context = viewHolder.itemView.getContext();
    // Only one ContextWrapper layer is unwrapped. A listener nested deeper is not found, and the
    // precondition below then throws IllegalArgumentException.
    if (!(context instanceof DashboardItemsListener) && context instanceof ContextWrapper) {
      context = ((ContextWrapper) context).getBaseContext();
    }
    Preconditions.checkArgument(context instanceof DashboardItemsListener, "The Activity should implement DashboardItemsListener");
    final DashboardItemsListener dashboardItemsListener = (DashboardItemsListener) context;
    // The analytics event is sent before navigating; the action names About and PrivacyAndLegal
    // tell the two links apart.
    if (item.getAboutNavigationEntry() != null) {
      viewHolder.about.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          dashboardItemsListener.fireAnalyticsTrack(DashboardAnalyticsModel.create(dashboardLinkCategoryProvider)
              .withAction("About").build());
          dashboardItemsListener.onItemClicked(item.getAboutNavigationEntry());

        }
      });
    } else {
      // Clearing matters because holders are recycled: without it, a reused footer would still
      // open the entry from an earlier item.
      viewHolder.about.setOnClickListener(null);
    }
    if (item.getPrivacyLegalNavigationEntry() != null) {
      viewHolder.privacyAndLegal.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          dashboardItemsListener.fireAnalyticsTrack(DashboardAnalyticsModel.create(dashboardLinkCategoryProvider)
              .withAction("PrivacyAndLegal").build());
          dashboardItemsListener.onItemClicked(item.getPrivacyLegalNavigationEntry());   
        }
      });
    } else {
      viewHolder.privacyAndLegal.setOnClickListener(null);
    }
  }

  /**
   * Holds the two link views from the footer layout; all click wiring is done in onBindViewHolder.
   */
  public class AboutAndPrivacyViewHolder extends RecyclerView.ViewHolder {


    TextView privacyAndLegal;
    TextView about;

    public AboutAndPrivacyViewHolder(ViewGroup parent) {
      super(LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_footer, parent, false));
      privacyAndLegal = (TextView) itemView.findViewById(R.id.link_privacy_legal);
      about = (TextView) itemView.findViewById(R.id.link_about);
    }
  }
}
