/*
 * Gives typed access to the view_cold_knowled_layout layout: a background image, four guidelines,
 * two option frames and a question text. Inflate builds the tree and passes its root to bind. Bind
 * checks the eight ids one by one in field order, then either returns an instance holding every
 * view with the root or throws for the first id that is absent.
 */
package com.evtetec.pelretia.tangram_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.evtetec.pelretia.tangram_ui.R;
import com.google.android.material.textview.MaterialTextView;

public final class ViewColdKnowledLayoutBinding implements ViewBinding {
  /**
   * The root of the inflated tree, exposed only through getRoot; the public fields hold its
   * descendants.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backgroundImageView;

  @NonNull
  public final Guideline gBottom;

  @NonNull
  public final Guideline gCenter;

  @NonNull
  public final Guideline gEnd;

  @NonNull
  public final Guideline gStart;

  @NonNull
  public final FrameLayout optionA;

  @NonNull
  public final FrameLayout optionB;

  @NonNull
  public final MaterialTextView question;

  private ViewColdKnowledLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backgroundImageView, @NonNull Guideline gBottom,
      @NonNull Guideline gCenter, @NonNull Guideline gEnd, @NonNull Guideline gStart,
      @NonNull FrameLayout optionA, @NonNull FrameLayout optionB,
      @NonNull MaterialTextView question) {
    this.rootView = rootView;
    this.backgroundImageView = backgroundImageView;
    this.gBottom = gBottom;
    this.gCenter = gCenter;
    this.gEnd = gEnd;
    this.gStart = gStart;
    this.optionA = optionA;
    this.optionB = optionB;
    this.question = question;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewColdKnowledLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewColdKnowledLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false here, a given parent only supplies layout params. The attach
    // below runs only when attachToParent is true, and it needs that parent to be non-null.
    View root = inflater.inflate(R.layout.view_cold_knowled_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewColdKnowledLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The search stops at the first gap, so when several views are absent, only the earliest one
    // in this order is reported.
    missingId: {
      id = R.id.background_image_view;
      AppCompatImageView backgroundImageView = rootView.findViewById(id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.g_bottom;
      Guideline gBottom = rootView.findViewById(id);
      if (gBottom == null) {
        break missingId;
      }

      id = R.id.g_center;
      Guideline gCenter = rootView.findViewById(id);
      if (gCenter == null) {
        break missingId;
      }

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

      id = R.id.option_a;
      FrameLayout optionA = rootView.findViewById(id);
      if (optionA == null) {
        break missingId;
      }

      id = R.id.option_b;
      FrameLayout optionB = rootView.findViewById(id);
      if (optionB == null) {
        break missingId;
      }

      id = R.id.question;
      MaterialTextView question = rootView.findViewById(id);
      if (question == null) {
        break missingId;
      }

      // Reached only after all eight views were found. The cast requires the root to be a
      // ConstraintLayout.
      return new ViewColdKnowledLayoutBinding((ConstraintLayout) rootView, backgroundImageView,
          gBottom, gCenter, gEnd, gStart, optionA, optionB, question);
    }
    // Converts the last stored id into its resource name so the NullPointerException states which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
