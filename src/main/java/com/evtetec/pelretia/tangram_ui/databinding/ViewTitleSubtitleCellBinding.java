/*
 * Binds the view_title_subtitle_cell layout. Its LinearLayoutCompat root is exposed as
 * cardTitleLayout, and the fields reference a title text view, a subtitle row with its own layout,
 * image and text, and a divider. inflate builds the tree and hands its root to bind. bind casts
 * the root, then checks five children in order and throws NullPointerException naming the first
 * one missing. The public final fields let callers style or fill the cell without repeated
 * lookups.
 */
package com.evtetec.pelretia.tangram_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.evtetec.pelretia.tangram_ui.R;
import com.google.android.material.textview.MaterialTextView;

public final class ViewTitleSubtitleCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat cardTitleLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final AppCompatImageView subTileImage;

  @NonNull
  public final MaterialTextView subTitle;

  @NonNull
  public final LinearLayoutCompat subTitleLayout;

  @NonNull
  public final MaterialTextView title;

  /**
   * Private, so bind is the only constructor path. rootView and cardTitleLayout are the same
   * object.
   */
  private ViewTitleSubtitleCellBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat cardTitleLayout, @NonNull View dividerView,
      @NonNull AppCompatImageView subTileImage, @NonNull MaterialTextView subTitle,
      @NonNull LinearLayoutCompat subTitleLayout, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.cardTitleLayout = cardTitleLayout;
    this.dividerView = dividerView;
    this.subTileImage = subTileImage;
    this.subTitle = subTitle;
    this.subTitleLayout = subTitleLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTitleSubtitleCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so root layout params from the XML are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTitleSubtitleCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached afterwards, so bind receives the inflated root.
    // attachToParent=true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_title_subtitle_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTitleSubtitleCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast first, so a root of the wrong type throws ClassCastException before any
      // child lookup.
      LinearLayoutCompat cardTitleLayout = (LinearLayoutCompat) rootView;

      // Typed as plain View, so any view class with this id passes, and only a null result
      // triggers the error path.
      View dividerView = rootView.findViewById(R.id.dividerView);
      if (dividerView == null) {
        id = R.id.dividerView;
        break missingId;
      }

      // Lookups continue subTileImage, subTitle, subTitleLayout, title. With both subTitle and
      // title missing, the error names subTitle.
      AppCompatImageView subTileImage = rootView.findViewById(R.id.subTileImage);
      if (subTileImage == null) {
        id = R.id.subTileImage;
        break missingId;
      }

      MaterialTextView subTitle = rootView.findViewById(R.id.subTitle);
      if (subTitle == null) {
        id = R.id.subTitle;
        break missingId;
      }

      LinearLayoutCompat subTitleLayout = rootView.findViewById(R.id.subTitleLayout);
      if (subTitleLayout == null) {
        id = R.id.subTitleLayout;
        break missingId;
      }

      // Checked last, so when several children are absent, title is reported only if it is the
      // sole one missing.
      MaterialTextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }

      return new ViewTitleSubtitleCellBinding((LinearLayoutCompat) rootView, cardTitleLayout,
          dividerView, subTileImage, subTitle, subTitleLayout, title);
    }
    // getResourceName converts the failing id to package:id/name text, for example ending
    // :id/subTitleLayout, which is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
