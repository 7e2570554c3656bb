/*
 * Holds typed references into a ConstraintLayout item containing an image, a text label and a
 * second image named as a red dot. inflate loads the layout and defers to bind, which resolves the
 * three children in a fixed order and builds the holder. It stops at the first child not found.
 * rootViewConstraintLayout and getRoot return the same object, the cast root view.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evtetec.pelretia.park.R;

public final class ViewMyCenterMiddleItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView middleItemImageView;

  @NonNull
  public final AppCompatTextView middleItemTextView;

  @NonNull
  public final AppCompatImageView redDotImageview;

  @NonNull
  public final ConstraintLayout rootViewConstraintLayout;

  private ViewMyCenterMiddleItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView middleItemImageView,
      @NonNull AppCompatTextView middleItemTextView,
      @NonNull AppCompatImageView redDotImageview,
      @NonNull ConstraintLayout rootViewConstraintLayout) {
    this.rootView = rootView;
    this.middleItemImageView = middleItemImageView;
    this.middleItemTextView = middleItemTextView;
    this.redDotImageview = redDotImageview;
    this.rootViewConstraintLayout = rootViewConstraintLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyCenterMiddleItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMyCenterMiddleItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params here. The view is attached afterwards and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_my_center_middle_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMyCenterMiddleItemViewBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it naming the first view not found.
    // For example, if the text view is absent, the exception names the middle_item_textView
    // resource and the red dot lookup never runs.
    missingId: {
      id = R.id.middle_item_imageView;
      // Assigning findViewById's result to AppCompatImageView casts it, so a view with this ID but
      // of another class throws ClassCastException instead of breaking out.
      AppCompatImageView middleItemImageView = rootView.findViewById(id);
      if (middleItemImageView == null) {
        break missingId;
      }

      id = R.id.middle_item_textView;
      AppCompatTextView middleItemTextView = rootView.findViewById(id);
      if (middleItemTextView == null) {
        break missingId;
      }

      id = R.id.red_dot_imageview;
      AppCompatImageView redDotImageview = rootView.findViewById(id);
      if (redDotImageview == null) {
        break missingId;
      }

      // The root itself carries this ID, so no lookup is needed. The cast, like the one in the
      // constructor call, requires the root to be a ConstraintLayout.
      ConstraintLayout rootViewConstraintLayout = (ConstraintLayout) rootView;

      return new ViewMyCenterMiddleItemViewBinding((ConstraintLayout) rootView, middleItemImageView,
          middleItemTextView, redDotImageview, rootViewConstraintLayout);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. This line
    // is reached only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
