package com.evtetec.pelretia.media_player_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.evtetec.pelretia.media_player_lib.R;

/**
 * A view Binding class for the layout file view_video_half_prepare_view.xml.
 * <p>
 * {@link View} Binding objects are generated for layouts at compile time from XML files.
 */
public final class ViewVideoHalfPrepareViewBinding {
  @NonNull
  public final AppCompatImageView cover;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final AppCompatImageView startPlayBtn;

  private ViewVideoHalfPrepareViewBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView cover, @NonNull ProgressBar loading,
      @NonNull AppCompatImageView startPlayBtn) {
    this.cover = cover;
    this.loading = loading;
    this.startPlayBtn = startPlayBtn;
  }

  /**
   * Inflates unattached so bind() sees the layout root. When attachToParent is true, parent must
   * be non-null.
   */
  @NonNull
  public static ViewVideoHalfPrepareViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_video_half_prepare_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cover, loading and start button are checked in that order, and the first one missing
   * aborts binding. rootView must be a FrameLayout.
   */
  @NonNull
  public static ViewVideoHalfPrepareViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      AppCompatImageView cover = rootView.findViewById(R.id.cover);
      if (cover == null) {
        id = R.id.cover;
        break missingId;
      }
      // Assigning to ProgressBar casts the result, so a view of another class under R.id.loading
      // throws ClassCastException instead of the missing-view error.
      ProgressBar loading = rootView.findViewById(R.id.loading);
      if (loading == null) {
        id = R.id.loading;
        break missingId;
      }
      AppCompatImageView startPlayBtn = rootView.findViewById(R.id.start_play_btn);
      if (startPlayBtn == null) {
        id = R.id.start_play_btn;
        break missingId;
      }
      return new ViewVideoHalfPrepareViewBinding((FrameLayout) rootView, cover, loading, startPlayBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
