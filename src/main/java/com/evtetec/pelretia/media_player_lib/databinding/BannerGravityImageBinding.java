package com.evtetec.pelretia.media_player_lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evtetec.pelretia.media_player_lib.R;
import com.evtetec.pelretia.support.views.gravity_rotation.imp.GravityRotationImageView;

/**
 * {@link View} Binding objects are generated for layouts at compile time from XML files.
 */
public final class BannerGravityImageBinding {
  @NonNull
  public final GravityRotationImageView backImageview;

  private BannerGravityImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull GravityRotationImageView backImageview) {
    this.backImageview = backImageview;
  }

  /**
   * Returns a binding over the single required child of rootView. The cast below assumes rootView
   * is a ConstraintLayout, so any other root type fails with ClassCastException even when the
   * child is present.
   */
  @NonNull
  public static BannerGravityImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      GravityRotationImageView backImageview = rootView.findViewById(R.id.back_imageview);
      // A missing child leaves the labeled block with its ID, so the exception names the resource
      // that was not found.
      if (backImageview == null) {
        id = R.id.back_imageview;
        break missingId;
      }
      return new BannerGravityImageBinding((ConstraintLayout) rootView, backImageview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
