/*
 * Binds the label image background collection cell: a ConstraintLayout root with a background
 * image view, two Guideline views and a title text view. inflate inflates the layout without
 * attaching, attaches by hand when asked and hands the root to bind. bind resolves the four
 * children by ID in a fixed order and builds the binding only when all are present; otherwise it
 * throws a NullPointerException naming the absent view.
 */
package com.evtetec.pelretia.tangram_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.evtetec.pelretia.tangram_ui.R;
import com.google.android.material.textview.MaterialTextView;

public final class ViewLabelImageBgCollectionCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backgroundImageView;

  /**
   * A Guideline is a ConstraintLayout helper that is not drawn; through this field its position
   * can be changed, for example with setGuidelinePercent.
   */
  @NonNull
  public final Guideline gRightVertical;

  @NonNull
  public final Guideline gVertical;

  @NonNull
  public final MaterialTextView titleTextView;

  private ViewLabelImageBgCollectionCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backgroundImageView, @NonNull Guideline gRightVertical,
      @NonNull Guideline gVertical, @NonNull MaterialTextView titleTextView) {
    this.rootView = rootView;
    this.backgroundImageView = backgroundImageView;
    this.gRightVertical = gRightVertical;
    this.gVertical = gVertical;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLabelImageBgCollectionCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLabelImageBgCollectionCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_label_image_bg_collection_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLabelImageBgCollectionCellBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id before searching, so after a break it holds the ID that failed; with
    // backgroundImageView present but g_vertical absent, the message names g_vertical and
    // titleTextView is never checked.
    missingId: {
      id = R.id.backgroundImageView;
      AppCompatImageView backgroundImageView = rootView.findViewById(id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.g_right_vertical;
      Guideline gRightVertical = rootView.findViewById(id);
      if (gRightVertical == null) {
        break missingId;
      }

      id = R.id.g_vertical;
      Guideline gVertical = rootView.findViewById(id);
      if (gVertical == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MaterialTextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // Only reached when all four lookups succeeded; the root cast requires the layout's top
      // element to be a ConstraintLayout.
      return new ViewLabelImageBgCollectionCellBinding((ConstraintLayout) rootView,
          backgroundImageView, gRightVertical, gVertical, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
