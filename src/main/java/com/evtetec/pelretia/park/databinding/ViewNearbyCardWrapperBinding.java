/*
 * Wraps a ConstraintLayout card holding a header view and an included exhibition preview cell.
 * bind first looks up the included cell and wraps it in ViewExhibitionPreviewCellBinding, then
 * looks up header, and builds the holder only if both are present. Callers reach the cell's own
 * views through exhibitionCardView.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evtetec.pelretia.park.R;

public final class ViewNearbyCardWrapperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewExhibitionPreviewCellBinding exhibitionCardView;

  @NonNull
  public final View header;

  private ViewNearbyCardWrapperBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewExhibitionPreviewCellBinding exhibitionCardView, @NonNull View header) {
    this.rootView = rootView;
    this.exhibitionCardView = exhibitionCardView;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNearbyCardWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNearbyCardWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment deferred; addView runs only when attachToParent is true, then bind
    // resolves the children.
    View root = inflater.inflate(R.layout.view_nearby_card_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNearbyCardWrapperBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.exhibitionCardView;
      View exhibitionCardView = rootView.findViewById(id);
      if (exhibitionCardView == null) {
        break missingId;
      }
      // The nested bind runs before the header lookup. If it throws, header is never checked and
      // this method's own missing-ID message is not produced.
      ViewExhibitionPreviewCellBinding binding_exhibitionCardView = ViewExhibitionPreviewCellBinding.bind(exhibitionCardView);

      // id is reset here, so a missing header produces a message naming header rather than
      // exhibitionCardView.
      id = R.id.header;
      View header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new ViewNearbyCardWrapperBinding((ConstraintLayout) rootView,
          binding_exhibitionCardView, header);
    }
    // Reached only after a break; id holds whichever of the two lookups failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
