/*
 * Gives typed access to the view_gravity_header layout, whose only bound child is the header
 * banner. Inflate creates the tree and passes the root to bind. Bind finds the banner by id and
 * wraps it with the root, or throws naming the banner's id when it is absent.
 */
package com.evtetec.pelretia.tangram_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evtetec.pelretia.media_player_lib.banner.SimpleBanner;
import com.evtetec.pelretia.tangram_ui.R;

public final class ViewGravityHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleBanner headerBanner;

  private ViewGravityHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleBanner headerBanner) {
    this.rootView = rootView;
    this.headerBanner = headerBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGravityHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGravityHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, with a given parent only lending layout params. Adding the root to
    // the parent below requires the parent to be non-null.
    View root = inflater.inflate(R.layout.view_gravity_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGravityHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the required view if it is missing.
    int id;
    missingId: {
      id = R.id.header_banner;
      SimpleBanner headerBanner = rootView.findViewById(id);
      if (headerBanner == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ViewGravityHeaderBinding((ConstraintLayout) rootView, headerBanner);
    }
    // Only one id is checked, so a failure here always reports header_banner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
