/*
 * Wraps R.layout.dashboard_cta_section, whose root is a CTASection and which has no child fields.
 * inflate creates the tree and calls bind, which only checks that the root is non-null and casts
 * it.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.support.views.CTASection;

public final class DashboardCtaSectionBinding
    implements ViewBinding {
  @NonNull
  private final CTASection rootView;

  /**
   * The only state is the root itself, so the binding adds nothing beyond getRoot.
   */
  private DashboardCtaSectionBinding(@NonNull CTASection rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CTASection getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardCtaSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardCtaSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dashboard_cta_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardCtaSectionBinding bind(@NonNull View rootView) {
    // With no child lookup to fail first, this explicit check makes a null root throw
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's top view is not a CTASection.
    return new DashboardCtaSectionBinding((CTASection) rootView);
  }
}
