/*
 * Binds the view_my_center_bottom_item_view layout: a LinearLayoutCompat root holding an icon, a
 * right arrow, a right-side text, a main text and a divider line. inflate builds the view
 * detached, attaches it if asked, and passes it to bind. bind resolves five children by id in
 * order and throws at the first missing one. The sixth reference, bottomItemRootView, is not
 * looked up but taken from the root itself.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.evtetec.pelretia.park.R;

public final class ViewMyCenterBottomItemViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView bottomItemImageView;

  @NonNull
  public final AppCompatImageView bottomItemRightArrow;

  @NonNull
  public final AppCompatTextView bottomItemRightTextView;

  /**
   * Refers to the same object as rootView, exposed under a second name.
   */
  @NonNull
  public final LinearLayoutCompat bottomItemRootView;

  @NonNull
  public final AppCompatTextView bottomItemTextView;

  /**
   * A plain View, needed only to exist under this id.
   */
  @NonNull
  public final View dividerLine;

  private ViewMyCenterBottomItemViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView bottomItemImageView,
      @NonNull AppCompatImageView bottomItemRightArrow,
      @NonNull AppCompatTextView bottomItemRightTextView,
      @NonNull LinearLayoutCompat bottomItemRootView,
      @NonNull AppCompatTextView bottomItemTextView, @NonNull View dividerLine) {
    this.rootView = rootView;
    this.bottomItemImageView = bottomItemImageView;
    this.bottomItemRightArrow = bottomItemRightArrow;
    this.bottomItemRightTextView = bottomItemRightTextView;
    this.bottomItemRootView = bottomItemRootView;
    this.bottomItemTextView = bottomItemTextView;
    this.dividerLine = dividerLine;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyCenterBottomItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMyCenterBottomItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachment off means root is this item's own LinearLayoutCompat, which bind then
    // casts twice.
    View root = inflater.inflate(R.layout.view_my_center_bottom_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMyCenterBottomItemViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.bottomItemImageView;
      AppCompatImageView bottomItemImageView = rootView.findViewById(id);
      if (bottomItemImageView == null) {
        break missingId;
      }

      id = R.id.bottomItemRightArrow;
      AppCompatImageView bottomItemRightArrow = rootView.findViewById(id);
      if (bottomItemRightArrow == null) {
        break missingId;
      }

      id = R.id.bottomItemRightTextView;
      AppCompatTextView bottomItemRightTextView = rootView.findViewById(id);
      if (bottomItemRightTextView == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by findViewById, so it has no missing-id check. It
      // throws ClassCastException if the root is not a LinearLayoutCompat.
      LinearLayoutCompat bottomItemRootView = (LinearLayoutCompat) rootView;

      // id is reassigned here, so the cast above never affects which id gets reported.
      id = R.id.bottomItemTextView;
      AppCompatTextView bottomItemTextView = rootView.findViewById(id);
      if (bottomItemTextView == null) {
        break missingId;
      }

      id = R.id.dividerLine;
      View dividerLine = rootView.findViewById(id);
      if (dividerLine == null) {
        break missingId;
      }

      // rootView and bottomItemRootView are passed the same view, so the two fields are always
      // identical.
      return new ViewMyCenterBottomItemViewBinding((LinearLayoutCompat) rootView,
          bottomItemImageView, bottomItemRightArrow, bottomItemRightTextView, bottomItemRootView,
          bottomItemTextView, dividerLine);
    }
    // For example, if only dividerLine is missing, the four earlier lookups pass and the message
    // names the dividerLine resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
