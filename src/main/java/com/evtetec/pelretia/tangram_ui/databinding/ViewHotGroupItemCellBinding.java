/*
 * Gives typed access to the view_hot_group_item_cell layout: an image, a rounded constraint
 * container and a title. Inflate builds the tree and passes its root to bind. Bind finds those
 * three children by id and returns them with the root as one instance, or throws naming the first
 * id that is missing.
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

public final class ViewHotGroupItemCellBinding implements ViewBinding {
  /**
   * The ConstraintLayout root of the cell, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final RoundedConnerConstraintLayout roundedConstraintLayout;

  @NonNull
  public final MaterialTextView titleTextView;

  private ViewHotGroupItemCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageView,
      @NonNull RoundedConnerConstraintLayout roundedConstraintLayout,
      @NonNull MaterialTextView titleTextView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.roundedConstraintLayout = roundedConstraintLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHotGroupItemCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, returning a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHotGroupItemCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot as false, so a given parent only supplies layout params. The addView
    // below attaches the root when attachToParent is true, and it then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_hot_group_item_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHotGroupItemCellBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups follow field order, imageView, then roundedConstraintLayout, then titleTextView,
      // and the first null ends the search.
      id = R.id.imageView;
      AppCompatImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.roundedConstraintLayout;
      RoundedConnerConstraintLayout roundedConstraintLayout = rootView.findViewById(id);
      if (roundedConstraintLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MaterialTextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all three views exist. The root must be a ConstraintLayout for this
      // cast.
      return new ViewHotGroupItemCellBinding((ConstraintLayout) rootView, imageView,
          roundedConstraintLayout, titleTextView);
    }
    // Looks up the resource name of the id that failed so the exception message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
