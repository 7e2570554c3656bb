/*
 * Binds the image and two text views of R.layout.dashboard_card_section under a CardView root.
 * inflate creates the tree and passes it to bind, which finds each child by ID, throws naming the
 * first one absent, and casts the root to CardView only after all three succeed. It uses the same
 * three IDs as the photo card binding but has no arrow.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.evtetec.pelretia.park.R;

public final class DashboardCardSectionBinding
    implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * card_image is looked up anywhere under the root, not only among its direct children.
   */
  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final TextView imageCardSubtitle;

  @NonNull
  public final TextView imageCardTitle;

  /**
   * The constructor is private, so a binding exists only after bind has found all three children.
   */
  private DashboardCardSectionBinding(@NonNull CardView rootView, @NonNull ImageView cardImage,
      @NonNull TextView imageCardSubtitle, @NonNull TextView imageCardTitle) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.imageCardSubtitle = imageCardSubtitle;
    this.imageCardTitle = imageCardTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardCardSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardCardSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here prevents the inflater from attaching the root; the explicit addView below does
    // that when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dashboard_card_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardCardSectionBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its ID.
    int id;
    missingId: {
      // The lookup order is image, subtitle, title. If the subtitle and title are both missing,
      // only image_card_subtitle is named.
      id = R.id.card_image;
      ImageView cardImage = rootView.findViewById(id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.image_card_subtitle;
      TextView imageCardSubtitle = rootView.findViewById(id);
      if (imageCardSubtitle == null) {
        break missingId;
      }

      id = R.id.image_card_title;
      TextView imageCardTitle = rootView.findViewById(id);
      if (imageCardTitle == null) {
        break missingId;
      }

      // A root that is not a CardView throws ClassCastException here rather than the missing-view
      // error.
      return new DashboardCardSectionBinding((CardView) rootView, cardImage, imageCardSubtitle,
          imageCardTitle);
    }
    // id holds the ID that failed, so the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
