/*
 * Binds the view_exhibition_card_wrapper layout: a ConstraintLayout root holding a header view, a
 * RecyclerView and a ViewPager2. inflate creates the tree without attaching it, adds it to the
 * parent on request, and hands it to bind. bind looks up the three children in order and throws at
 * the first one not found, so a built binding always holds all three.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.evtetec.pelretia.park.R;

public final class ViewExhibitionCardWrapperBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view carrying this id meets the lookup.
   */
  @NonNull
  public final View header;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ViewPager2 viewPager2;

  private ViewExhibitionCardWrapperBinding(@NonNull ConstraintLayout rootView,
      @NonNull View header, @NonNull RecyclerView recyclerView, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.header = header;
    this.recyclerView = recyclerView;
    this.viewPager2 = viewPager2;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExhibitionCardWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExhibitionCardWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps root as the inflated layout itself; attachToParent is applied
    // separately by addView.
    View root = inflater.inflate(R.layout.view_exhibition_card_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExhibitionCardWrapperBinding bind(@NonNull View rootView) {
    // Looks up each required child; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.header;
      View header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      // Reached only if header was found; each later lookup likewise depends on the ones before it
      // succeeding.
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = rootView.findViewById(id);
      if (viewPager2 == null) {
        break missingId;
      }

      return new ViewExhibitionCardWrapperBinding((ConstraintLayout) rootView, header, recyclerView,
          viewPager2);
    }
    // For example, if both recyclerView and viewPager2 are absent, the break happens at
    // recyclerView, so only that id is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
