package com.evtetec.pelretia.media_player_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.evtetec.pelretia.media_player_lib.R;

/**
 * A view Binding class for the layout file view_video_half_complete_view.xml.
 * <p>
 * {@link View} Binding objects are generated for layouts at compile time from XML files.
 */
public final class ViewVideoHalfCompleteViewBinding {
  @NonNull
  public final AppCompatImageView completeImage;

  @NonNull
  public final AppCompatImageView ivReplay;

  private ViewVideoHalfCompleteViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout completeView, @NonNull AppCompatImageView completeImage,
      @NonNull AppCompatImageView ivReplay, @NonNull AppCompatImageView stopFullscreen) {
    this.completeImage = completeImage;
    this.ivReplay = ivReplay;
  }

  /**
   * Inflates detached and then binds. Setting attachToParent to true requires a non-null parent.
   */
  @NonNull
  public static ViewVideoHalfCompleteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_video_half_complete_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to FrameLayout before any lookup, so a wrong root type throws
   * ClassCastException before missing IDs are checked.
   */
  @NonNull
  public static ViewVideoHalfCompleteViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    FrameLayout completeView = (FrameLayout) rootView;

    int id;
    missingId: {
      AppCompatImageView completeImage = rootView.findViewById(R.id.complete_image);
      if (completeImage == null) {
        id = R.id.complete_image;
        break missingId;
      }
      AppCompatImageView ivReplay = rootView.findViewById(R.id.iv_replay);
      if (ivReplay == null) {
        id = R.id.iv_replay;
        break missingId;
      }
      // Binding fails when stop_fullscreen is absent, even though only completeImage and ivReplay
      // are kept as fields.
      AppCompatImageView stopFullscreen = rootView.findViewById(R.id.stop_fullscreen);
      if (stopFullscreen == null) {
        id = R.id.stop_fullscreen;
        break missingId;
      }
      // rootView and completeView refer to the same object, and both are passed to the
      // constructor.
      return new ViewVideoHalfCompleteViewBinding((FrameLayout) rootView, completeView,
          completeImage, ivReplay, stopFullscreen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
