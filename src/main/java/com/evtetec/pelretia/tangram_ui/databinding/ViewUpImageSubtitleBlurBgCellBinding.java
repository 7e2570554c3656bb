/*
 * Binds the view_up_image_subtitle_blur_bg_cell layout: a ConstraintLayout root with an image, a
 * RoundedConnerConstraintLayout container, and title and subtitle MaterialTextViews. Both inflate
 * overloads create the tree and hand it to bind. bind resolves the four children by id in a fixed
 * order and builds the binding from them plus the root. Callers reach the views through the public
 * final fields and the root through getRoot.
 */
package com.evtetec.pelretia.tangram_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evtetec.pelretia.tangram_ui.R;
import com.evtetec.pelretia.tangram_ui.banner.RoundedConnerConstraintLayout;
import com.google.android.material.textview.MaterialTextView;

public final class ViewUpImageSubtitleBlurBgCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final RoundedConnerConstraintLayout roundedConstraintLayout;

  @NonNull
  public final MaterialTextView subTitleTextView;

  @NonNull
  public final MaterialTextView titleTextView;

  private ViewUpImageSubtitleBlurBgCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageView,
      @NonNull RoundedConnerConstraintLayout roundedConstraintLayout,
      @NonNull MaterialTextView subTitleTextView, @NonNull MaterialTextView titleTextView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.roundedConstraintLayout = roundedConstraintLayout;
    this.subTitleTextView = subTitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUpImageSubtitleBlurBgCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUpImageSubtitleBlurBgCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself. The parent, when present, only shapes the root's
    // layout params, and attachment happens in the addView step below.
    View root = inflater.inflate(R.layout.view_up_image_subtitle_blur_bg_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUpImageSubtitleBlurBgCellBinding bind(@NonNull View rootView) {
    // On failure, id holds the first required view that could not be found.
    int id;
    // Lookups go imageView, roundedConstraintLayout, subTitleTextView, titleTextView. For example,
    // with only titleTextView missing, three lookups succeed and the fourth breaks out with id set
    // to R.id.titleTextView.
    missingId: {
      id = R.id.imageView;
      AppCompatImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.roundedConstraintLayout;
      // findViewById infers its return type from this variable. A view with this id that is not a
      // RoundedConnerConstraintLayout therefore fails with ClassCastException rather than being
      // reported as missing.
      RoundedConnerConstraintLayout roundedConstraintLayout = rootView.findViewById(id);
      if (roundedConstraintLayout == null) {
        break missingId;
      }

      id = R.id.subTitleTextView;
      MaterialTextView subTitleTextView = rootView.findViewById(id);
      if (subTitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MaterialTextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ViewUpImageSubtitleBlurBgCellBinding((ConstraintLayout) rootView, imageView,
          roundedConstraintLayout, subTitleTextView, titleTextView);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the message.
    // An id the resources cannot resolve would make it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
