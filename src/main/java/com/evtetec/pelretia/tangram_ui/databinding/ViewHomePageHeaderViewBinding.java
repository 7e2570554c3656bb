/*
 * Gives typed access to the view_home_page_header_view layout: a header image and title, a left
 * and a right icon each with a title, and a top guideline. Inflate builds the tree and hands its
 * root to bind. Bind looks up the seven children by id in a fixed order and returns them with the
 * root, or throws for the first one it cannot find. Bind alone also works on a tree inflated
 * elsewhere, as long as its root is a ConstraintLayout.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.evtetec.pelretia.tangram_ui.R;

public final class ViewHomePageHeaderViewBinding implements ViewBinding {
  /**
   * The inflated root, exposed only through getRoot; the seven public fields hold its descendants.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView headerImageView;

  @NonNull
  public final AppCompatTextView headerTitleTextView;

  @NonNull
  public final AppCompatImageView leftIconImageView;

  @NonNull
  public final AppCompatTextView leftTitleTextView;

  @NonNull
  public final AppCompatImageView rightIconImageView;

  @NonNull
  public final AppCompatTextView rightTitleTextView;

  @NonNull
  public final Guideline topGuideLine;

  private ViewHomePageHeaderViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView headerImageView, @NonNull AppCompatTextView headerTitleTextView,
      @NonNull AppCompatImageView leftIconImageView, @NonNull AppCompatTextView leftTitleTextView,
      @NonNull AppCompatImageView rightIconImageView,
      @NonNull AppCompatTextView rightTitleTextView, @NonNull Guideline topGuideLine) {
    this.rootView = rootView;
    this.headerImageView = headerImageView;
    this.headerTitleTextView = headerTitleTextView;
    this.leftIconImageView = leftIconImageView;
    this.leftTitleTextView = leftTitleTextView;
    this.rightIconImageView = rightIconImageView;
    this.rightTitleTextView = rightTitleTextView;
    this.topGuideLine = topGuideLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomePageHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root comes back unattached and
    // without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomePageHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot as false even when a parent is given, so the parent only supplies layout
    // params. The addView below does the attaching and needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.view_home_page_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomePageHeaderViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in field order. When several views are absent, the one checked first is
    // reported; for example, headerImageView is reported before topGuideLine.
    missingId: {
      id = R.id.headerImageView;
      AppCompatImageView headerImageView = rootView.findViewById(id);
      if (headerImageView == null) {
        break missingId;
      }

      id = R.id.headerTitleTextView;
      AppCompatTextView headerTitleTextView = rootView.findViewById(id);
      if (headerTitleTextView == null) {
        break missingId;
      }

      id = R.id.leftIconImageView;
      AppCompatImageView leftIconImageView = rootView.findViewById(id);
      if (leftIconImageView == null) {
        break missingId;
      }

      id = R.id.leftTitleTextView;
      AppCompatTextView leftTitleTextView = rootView.findViewById(id);
      if (leftTitleTextView == null) {
        break missingId;
      }

      id = R.id.rightIconImageView;
      AppCompatImageView rightIconImageView = rootView.findViewById(id);
      if (rightIconImageView == null) {
        break missingId;
      }

      id = R.id.rightTitleTextView;
      AppCompatTextView rightTitleTextView = rootView.findViewById(id);
      if (rightTitleTextView == null) {
        break missingId;
      }

      id = R.id.topGuideLine;
      Guideline topGuideLine = rootView.findViewById(id);
      if (topGuideLine == null) {
        break missingId;
      }

      // All seven lookups succeeded. The cast to ConstraintLayout throws ClassCastException for
      // any other root type.
      return new ViewHomePageHeaderViewBinding((ConstraintLayout) rootView, headerImageView,
          headerTitleTextView, leftIconImageView, leftTitleTextView, rightIconImageView,
          rightTitleTextView, topGuideLine);
    }
    // Maps the failing id back to its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
