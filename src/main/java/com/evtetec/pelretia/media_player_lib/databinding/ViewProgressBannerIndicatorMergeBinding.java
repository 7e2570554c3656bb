package com.evtetec.pelretia.media_player_lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.evtetec.pelretia.media_player_lib.R;
import com.evtetec.pelretia.media_player_lib.banner.controller.progressIndicator.segmentedProgressBar.SegmentedProgressBar;
import com.google.android.material.textview.MaterialTextView;

/**
 * A view Binding class for the layout file view_progress_banner_indicator_merge.xml.
 * <p>
 * {@link View} Binding objects are generated for layouts at compile time from XML files.
 */
public final class ViewProgressBannerIndicatorMergeBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SegmentedProgressBar progressBar;

  @NonNull
  public final MaterialTextView subTitle;

  @NonNull
  public final MaterialTextView title;

  private ViewProgressBannerIndicatorMergeBinding(@NonNull View rootView,
      @NonNull SegmentedProgressBar progressBar, @NonNull LinearLayoutCompat progressContent,
      @NonNull MaterialTextView subTitle, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.subTitle = subTitle;
    this.title = title;
  }

  /**
   * No cast is applied to rootView, so any view that directly or indirectly holds these four
   * children can be bound. There is no inflate method here. Callers pass in a view that already
   * contains the children.
   */
  @NonNull
  public static ViewProgressBannerIndicatorMergeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The generic findViewById casts to SegmentedProgressBar on assignment, so a different view
      // class with this ID throws ClassCastException rather than reporting a missing ID.
      SegmentedProgressBar progressBar = rootView.findViewById(R.id.progress_bar);
      if (progressBar == null) {
        id = R.id.progress_bar;
        break missingId;
      }
      // progress_content is required like the others, so a layout without it makes bind() throw.
      LinearLayoutCompat progressContent = rootView.findViewById(R.id.progress_content);
      if (progressContent == null) {
        id = R.id.progress_content;
        break missingId;
      }
      // The ID is spelled subTitle, so the layout must declare exactly that name.
      MaterialTextView subTitle = rootView.findViewById(R.id.subTitle);
      if (subTitle == null) {
        id = R.id.subTitle;
        break missingId;
      }
      MaterialTextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }
      return new ViewProgressBannerIndicatorMergeBinding(rootView, progressBar, progressContent,
          subTitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
