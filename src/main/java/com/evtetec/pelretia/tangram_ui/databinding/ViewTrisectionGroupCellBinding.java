/*
 * Binds the view_trisection_group_cell layout to typed fields. inflate turns the layout resource
 * into a view tree, then bind looks up two Guideline views and three FrameLayout views by id and
 * passes them, with the ConstraintLayout root, to the private constructor. Both inflate overloads
 * end in bind, and bind can also be called directly on a tree inflated elsewhere. An instance
 * holds only the final view references captured at construction.
 */
package com.evtetec.pelretia.tangram_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.evtetec.pelretia.tangram_ui.R;

public final class ViewTrisectionGroupCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline gHorizontal;

  @NonNull
  public final Guideline gVertical;

  @NonNull
  public final FrameLayout sectionOne;

  @NonNull
  public final FrameLayout sectionThree;

  @NonNull
  public final FrameLayout sectionTwo;

  private ViewTrisectionGroupCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline gHorizontal, @NonNull Guideline gVertical,
      @NonNull FrameLayout sectionOne, @NonNull FrameLayout sectionThree,
      @NonNull FrameLayout sectionTwo) {
    this.rootView = rootView;
    this.gHorizontal = gHorizontal;
    this.gVertical = gVertical;
    this.sectionOne = sectionOne;
    this.sectionThree = sectionThree;
    this.sectionTwo = sectionTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTrisectionGroupCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTrisectionGroupCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, while a non-null parent still lets
    // it build the root's layout params. addView then attaches the same instance that bind wraps,
    // so the parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_trisection_group_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTrisectionGroupCellBinding bind(@NonNull View rootView) {
    // On failure, id holds the first required view that could not be found.
    int id;
    missingId: {
      id = R.id.g_horizontal;
      Guideline gHorizontal = rootView.findViewById(id);
      if (gHorizontal == null) {
        break missingId;
      }

      id = R.id.g_vertical;
      Guideline gVertical = rootView.findViewById(id);
      if (gVertical == null) {
        break missingId;
      }

      id = R.id.section_one;
      FrameLayout sectionOne = rootView.findViewById(id);
      if (sectionOne == null) {
        break missingId;
      }

      // Lookups run in field-name order, which puts section_three before section_two. If both are
      // absent, the block is left at section_three, and that is the id the exception names.
      id = R.id.section_three;
      FrameLayout sectionThree = rootView.findViewById(id);
      if (sectionThree == null) {
        break missingId;
      }

      id = R.id.section_two;
      FrameLayout sectionTwo = rootView.findViewById(id);
      if (sectionTwo == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout. Any other root type makes
      // this line throw ClassCastException instead of the missing-id exception.
      return new ViewTrisectionGroupCellBinding((ConstraintLayout) rootView, gHorizontal, gVertical,
          sectionOne, sectionThree, sectionTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
