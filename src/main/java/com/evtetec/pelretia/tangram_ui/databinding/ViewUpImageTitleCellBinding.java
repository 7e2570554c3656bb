/*
 * Binds the view_up_image_title_cell layout, a LinearLayoutCompat root with a CircleImageView and
 * a MaterialTextView, to typed final fields. Both inflate overloads build the tree and pass it to
 * bind, which finds the two children by id and constructs the binding.
 */
package com.evtetec.pelretia.tangram_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.evtetec.pelretia.support.widget.CircleImageView;
import com.evtetec.pelretia.tangram_ui.R;
import com.google.android.material.textview.MaterialTextView;

public final class ViewUpImageTitleCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CircleImageView imageView;

  @NonNull
  public final MaterialTextView titleTextView;

  private ViewUpImageTitleCellBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CircleImageView imageView, @NonNull MaterialTextView titleTextView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUpImageTitleCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater gives the root no layout params from a container. The view
    // stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUpImageTitleCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_up_image_title_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUpImageTitleCellBinding bind(@NonNull View rootView) {
    // On failure, id holds the first required view that could not be found.
    int id;
    missingId: {
      id = R.id.imageView;
      // The found view is cast to CircleImageView on assignment. The image id must therefore sit
      // on a CircleImageView in the layout, or a ClassCastException results.
      CircleImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MaterialTextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ViewUpImageTitleCellBinding((LinearLayoutCompat) rootView, imageView,
          titleTextView);
    }
    // The numeric id is converted to its resource name so the message identifies which view was
    // missing, for example the titleTextView entry when only that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
