/*
 * Holds an image view and a title text view found inside a LinearLayoutCompat cell. The inflate
 * overloads load the layout, add it to a parent only when asked, and pass its root to bind. bind
 * checks both children and either builds the holder or throws, naming the first ID not found.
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
import androidx.viewbinding.ViewBinding;

import com.evtetec.pelretia.park.R;

public final class ViewMycenterUpImageSubtitleCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatTextView titleTextView;

  private ViewMycenterUpImageSubtitleCellBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView imageView, @NonNull AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMycenterUpImageSubtitleCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMycenterUpImageSubtitleCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; addView below attaches the view when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_mycenter_up_image_subtitle_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMycenterUpImageSubtitleCellBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run image first, then title. If imageView is absent, the title is never looked up
    // and the message names imageView. The id variable records which lookup failed.
    missingId: {
      id = R.id.imageView;
      AppCompatImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      AppCompatTextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayoutCompat, otherwise ClassCastException
      // is thrown after both children were found.
      return new ViewMycenterUpImageSubtitleCellBinding((LinearLayoutCompat) rootView, imageView,
          titleTextView);
    }
    // Converts the failed ID into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
