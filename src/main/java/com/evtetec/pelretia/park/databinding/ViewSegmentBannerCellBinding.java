/*
 * Binds a layout whose root is itself an AutoSwitchedViewPager and which has no child views to
 * look up. bind only null-checks and casts the root. The root and autoSwitchedViewPager refer to
 * the same object.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.tangram.widget.banner.AutoSwitchedViewPager;

import java.util.Objects;

public final class ViewSegmentBannerCellBinding implements ViewBinding {
  @NonNull
  private final AutoSwitchedViewPager rootView;

  @NonNull
  public final AutoSwitchedViewPager autoSwitchedViewPager;

  private ViewSegmentBannerCellBinding(@NonNull AutoSwitchedViewPager rootView,
      @NonNull AutoSwitchedViewPager autoSwitchedViewPager) {
    this.rootView = rootView;
    this.autoSwitchedViewPager = autoSwitchedViewPager;
  }

  @Override
  @NonNull
  public AutoSwitchedViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSegmentBannerCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSegmentBannerCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. The view is attached by addView when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_segment_banner_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSegmentBannerCellBinding bind(@NonNull View rootView) {
    // There is no ID to report, so a null root fails here with an exception carrying the message
    // rootView instead of using the missing-ID path used by lookups.
    Objects.requireNonNull(rootView, "rootView");

    // The cast throws ClassCastException if the view passed in is not an AutoSwitchedViewPager,
    // for example a root inflated from a different layout.
    AutoSwitchedViewPager autoSwitchedViewPager = (AutoSwitchedViewPager) rootView;

    return new ViewSegmentBannerCellBinding((AutoSwitchedViewPager) rootView, autoSwitchedViewPager
        );
  }
}
