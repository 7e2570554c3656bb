/*
 * Wraps R.layout.dashboard_facilitycard_section, whose root is a FacilityCardView. The root is
 * exposed both through getRoot and through dashboardCard. bind checks the root for null and casts
 * it, with no child lookups.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtetec.pelretia.facilityui.views.FacilityCardView;
import com.evtetec.pelretia.park.R;

public final class DashboardFacilitycardSectionBinding
    implements ViewBinding {
  @NonNull
  private final FacilityCardView rootView;

  /**
   * This is the same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final FacilityCardView dashboardCard;

  private DashboardFacilitycardSectionBinding(@NonNull FacilityCardView rootView,
      @NonNull FacilityCardView dashboardCard) {
    this.rootView = rootView;
    this.dashboardCard = dashboardCard;
  }

  @Override
  @NonNull
  public FacilityCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardFacilitycardSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardFacilitycardSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dashboard_facilitycard_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardFacilitycardSectionBinding bind(@NonNull View rootView) {
    // No lookup would fail first here, so a null root is rejected explicitly with a
    // NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FacilityCardView throws ClassCastException here.
    FacilityCardView dashboardCard = (FacilityCardView) rootView;

    return new DashboardFacilitycardSectionBinding((FacilityCardView) rootView, dashboardCard);
  }
}
