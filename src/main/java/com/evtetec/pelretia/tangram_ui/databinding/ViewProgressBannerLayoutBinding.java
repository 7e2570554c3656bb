/*
 * Binds the progress banner layout: a ConstraintLayout root holding a SimpleBanner, a
 * MaterialCardView, a LinearLayoutCompat header and an included title subtitle cell. bind finds
 * the four views by ID in order. For the included cell it builds a nested
 * ViewTitleSubtitleCellBinding from the found view, so callers reach the header's inner views
 * through headerInclude. inflate inflates the layout, attaches it on request and delegates to
 * bind.
 */
package com.evtetec.pelretia.tangram_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evtetec.pelretia.media_player_lib.banner.SimpleBanner;
import com.evtetec.pelretia.tangram_ui.R;
import com.google.android.material.card.MaterialCardView;

public final class ViewProgressBannerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleBanner banner;

  @NonNull
  public final MaterialCardView bannerCard;

  @NonNull
  public final LinearLayoutCompat header;

  /**
   * A binding rather than a view: the included layout's own children are reached through its
   * fields, and its root through headerInclude.getRoot().
   */
  @NonNull
  public final ViewTitleSubtitleCellBinding headerInclude;

  private ViewProgressBannerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleBanner banner, @NonNull MaterialCardView bannerCard,
      @NonNull LinearLayoutCompat header, @NonNull ViewTitleSubtitleCellBinding headerInclude) {
    this.rootView = rootView;
    this.banner = banner;
    this.bannerCard = bannerCard;
    this.header = header;
    this.headerInclude = headerInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProgressBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProgressBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_progress_banner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProgressBannerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.banner;
      SimpleBanner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.banner_card;
      MaterialCardView bannerCard = rootView.findViewById(id);
      if (bannerCard == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayoutCompat header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerInclude;
      // Found as a plain View because the include is bound separately on the next line.
      View headerInclude = rootView.findViewById(id);
      if (headerInclude == null) {
        break missingId;
      }
      // The nested bind runs only after the include itself was found; any exception it throws
      // passes out of this bind unchanged, since nothing in the labelled block catches it.
      ViewTitleSubtitleCellBinding binding_headerInclude = ViewTitleSubtitleCellBinding.bind(headerInclude);

      return new ViewProgressBannerLayoutBinding((ConstraintLayout) rootView, banner, bannerCard,
          header, binding_headerInclude);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
