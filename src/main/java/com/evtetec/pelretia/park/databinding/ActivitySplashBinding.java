/*
 * Holds typed references to the views of R.layout.activity_splash so callers can use them without
 * repeated lookups. Both inflate overloads build the view tree and pass its root to bind. bind
 * finds each child by ID, casts the root to RelativeLayout and returns a holder whose fields never
 * change. bind can also be called directly on a tree inflated elsewhere, and the binding stays
 * tied to that one tree.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.support.views.AnimatedImageView;

public final class ActivitySplashBinding
    implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AnimatedImageView splashAnimatedImageView;

  /**
   * This is the root view itself, cast in bind, so it is the same object that getRoot returns and
   * not a separate child.
   */
  @NonNull
  public final RelativeLayout splashViewGroup;

  @NonNull
  public final ImageView sponsorLogo;

  @NonNull
  public final TextView subtitleView;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView,
      @NonNull AnimatedImageView splashAnimatedImageView, @NonNull RelativeLayout splashViewGroup,
      @NonNull ImageView sponsorLogo, @NonNull TextView subtitleView) {
    this.rootView = rootView;
    this.splashAnimatedImageView = splashAnimatedImageView;
    this.splashViewGroup = splashViewGroup;
    this.sponsorLogo = sponsorLogo;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout_
    // attributes in the XML have no effect.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The call always passes false, so the parent is only used to build the root's layout params.
    // Attaching is done by hand below, so a true attachToParent needs a non-null parent or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its ID.
    int id;
    missingId: {
      id = R.id.splash_animated_image_view;
      AnimatedImageView splashAnimatedImageView = rootView.findViewById(id);
      if (splashAnimatedImageView == null) {
        break missingId;
      }

      // No ID check is done here. A root that is not a RelativeLayout throws ClassCastException at
      // this point, after the animated image lookup has already succeeded.
      RelativeLayout splashViewGroup = (RelativeLayout) rootView;

      id = R.id.sponsor_logo;
      ImageView sponsorLogo = rootView.findViewById(id);
      if (sponsorLogo == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = rootView.findViewById(id);
      if (subtitleView == null) {
        break missingId;
      }

      return new ActivitySplashBinding((RelativeLayout) rootView, splashAnimatedImageView,
          splashViewGroup, sponsorLogo, subtitleView);
    }
    // id still holds the ID that failed. For example, if sponsor_logo is absent, the message ends
    // with its full resource name in package:id/sponsor_logo form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
