/*
 * Shows the facility's dining plan facets in an expandable section. Binding looks up the facets in
 * the DINING_PLAN category and fills a container with one bulleted row per plan. It then
 * configures the ExpandableView with a title, arrow icons, a color and the details view that holds
 * the rows. Each expand or collapse sends an analytics action tagged with the bound finder item.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facility.model.FacilityFacet;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.analytics.FacilityUIAnalyticsTracker;
import com.evtetec.pelretia.facilityui.analytics.FinderItemTrackable;
import com.evtetec.pelretia.facilityui.model.FacetCategory;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.support.font.DisneyFonts;
import com.evtetec.pelretia.support.widget.ExpandableView;

import java.util.List;

import javax.inject.Inject;

public class DiningPlansDelegateAdapter
    implements DelegateAdapter<DiningPlansDelegateAdapter.DiningPlansViewHolder, FinderDetailViewModel> {

  private final Context context;
  private final FacilityUIAnalyticsTracker analyticsTracker;

  @Inject
  public DiningPlansDelegateAdapter(Context context, FacilityUIAnalyticsTracker analyticsTracker) {
    super();
    this.context = context;
    this.analyticsTracker = analyticsTracker;
  }

  @Override
  public DiningPlansViewHolder onCreateViewHolder(ViewGroup parent) {
    return new DiningPlansViewHolder(parent);
  }

  @Override
  public void onBindViewHolder(DiningPlansViewHolder viewHolder, FinderDetailViewModel viewModel) {
    // An empty list leaves the container with no rows, but the expandable header is still
    // configured.
    List<FacilityFacet> diningPlans = viewModel.getFacetByCategory(FacetCategory.FacetCategoryTypes.DINING_PLAN);
    setDiningPlans(viewHolder, diningPlans);

    // This is captured as final so the listener can report which finder item was toggled.
    final FinderItem finderItem = viewModel.getFinderItem();
    // The listener is set on each bind with that bind's finder item.
    viewHolder.expandableView.setOnExpandableViewToggleListener(new ExpandableView.OnExpandableViewToggleListener() {
      @Override
      public void onExpandableViewToggled(ExpandableView expandableView, boolean isExpanded) {
        // The action depends only on the new state: expanding sends "DiningPlans_Expand" and
        // collapsing sends "DiningPlans_Collapse".
        String diningAction = isExpanded ? "DiningPlans_Expand" : "DiningPlans_Collapse";
        analyticsTracker.trackAction(diningAction, new FinderItemTrackable(finderItem));
      }
    });
  }

  private void setDiningPlans(DiningPlansViewHolder viewHolder, List<FacilityFacet> diningPlans) {
    LayoutInflater inflater = LayoutInflater.from(context);
    // Cleared first so a rebound holder shows only the current item's plans, not the old rows plus
    // the new ones.
    viewHolder.diningPlansContainer.removeAllViews();

    Typeface avenirBlackTypeface = DisneyFonts.getAvenirBlackTypeface(context);

    for (FacilityFacet diningPlan : diningPlans) {
      // The container is passed as parent only for layout parameters (attach is false); the
      // explicit addView below attaches the row.
      View diningPlanView = inflater.inflate(R.layout.finder_detail_expandable_list_item,
          viewHolder.diningPlansContainer, false);
      TextView textViewBulletText = ((TextView) diningPlanView.findViewById(R.id.finder_detail_bullet_text));
      TextView textViewBullet = ((TextView) diningPlanView.findViewById(R.id.finder_detail_bullet));

      textViewBulletText.setText(diningPlan.getValue());
      textViewBulletText.setTypeface(avenirBlackTypeface);
      textViewBullet.setTypeface(avenirBlackTypeface);

      viewHolder.diningPlansContainer.addView(diningPlanView);
    }

    // Header setup runs after the rows are added, even when the list is empty. collapsedView,
    // which holds the rows container, is handed to the expandable view as its content.
    viewHolder.expandableView.setTagString("DINING_PLANS");
    viewHolder.expandableView.setValues(context.getString(R.string.finder_detail_dining_plans),
        R.drawable.ic_det_arrow_down_blue, R.drawable.ic_det_arrow_up_blue,
        context.getResources().getColor(R.color.disney_blue), viewHolder.collapsedView);
  }

  /**
   * The root of the inflated layout is the ExpandableView itself. collapsedView is inflated
   * against it for layout parameters but is not attached here, and diningPlansContainer lives
   * inside collapsedView.
   */
  public class DiningPlansViewHolder extends RecyclerView.ViewHolder {

    ExpandableView expandableView;
    View collapsedView;
    LinearLayout diningPlansContainer;

    public DiningPlansViewHolder(ViewGroup parent) {
      super(LayoutInflater.from(parent.getContext()).inflate(R.layout.finderitem_row_accessibility_info, parent, false));
      expandableView = (ExpandableView) itemView;
      collapsedView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.finder_detail_dining_plans_details, expandableView, false);
      diningPlansContainer = (LinearLayout) collapsedView.findViewById(R.id.finder_detail_dining_plans);
    }
  }
}
