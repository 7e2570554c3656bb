/*
 * Exposes typed references to the view_auto_switch_view_pager_view layout: a ConstraintLayout root
 * holding an indicator LinearLayout, a RoundedConnerConstraintLayout and a ViewPager2. inflate
 * builds the tree detached, optionally adds it to the parent, and then calls bind. bind can also
 * be used on a view inflated elsewhere. It looks up the three children in a fixed order and fails
 * on the first absent one.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.tangram_ui.banner.RoundedConnerConstraintLayout;

public final class ViewAutoSwitchViewPagerViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout indicatorLayout;

  @NonNull
  public final RoundedConnerConstraintLayout roundedConstraintLayoutView;

  @NonNull
  public final ViewPager2 viewPager2;

  private ViewAutoSwitchViewPagerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout indicatorLayout,
      @NonNull RoundedConnerConstraintLayout roundedConstraintLayoutView,
      @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.indicatorLayout = indicatorLayout;
    this.roundedConstraintLayoutView = roundedConstraintLayoutView;
    this.viewPager2 = viewPager2;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAutoSwitchViewPagerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAutoSwitchViewPagerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachment off, root stays the layout's own root, which is what bind expects to cast to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.view_auto_switch_view_pager_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAutoSwitchViewPagerViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the id of the first missing one is reported.
    int id;
    missingId: {
      // The lookup order sets which id is reported when several are missing: indicatorLayout
      // first, then roundedConstraintLayoutView, then viewPager2.
      id = R.id.indicatorLayout;
      LinearLayout indicatorLayout = rootView.findViewById(id);
      if (indicatorLayout == null) {
        break missingId;
      }

      id = R.id.roundedConstraintLayoutView;
      RoundedConnerConstraintLayout roundedConstraintLayoutView = rootView.findViewById(id);
      if (roundedConstraintLayoutView == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = rootView.findViewById(id);
      if (viewPager2 == null) {
        break missingId;
      }

      // This is reached only when all three lookups found a view, so no field is ever null.
      return new ViewAutoSwitchViewPagerViewBinding((ConstraintLayout) rootView, indicatorLayout,
          roundedConstraintLayoutView, viewPager2);
    }
    // For example, if indicatorLayout is found but roundedConstraintLayoutView is not, id still
    // holds R.id.roundedConstraintLayoutView, and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
