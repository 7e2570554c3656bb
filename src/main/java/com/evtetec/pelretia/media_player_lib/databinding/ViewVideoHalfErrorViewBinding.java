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
 * A view Binding class for the layout file view_video_half_error_view.xml.
 * <p>
 * {@link View} Binding objects are generated for layouts at compile time from XML files.
 */
public final class ViewVideoHalfErrorViewBinding {
  @NonNull
  public final AppCompatImageView errorImage;

  @NonNull
  public final AppCompatImageView ivReplay;

  private ViewVideoHalfErrorViewBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView errorImage, @NonNull AppCompatImageView ivReplay) {
    this.errorImage = errorImage;
    this.ivReplay = ivReplay;
  }

  /**
   * The root is inflated unattached, bound, and added to parent only when attachToParent is true,
   * in which case parent must not be null.
   */
  @NonNull
  public static ViewVideoHalfErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_video_half_error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Both views are required and are checked in order. rootView must be a FrameLayout for the cast
   * at construction.
   */
  @NonNull
  public static ViewVideoHalfErrorViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      AppCompatImageView errorImage = rootView.findViewById(R.id.error_image);
      if (errorImage == null) {
        id = R.id.error_image;
        break missingId;
      }
      // iv_replay is also declared in view_video_half_complete_view. Each lookup searches only
      // inside its own rootView, so the two only clash when one layout is nested inside the other.
      AppCompatImageView ivReplay = rootView.findViewById(R.id.iv_replay);
      if (ivReplay == null) {
        id = R.id.iv_replay;
        break missingId;
      }
      return new ViewVideoHalfErrorViewBinding((FrameLayout) rootView, errorImage, ivReplay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
