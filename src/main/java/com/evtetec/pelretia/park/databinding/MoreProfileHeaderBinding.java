/*
 * Binds the more_profile_header layout: a RelativeLayout root containing a Guideline, an avatar
 * ImageView, a userDataContainer ConstraintLayout and two TextViews for the user name and welcome
 * text. inflate builds the tree and calls bind, which makes five lookups in a fixed order and
 * constructs the binding only after all of them succeed. Every view, the Guideline included, is
 * required, so a layout lacking any of them cannot be bound.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.evtetec.pelretia.park.R;

public final class MoreProfileHeaderBinding {
  private final RelativeLayout rootView;

  public final Guideline avatarBarrier;

  public final ImageView avatarImage;

  public final ConstraintLayout userDataContainer;

  public final TextView userName;

  public final TextView welcomeText;

  private MoreProfileHeaderBinding(RelativeLayout rootView,
      Guideline avatarBarrier, ImageView avatarImage,
      ConstraintLayout userDataContainer, TextView userName,
      TextView welcomeText) {
    this.rootView = rootView;
    this.avatarBarrier = avatarBarrier;
    this.avatarImage = avatarImage;
    this.userDataContainer = userDataContainer;
    this.userName = userName;
    this.welcomeText = welcomeText;
  }

  public View getRoot() {
    return getRootLayout();
  }

  public RelativeLayout getRootLayout() {
    return rootView;
  }

  public static MoreProfileHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MoreProfileHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.more_profile_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MoreProfileHeaderBinding bind(View rootView) {
    // id holds the view being looked up, so the error names the missing one
    int id = R.id.avatar_barrier;
    Guideline avatarBarrier = rootView.findViewById(id);
    if (avatarBarrier != null) {
      id = R.id.avatarImage;
      ImageView avatarImage = rootView.findViewById(id);
      if (avatarImage != null) {
        id = R.id.userDataContainer;
        ConstraintLayout userDataContainer = rootView.findViewById(id);
        if (userDataContainer != null) {
          id = R.id.userName;
          TextView userName = rootView.findViewById(id);
          if (userName != null) {
            id = R.id.welcome_text;
            TextView welcomeText = rootView.findViewById(id);
            if (welcomeText != null) {
              // The five children are all searched from rootView, so userName and welcomeText may
              // sit inside userDataContainer or anywhere else under the root.
              return new MoreProfileHeaderBinding((RelativeLayout) rootView, avatarBarrier, avatarImage,
                  userDataContainer, userName, welcomeText);
            }
          }
        }
      }
    }
    // Runs only after one of the five lookups returns null, and id still holds that lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
