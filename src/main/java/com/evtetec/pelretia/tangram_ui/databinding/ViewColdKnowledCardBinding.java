/*
 * Gives typed access to the views of the view_cold_knowled_card layout. Inflate creates the tree
 * and hands its root to bind, which looks up each child by id in field order and builds an
 * instance holding them all. The first failed lookup stops the search and ends in an exception
 * naming that id. The root appears twice, as getRoot and as fCover.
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
import com.evtetec.pelretia.tangram_ui.banner.RoundedConnerConstraintLayout;
import com.google.android.material.textview.MaterialTextView;

public final class ViewColdKnowledCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView desc;

  /**
   * The same object as the root view, set by a cast in bind rather than found by id.
   */
  @NonNull
  public final ConstraintLayout fCover;

  @NonNull
  public final Guideline gEnd;

  @NonNull
  public final Guideline gStart;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final RoundedConnerConstraintLayout roundedConstraintLayout;

  @NonNull
  public final MaterialTextView title;

  private ViewColdKnowledCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView desc, @NonNull ConstraintLayout fCover, @NonNull Guideline gEnd,
      @NonNull Guideline gStart, @NonNull AppCompatImageView image,
      @NonNull RoundedConnerConstraintLayout roundedConstraintLayout,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.desc = desc;
    this.fCover = fCover;
    this.gEnd = gEnd;
    this.gStart = gStart;
    this.image = image;
    this.roundedConstraintLayout = roundedConstraintLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewColdKnowledCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewColdKnowledCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot as false even when a parent is given, so the parent only supplies layout
    // params. The addView below does the attaching and needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.view_cold_knowled_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewColdKnowledCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.desc;
      MaterialTextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      // No lookup happens here because fCover is the root itself. It cannot be missing, and id
      // keeps R.id.desc until the next step.
      ConstraintLayout fCover = (ConstraintLayout) rootView;

      id = R.id.g_end;
      Guideline gEnd = rootView.findViewById(id);
      if (gEnd == null) {
        break missingId;
      }

      id = R.id.g_start;
      Guideline gStart = rootView.findViewById(id);
      if (gStart == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.roundedConstraintLayout;
      RoundedConnerConstraintLayout roundedConstraintLayout = rootView.findViewById(id);
      if (roundedConstraintLayout == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // All six lookups passed. The root is cast to ConstraintLayout, and a root of any other type
      // throws ClassCastException.
      return new ViewColdKnowledCardBinding((ConstraintLayout) rootView, desc, fCover, gEnd, gStart,
          image, roundedConstraintLayout, title);
    }
    // Turns the id of the failed lookup into its resource name, of the form package:id/entry, for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
