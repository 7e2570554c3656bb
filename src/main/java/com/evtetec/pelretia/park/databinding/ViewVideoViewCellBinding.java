/*
 * Holds a FrameLayout cell with two image views, one named as a start-play control, and a
 * VideoView from the media player library. The inflate overloads load the layout and pass its root
 * to bind. bind resolves imageView, startPlayImageView and videoView in that order, then builds
 * the holder or throws naming the first ID not found.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.evtetec.pelretia.media_player_lib.player.VideoView;
import com.evtetec.pelretia.park.R;

public final class ViewVideoViewCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatImageView startPlayImageView;

  @NonNull
  public final VideoView videoView;

  private ViewVideoViewCellBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull AppCompatImageView startPlayImageView,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.startPlayImageView = startPlayImageView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoViewCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoViewCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent only supplies layout params; addView runs when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_video_view_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoViewCellBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup. If startPlayImageView is absent, the message names it and the
    // VideoView lookup is skipped.
    missingId: {
      id = R.id.imageView;
      AppCompatImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.startPlayImageView;
      AppCompatImageView startPlayImageView = rootView.findViewById(id);
      if (startPlayImageView == null) {
        break missingId;
      }

      id = R.id.videoView;
      // Assigning to VideoView casts the found view; a view of another class with this ID throws
      // ClassCastException rather than breaking out.
      VideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new ViewVideoViewCellBinding((FrameLayout) rootView, imageView, startPlayImageView,
          videoView);
    }
    // Reached only after a break, when id still holds the ID of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
