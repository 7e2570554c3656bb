/*
 * Binds the view_up_image_subtitle_cell layout: a ConstraintLayout root holding an
 * AppCompatImageView and two AppCompatTextViews for title and subtitle. The inflate overloads
 * produce the view tree and end in bind. bind resolves the three children by id and hands them,
 * with the root, to the private constructor. It also accepts a tree inflated elsewhere, as long as
 * the same ids and view types are present.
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
import androidx.viewbinding.ViewBinding;

import com.evtetec.pelretia.tangram_ui.R;

public final class ViewUpImageSubtitleCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatTextView subTitleTextView;

  @NonNull
  public final AppCompatTextView titleTextView;

  private ViewUpImageSubtitleCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull AppCompatTextView subTitleTextView,
      @NonNull AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.subTitleTextView = subTitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUpImageSubtitleCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUpImageSubtitleCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so attaching is controlled only by attachToParent. When
    // that flag is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.view_up_image_subtitle_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUpImageSubtitleCellBinding bind(@NonNull View rootView) {
    // On failure, id holds the first required view that could not be found.
    int id;
    missingId: {
      id = R.id.imageView;
      AppCompatImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // subTitleTextView is looked up before titleTextView, so when both are absent the exception
      // names subTitleTextView.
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

      // The cast requires the layout's root to be a ConstraintLayout. A different root type throws
      // ClassCastException here after all three lookups have succeeded.
      return new ViewUpImageSubtitleCellBinding((ConstraintLayout) rootView, imageView,
          subTitleTextView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
