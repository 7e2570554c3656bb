/*
 * Holds typed references to the five child views of the view_banner_album layout plus its
 * ConstraintLayout root. inflate builds the view tree, optionally adds it to a parent, then hands
 * it to bind, which looks up each child by ID in a fixed order and fails on the first one missing.
 * Callers reach the children through the public final fields and the root through getRoot.
 */
package com.evtetec.pelretia.media_player_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.media_player_lib.R;
import com.google.android.material.textview.MaterialTextView;

/**
 * A view Binding class for the layout file view_banner_album.xml.
 * <p>
 * {@link View} Binding objects are generated for layouts at compile time from XML files.
 */
public final class ViewBannerAlbumBinding {
  /**
   * Kept private so the root is reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView albumRecyclerView;

  @NonNull
  public final MaterialTextView bannerIndicator;

  @NonNull
  public final MaterialTextView fullScreenBannerIndicator;

  @NonNull
  public final View line;

  @NonNull
  public final MaterialTextView title;

  private ViewBannerAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView albumRecyclerView, @NonNull MaterialTextView bannerIndicator,
      @NonNull MaterialTextView fullScreenBannerIndicator, @NonNull View line,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.albumRecyclerView = albumRecyclerView;
    this.bannerIndicator = bannerIndicator;
    this.fullScreenBannerIndicator = fullScreenBannerIndicator;
    this.line = line;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBannerAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, so bind
    // searches the right tree; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.view_banner_album, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBannerAlbumBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup stores its ID and breaks out to the shared error path below, so only the
    // first missing view is reported.
    missingId: {
      RecyclerView albumRecyclerView = rootView.findViewById(R.id.album_recycler_view);
      if (albumRecyclerView == null) {
        id = R.id.album_recycler_view;
        break missingId;
      }
      MaterialTextView bannerIndicator = rootView.findViewById(R.id.banner_indicator);
      if (bannerIndicator == null) {
        id = R.id.banner_indicator;
        break missingId;
      }
      MaterialTextView fullScreenBannerIndicator = rootView.findViewById(R.id.full_screen_banner_indicator);
      if (fullScreenBannerIndicator == null) {
        id = R.id.full_screen_banner_indicator;
        break missingId;
      }
      View line = rootView.findViewById(R.id.line);
      if (line == null) {
        id = R.id.line;
        break missingId;
      }
      MaterialTextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }
      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ViewBannerAlbumBinding((ConstraintLayout) rootView, albumRecyclerView,
          bannerIndicator, fullScreenBannerIndicator, line, title);
    }
    // getResourceName turns the numeric ID into its readable package:type/entry form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
