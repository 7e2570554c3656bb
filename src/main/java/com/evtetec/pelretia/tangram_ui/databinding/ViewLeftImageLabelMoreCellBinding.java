/*
 * Binds the left image label more cell, a LinearLayoutCompat root with a divider view and three
 * AppCompatTextView children, the first of them held in the field imageView. Inflation and binding
 * follow one path. inflate creates the hierarchy, attaches it only on request and calls bind,
 * which resolves the children by ID and builds the binding or throws.
 */
package com.evtetec.pelretia.tangram_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.evtetec.pelretia.tangram_ui.R;

public final class ViewLeftImageLabelMoreCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Typed as plain View, so any view class with this ID is accepted.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final AppCompatTextView imageView;

  @NonNull
  public final AppCompatTextView subTitleTextView;

  @NonNull
  public final AppCompatTextView titleTextView;

  private ViewLeftImageLabelMoreCellBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull View dividerLine, @NonNull AppCompatTextView imageView,
      @NonNull AppCompatTextView subTitleTextView, @NonNull AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.imageView = imageView;
    this.subTitleTextView = subTitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLeftImageLabelMoreCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLeftImageLabelMoreCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_left_image_label_more_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLeftImageLabelMoreCellBinding bind(@NonNull View rootView) {
    int id;
    // Four lookups run in field order; the first null ends the block with id set to that child's
    // ID. For example, a present divider but an absent subTitleTextView yields a message naming
    // subTitleTextView.
    missingId: {
      id = R.id.dividerLine;
      View dividerLine = rootView.findViewById(id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.imageView;
      // The view with ID imageView is assigned to an AppCompatTextView, so the generic cast of
      // findViewById throws ClassCastException if that view is not an AppCompatTextView.
      AppCompatTextView imageView = rootView.findViewById(id);
      if (imageView == null) {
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

      // Root is cast to LinearLayoutCompat; another root type throws ClassCastException.
      return new ViewLeftImageLabelMoreCellBinding((LinearLayoutCompat) rootView, dividerLine,
          imageView, subTitleTextView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
