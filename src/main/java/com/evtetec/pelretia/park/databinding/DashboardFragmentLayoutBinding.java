/*
 * Wraps the dashboard fragment layout, whose root view is itself a RecyclerView, and exposes it
 * both as the binding root and as dashboardRecyclerview. Both inflate overloads end in bind, which
 * does one cast and no id lookups.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evtetec.pelretia.park.R;

public final class DashboardFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView dashboardRecyclerview;

  /**
   * Private, so bind is the only way to build one, and from there both arguments are the same
   * RecyclerView instance.
   */
  private DashboardFragmentLayoutBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView dashboardRecyclerview) {
    this.rootView = rootView;
    this.dashboardRecyclerview = dashboardRecyclerview;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from parent without
    // attaching. Attaching happens only through addView below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dashboard_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardFragmentLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a RecyclerView, and both fields then
    // point at the same object.
    RecyclerView dashboardRecyclerview = (RecyclerView) rootView;

    return new DashboardFragmentLayoutBinding((RecyclerView) rootView, dashboardRecyclerview);
  }
}
