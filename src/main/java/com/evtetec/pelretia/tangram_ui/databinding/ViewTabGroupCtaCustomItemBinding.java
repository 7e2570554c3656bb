/*
 * Binds the view_tab_group_cta_custom_item layout: a LinearLayoutCompat root exposed as
 * ctaItemLayout, holding a LottieAnimationView named image and a MaterialTextView named title.
 * inflate builds the tree and hands its root to bind. bind checks the two children in order and
 * throws NullPointerException naming the first absent id.
 */
package com.evtetec.pelretia.tangram_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.evtetec.pelretia.tangram_ui.R;
import com.google.android.material.textview.MaterialTextView;

public final class ViewTabGroupCtaCustomItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat ctaItemLayout;

  @NonNull
  public final LottieAnimationView image;

  @NonNull
  public final MaterialTextView title;

  private ViewTabGroupCtaCustomItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat ctaItemLayout, @NonNull LottieAnimationView image,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.ctaItemLayout = ctaItemLayout;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTabGroupCtaCustomItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's XML layout params unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTabGroupCtaCustomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView keeps the inflated view as the root returned to
    // bind. A null parent with attachToParent=true throws NullPointerException.
    View root = inflater.inflate(R.layout.view_tab_group_cta_custom_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTabGroupCtaCustomItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of the wrong type fails with
      // ClassCastException before image or title is searched for.
      LinearLayoutCompat ctaItemLayout = (LinearLayoutCompat) rootView;

      // findViewById searches only this root and its descendants, returning the first view found
      // with the id.
      LottieAnimationView image = rootView.findViewById(R.id.image);
      if (image == null) {
        id = R.id.image;
        break missingId;
      }

      MaterialTextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }

      return new ViewTabGroupCtaCustomItemBinding((LinearLayoutCompat) rootView, ctaItemLayout,
          image, title);
    }
    // For example, a layout lacking the title view produces a message ending in :id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
