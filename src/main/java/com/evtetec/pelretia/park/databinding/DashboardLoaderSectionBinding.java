/*
 * Binds the dashboard loader section, a FrameLayout root holding a ProgressWheel found by id. The
 * inflate overloads create that root from its layout and pass it to bind, which throws naming
 * loader_dashboard if the wheel is absent.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.support.widget.ProgressWheel;

public final class DashboardLoaderSectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressWheel loaderDashboard;

  private DashboardLoaderSectionBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressWheel loaderDashboard) {
    this.rootView = rootView;
    this.loaderDashboard = loaderDashboard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardLoaderSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardLoaderSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params here. The view joins parent solely via addView, so
    // attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.dashboard_loader_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardLoaderSectionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.loader_dashboard;
      // The generic findViewById result is cast to ProgressWheel. A different view class carrying
      // this id fails with ClassCastException instead of the missing-view message.
      ProgressWheel loaderDashboard = rootView.findViewById(id);
      if (loaderDashboard == null) {
        break missingId;
      }

      // The root is cast only after the wheel was found, so a non-FrameLayout root throws
      // ClassCastException rather than naming an id.
      return new DashboardLoaderSectionBinding((FrameLayout) rootView, loaderDashboard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
