/*
 * Binds the inclement weather refund layout: a LinearLayout root with one FullyExpandedListView
 * child, either inflated from its layout resource or bound from an existing view. bind returns the
 * binding with that list or throws, naming the missing id.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.views.FullyExpandedListView;

public final class DashboardInclementWeatherRefundLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FullyExpandedListView inclementWeatherRefundListview;

  /**
   * Private, so bind is the only way to build one, and it passes the list only after it was found.
   */
  private DashboardInclementWeatherRefundLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FullyExpandedListView inclementWeatherRefundListview) {
    this.rootView = rootView;
    this.inclementWeatherRefundListview = inclementWeatherRefundListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardInclementWeatherRefundLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardInclementWeatherRefundLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. Attachment happens through addView, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.dashboard_inclement_weather_refund_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardInclementWeatherRefundLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // With a single lookup, the only id the error path can report is
      // inclement_weather_refund_listview. The root itself is never looked up, only cast when the
      // binding is built.
      id = R.id.inclement_weather_refund_listview;
      FullyExpandedListView inclementWeatherRefundListview = rootView.findViewById(id);
      if (inclementWeatherRefundListview == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the list was
      // already found.
      return new DashboardInclementWeatherRefundLayoutBinding((LinearLayout) rootView,
          inclementWeatherRefundListview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
