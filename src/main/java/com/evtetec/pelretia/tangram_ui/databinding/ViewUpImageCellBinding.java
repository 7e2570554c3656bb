/*
 * Binds the view_up_image_cell layout, a LinearLayoutCompat root holding an AppCompatImageView and
 * a MaterialTextView, to typed final fields. The inflate overloads build the tree and end in bind,
 * which looks up both children by id and constructs the binding only when both exist.
 */
package com.evtetec.pelretia.tangram_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.evtetec.pelretia.tangram_ui.R;
import com.google.android.material.textview.MaterialTextView;

public final class ViewUpImageCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ctaImage;

  @NonNull
  public final MaterialTextView ctaTitle;

  private ViewUpImageCellBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ctaImage, @NonNull MaterialTextView ctaTitle) {
    this.rootView = rootView;
    this.ctaImage = ctaImage;
    this.ctaTitle = ctaTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUpImageCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUpImageCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, the root is added
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.view_up_image_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUpImageCellBinding bind(@NonNull View rootView) {
    // On failure, id holds the first required view that could not be found.
    int id;
    // If ctaImage is absent, the block exits before ctaTitle is searched, so the message names
    // ctaImage even when both views are missing.
    missingId: {
      id = R.id.ctaImage;
      AppCompatImageView ctaImage = rootView.findViewById(id);
      if (ctaImage == null) {
        break missingId;
      }

      id = R.id.ctaTitle;
      MaterialTextView ctaTitle = rootView.findViewById(id);
      if (ctaTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayoutCompat; any other type fails here
      // with ClassCastException.
      return new ViewUpImageCellBinding((LinearLayoutCompat) rootView, ctaImage, ctaTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
