/*
 * Binds the dashboard header section: a LinearLayout root holding profile text views, a nested
 * profile_layout and a red dot image. bind looks up all seven children in a fixed order and stops
 * at the first one absent, so a binding exists only when every view was found. The inflate
 * overloads only produce the root and hand it to bind.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtetec.pelretia.park.R;

public final class DashboardHeaderSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView profileHeaderTextview;

  @NonNull
  public final TextView profileInboxTextview;

  @NonNull
  public final LinearLayout profileLayout;

  @NonNull
  public final TextView profileMyAccountTextview;

  @NonNull
  public final TextView profileOrderHistoryDivision;

  @NonNull
  public final TextView profileOrderHistoryTextview;

  @NonNull
  public final ImageView redDotImageView;

  private DashboardHeaderSectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView profileHeaderTextview, @NonNull TextView profileInboxTextview,
      @NonNull LinearLayout profileLayout, @NonNull TextView profileMyAccountTextview,
      @NonNull TextView profileOrderHistoryDivision, @NonNull TextView profileOrderHistoryTextview,
      @NonNull ImageView redDotImageView) {
    this.rootView = rootView;
    this.profileHeaderTextview = profileHeaderTextview;
    this.profileInboxTextview = profileInboxTextview;
    this.profileLayout = profileLayout;
    this.profileMyAccountTextview = profileMyAccountTextview;
    this.profileOrderHistoryDivision = profileOrderHistoryDivision;
    this.profileOrderHistoryTextview = profileOrderHistoryTextview;
    this.redDotImageView = redDotImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardHeaderSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardHeaderSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only so layout params can be built. The view is attached solely by addView,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dashboard_header_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardHeaderSectionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this order, and only the first missing id is reported. With both
      // profile_inbox_textview and red_dot_image_view absent, the break happens after the inbox
      // lookup and the error names profile_inbox_textview.
      id = R.id.profile_header_textview;
      // The generic findViewById result is cast to the declared type. A view with this id but a
      // different class therefore throws ClassCastException instead of reaching the missing-view
      // path.
      TextView profileHeaderTextview = rootView.findViewById(id);
      if (profileHeaderTextview == null) {
        break missingId;
      }

      id = R.id.profile_inbox_textview;
      TextView profileInboxTextview = rootView.findViewById(id);
      if (profileInboxTextview == null) {
        break missingId;
      }

      id = R.id.profile_layout;
      // profileLayout is searched by id rather than taken from the root. It can therefore be a
      // nested LinearLayout, and it counts toward the missing-view check.
      LinearLayout profileLayout = rootView.findViewById(id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.profile_my_account_textview;
      TextView profileMyAccountTextview = rootView.findViewById(id);
      if (profileMyAccountTextview == null) {
        break missingId;
      }

      id = R.id.profile_order_history_division;
      TextView profileOrderHistoryDivision = rootView.findViewById(id);
      if (profileOrderHistoryDivision == null) {
        break missingId;
      }

      id = R.id.profile_order_history_textview;
      TextView profileOrderHistoryTextview = rootView.findViewById(id);
      if (profileOrderHistoryTextview == null) {
        break missingId;
      }

      id = R.id.red_dot_image_view;
      ImageView redDotImageView = rootView.findViewById(id);
      if (redDotImageView == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup succeeded, so a wrong root type surfaces as
      // ClassCastException rather than as a missing-id error.
      return new DashboardHeaderSectionBinding((LinearLayout) rootView, profileHeaderTextview,
          profileInboxTextview, profileLayout, profileMyAccountTextview,
          profileOrderHistoryDivision, profileOrderHistoryTextview, redDotImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
