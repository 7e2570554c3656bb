/*
 * Binds the hot group list recycle item layout, a ConstraintLayout holding a divider view, an
 * image view and a title text view. Callers get an instance from inflate, which inflates,
 * optionally attaches and then calls bind, or from bind on a view they already have. The binding
 * then exposes the three children as final fields and the root through getRoot.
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
import com.google.android.material.textview.MaterialTextView;

public final class ViewHotGroupListRecycleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final MaterialTextView titleTextView;

  private ViewHotGroupListRecycleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerLine, @NonNull AppCompatImageView imageView,
      @NonNull MaterialTextView titleTextView) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.imageView = imageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHotGroupListRecycleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHotGroupListRecycleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_hot_group_list_recycle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHotGroupListRecycleItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order dividerLine, imageView, titleTextView and stop at the first null;
    // if both imageView and titleTextView are absent, id still holds imageView's ID and only that
    // one is reported.
    missingId: {
      id = R.id.dividerLine;
      View dividerLine = rootView.findViewById(id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MaterialTextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view whose root is another type throws
      // ClassCastException rather than the NullPointerException below.
      return new ViewHotGroupListRecycleItemBinding((ConstraintLayout) rootView, dividerLine,
          imageView, titleTextView);
    }
    // getResourceName turns the int ID back into its package:type/entry name, so the exception
    // names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
