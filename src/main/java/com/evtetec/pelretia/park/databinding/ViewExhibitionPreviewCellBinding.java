/*
 * Maps the view_exhibition_preview_cell layout to typed fields: a ConstraintLayout root with ten
 * children, among them a card container, a CardView, five AppCompatTextViews, an icon ImageView, a
 * rounded bordered preview image and a divider view. Callers either inflate the layout, which
 * creates it detached, optionally adds it to a parent, then binds it, or call bind on an existing
 * view. bind resolves every child by id in a fixed order and stops at the first that is missing.
 * The message then names that child's resource. Once a binding exists, every field is non-null and
 * fixed.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.tangram_ui.banner.RoundedCornerWithBorderImageView;

public final class ViewExhibitionPreviewCellBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cardTypeConstraintLayout;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatTextView distanceTextView;

  @NonNull
  public final AppCompatTextView exclusiveCardTextView;

  @NonNull
  public final ImageView iconImageView;

  /**
   * The type comes from the banner UI package, so the layout must declare this id on that exact
   * class or a subclass; a mismatch fails at assignment with ClassCastException.
   */
  @NonNull
  public final RoundedCornerWithBorderImageView previewImageView;

  @NonNull
  public final AppCompatTextView showTimeTextView;

  /**
   * Held as a plain View, since only its presence is required.
   */
  @NonNull
  public final View splitLineView;

  @NonNull
  public final AppCompatTextView titleTextView;

  @NonNull
  public final AppCompatTextView waitingCardTextView;

  private ViewExhibitionPreviewCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardTypeConstraintLayout, @NonNull CardView cardView,
      @NonNull AppCompatTextView distanceTextView,
      @NonNull AppCompatTextView exclusiveCardTextView, @NonNull ImageView iconImageView,
      @NonNull RoundedCornerWithBorderImageView previewImageView,
      @NonNull AppCompatTextView showTimeTextView, @NonNull View splitLineView,
      @NonNull AppCompatTextView titleTextView, @NonNull AppCompatTextView waitingCardTextView) {
    this.rootView = rootView;
    this.cardTypeConstraintLayout = cardTypeConstraintLayout;
    this.cardView = cardView;
    this.distanceTextView = distanceTextView;
    this.exclusiveCardTextView = exclusiveCardTextView;
    this.iconImageView = iconImageView;
    this.previewImageView = previewImageView;
    this.showTimeTextView = showTimeTextView;
    this.splitLineView = splitLineView;
    this.titleTextView = titleTextView;
    this.waitingCardTextView = waitingCardTextView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExhibitionPreviewCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExhibitionPreviewCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment would return the parent rather than this cell's root; keeping it
    // false gives bind the ConstraintLayout it casts.
    View root = inflater.inflate(R.layout.view_exhibition_preview_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExhibitionPreviewCellBinding bind(@NonNull View rootView) {
    // Looks up each required child; the id of the first missing one is reported.
    int id;
    missingId: {
      // The lookups run in the same order as the constructor parameters. When several ids are
      // missing, only the earliest one in that order is reported.
      id = R.id.cardTypeConstraintLayout;
      ConstraintLayout cardTypeConstraintLayout = rootView.findViewById(id);
      if (cardTypeConstraintLayout == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.distanceTextView;
      AppCompatTextView distanceTextView = rootView.findViewById(id);
      if (distanceTextView == null) {
        break missingId;
      }

      id = R.id.exclusiveCardTextView;
      AppCompatTextView exclusiveCardTextView = rootView.findViewById(id);
      if (exclusiveCardTextView == null) {
        break missingId;
      }

      // iconImageView is looked up as a plain ImageView, unlike the AppCompat types used for the
      // text fields.
      id = R.id.iconImageView;
      ImageView iconImageView = rootView.findViewById(id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.previewImageView;
      RoundedCornerWithBorderImageView previewImageView = rootView.findViewById(id);
      if (previewImageView == null) {
        break missingId;
      }

      id = R.id.showTimeTextView;
      AppCompatTextView showTimeTextView = rootView.findViewById(id);
      if (showTimeTextView == null) {
        break missingId;
      }

      id = R.id.splitLineView;
      View splitLineView = rootView.findViewById(id);
      if (splitLineView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      AppCompatTextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.waitingCardTextView;
      AppCompatTextView waitingCardTextView = rootView.findViewById(id);
      if (waitingCardTextView == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeeded; the root itself must be a ConstraintLayout
      // for the cast to pass.
      return new ViewExhibitionPreviewCellBinding((ConstraintLayout) rootView,
          cardTypeConstraintLayout, cardView, distanceTextView, exclusiveCardTextView, iconImageView,
          previewImageView, showTimeTextView, splitLineView, titleTextView, waitingCardTextView);
    }
    // For example, if titleTextView and waitingCardTextView are both absent, id still holds
    // R.id.titleTextView, the earlier of the two, and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
