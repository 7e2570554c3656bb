/*
 * Binds the image, arrow and two text views of R.layout.dashboard_card_photo, whose root must be a
 * CardView. inflate creates the tree and calls bind, which finds each child by ID and throws on
 * the first one absent. It shares the card_image, image_card_subtitle and image_card_title IDs
 * with the section card binding and also requires forward_arrow.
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

public final class DashboardCardPhotoBinding
    implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView cardImage;

  /**
   * Of the two card bindings here, only this one requires forward_arrow. A layout without it fails
   * in this bind even if the other three IDs are present.
   */
  @NonNull
  public final ImageView forwardArrow;

  @NonNull
  public final TextView imageCardSubtitle;

  @NonNull
  public final TextView imageCardTitle;

  private DashboardCardPhotoBinding(@NonNull CardView rootView, @NonNull ImageView cardImage,
      @NonNull ImageView forwardArrow, @NonNull TextView imageCardSubtitle,
      @NonNull TextView imageCardTitle) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.forwardArrow = forwardArrow;
    this.imageCardSubtitle = imageCardSubtitle;
    this.imageCardTitle = imageCardTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardCardPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardCardPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens below when requested and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dashboard_card_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardCardPhotoBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its ID.
    int id;
    missingId: {
      // The checks run in the order card_image, forward_arrow, image_card_subtitle,
      // image_card_title, and the first one absent ends the block.
      id = R.id.card_image;
      ImageView cardImage = rootView.findViewById(id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.forward_arrow;
      ImageView forwardArrow = rootView.findViewById(id);
      if (forwardArrow == null) {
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

      // Casting the root last means a missing child is reported before a wrong root type would be.
      return new DashboardCardPhotoBinding((CardView) rootView, cardImage, forwardArrow,
          imageCardSubtitle, imageCardTitle);
    }
    // For example, with forward_arrow absent, id still holds that ID and the message names its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
