/*
 * Binds the left image labels cell: a ConstraintLayout root with a divider view, start and end
 * Guideline views, an image view and title and subtitle text views. inflate builds the hierarchy
 * from the layout resource, optionally adds it to parent and passes the root to bind. bind looks
 * up six children by ID in field order and either returns the binding or throws a
 * NullPointerException carrying the resource name of the first absent child.
 */
package com.evtetec.pelretia.tangram_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.evtetec.pelretia.tangram_ui.R;

public final class ViewLeftImageLabelsCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerLine;

  /**
   * Guidelines have no drawn content; their positions matter only to views constrained to them.
   */
  @NonNull
  public final Guideline endLine;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final Guideline startLine;

  @NonNull
  public final AppCompatTextView subTitleTextView;

  @NonNull
  public final AppCompatTextView titleTextView;

  private ViewLeftImageLabelsCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerLine, @NonNull Guideline endLine, @NonNull AppCompatImageView imageView,
      @NonNull Guideline startLine, @NonNull AppCompatTextView subTitleTextView,
      @NonNull AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.endLine = endLine;
    this.imageView = imageView;
    this.startLine = startLine;
    this.subTitleTextView = subTitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLeftImageLabelsCellBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are created for the root, which suits callers that add
    // the view themselves with their own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLeftImageLabelsCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_left_image_labels_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLeftImageLabelsCellBinding bind(@NonNull View rootView) {
    int id;
    // Six checks run in the order dividerLine, endLine, imageView, startLine, subTitleTextView,
    // titleTextView; a null from any one breaks out at once, so with both Guidelines absent only
    // endLine is reported.
    missingId: {
      id = R.id.dividerLine;
      View dividerLine = rootView.findViewById(id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.endLine;
      Guideline endLine = rootView.findViewById(id);
      if (endLine == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.startLine;
      Guideline startLine = rootView.findViewById(id);
      if (startLine == null) {
        break missingId;
      }

      id = R.id.subTitleTextView;
      AppCompatTextView subTitleTextView = rootView.findViewById(id);
      if (subTitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      AppCompatTextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // All six lookups succeeded here; the root must be a ConstraintLayout for the cast.
      return new ViewLeftImageLabelsCellBinding((ConstraintLayout) rootView, dividerLine, endLine,
          imageView, startLine, subTitleTextView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
