/*
 * Binds a FacilityCardItem to a dashboard row shown as a FacilityCardView, so that tapping the row
 * opens the facility's detail screen and records an analytics event. onBindViewHolder puts the
 * facility and subtitle on the card and stores the facility on the holder. It then passes the
 * holder's navigation entry and analytics model to DashboardViewHolderUtils.handleClickListener.
 * The holder is a non-static inner class, so it can read the adapter's context, facility type
 * container and link category provider when it builds those objects.
 */
package com.evtetec.pelretia.park.dashboard.adapters.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.aligator.IntentNavigationEntry;
import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facilityui.activities.FinderDetailsActivity;
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer;
import com.evtetec.pelretia.facilityui.model.FacilityFinderItem;
import com.evtetec.pelretia.facilityui.views.FacilityCardView;
import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.dashboard.adapters.DashboardViewHolderUtils;
import com.evtetec.pelretia.park.dashboard.commons.AnalyticsModelProvider;
import com.evtetec.pelretia.park.dashboard.commons.NavigationProvider;
import com.evtetec.pelretia.park.dashboard.models.DashboardAnalyticsModel;
import com.evtetec.pelretia.park.dashboard.models.FacilityCardItem;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.pelretia.profile_ui.ui.anim.SlidingFromRightAnimation;
import com.google.common.base.Strings;
import com.google.common.collect.Maps;

import javax.inject.Inject;

public class FacilityCardDelegateAdapter
    implements DelegateAdapter<FacilityCardDelegateAdapter.FacilityCardViewHolder, FacilityCardItem> {

  private final Context context;
  private final FacilityTypeContainer facilityTypeContainer;
  private final DashboardLinkCategoryProvider dashboardLinkCategoryProvider;

  @Inject
  public FacilityCardDelegateAdapter(Context context, FacilityTypeContainer facilityTypeContainer,
      DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
    this.context = context;
    this.facilityTypeContainer = facilityTypeContainer;
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
  }

  @Override
  public FacilityCardViewHolder onCreateViewHolder(ViewGroup parent) {
    return new FacilityCardViewHolder(parent);
  }

  @Override
  public void onBindViewHolder(FacilityCardViewHolder viewHolder, FacilityCardItem item) {
    viewHolder.facilityCardView.setFacility(item.getFacility());
    viewHolder.facilityCardView.setCardText(item.getSubtitle());
    // Must run before the handleClickListener call below, because both getters dereference the
    // stored facility, and on a holder never bound here that field is still null.
    viewHolder.setFacilityCardItem(item.getFacility());

    // The navigation entry and analytics model are evaluated here at bind time from the current
    // facility, not when the tap happens.
    DashboardViewHolderUtils.handleClickListener(
        viewHolder.itemView,
        viewHolder.getNavigationEntry(),
        viewHolder.getAnalyticsTrackModel()
    );
  }

  public class FacilityCardViewHolder extends RecyclerView.ViewHolder implements NavigationProvider, AnalyticsModelProvider {

    private FacilityCardView facilityCardView;
    private Facility facilityCardItemFacility;

    FacilityCardViewHolder(ViewGroup parent) {
      super(LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_facilitycard_section, parent, false));
      // The inflated layout's root view must be a FacilityCardView, or this cast throws
      // ClassCastException.
      facilityCardView = (FacilityCardView) itemView;
    }

    void setFacilityCardItem(Facility facility) {
      facilityCardItemFacility = facility;
    }

    @Override public DashboardAnalyticsModel getAnalyticsTrackModel() {
      // Stays empty unless the facility id is non-empty and contains a semicolon. In that case it
      // is the text before the first semicolon, so an id of "123;abc" gives "123".
      String oneSourceId = "";
      if (!Strings.isNullOrEmpty(facilityCardItemFacility.getId())
          && facilityCardItemFacility.getId().contains(";")) {
        oneSourceId = facilityCardItemFacility.getId().split(";")[0];
      }

      // A new model is built on every call, and the facility name, not its id, is sent as assetid.
      return DashboardAnalyticsModel.create(dashboardLinkCategoryProvider)
          .withAction("PromoTap")
          .withContextEntries(Maps.immutableEntry("assetid", facilityCardItemFacility.getName()),
              Maps.immutableEntry("oneSourceId", oneSourceId))
          .build();
    }

    @Override
    public NavigationEntry getNavigationEntry() {
      // The facility is paired with its type from the container's lookup to form a
      // FacilityFinderItem. The detail activity's intent is built from that item, with a
      // slide-in-from-right animation.
      IntentNavigationEntry.Builder navigationEntryBuilder = new IntentNavigationEntry.Builder(
          FinderDetailsActivity.createIntentForFacility(context,
              new FacilityFinderItem(facilityCardItemFacility, facilityTypeContainer.lookupByFacility(facilityCardItemFacility))))
              .withAnimations(new SlidingFromRightAnimation());
      return navigationEntryBuilder.build();
    }
  }
}
