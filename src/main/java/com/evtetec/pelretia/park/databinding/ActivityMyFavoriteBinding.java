/*
 * Typed references for the favorites layout rooted at a LinearLayoutCompat: a TabLayout, a
 * NoScrollViewPager, a PtrBaseContainer, a divider and a no-data group of layout, image, text and
 * button. inflate builds the layout and passes its root to bind, which resolves eight ids in order
 * and throws a NullPointerException naming the first missing one; a returned binding therefore has
 * every field non-null.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.support.views.NoScrollViewPager;
import com.evtetec.pelretia.support.widget.pull_to_refresh.view.PtrBaseContainer;
import com.google.android.material.tabs.TabLayout;

/**
 * The type Activity my favorite binding.
 */
public final class ActivityMyFavoriteBinding {
  @NonNull private final LinearLayoutCompat rootView;

  /**
   * Read from the id divider_view; its type is plain View, so the lookup accepts any view class.
   */
  @NonNull public final View dividerView;

  @NonNull public final Button myFavoriteNoDataButtonGo;

  @NonNull public final ImageView myFavoriteNoDataImage;

  /**
   * Found independently of the no-data image, text and button; bind does not check how these views
   * nest under the root.
   */
  @NonNull public final LinearLayoutCompat myFavoriteNoDataLayout;

  @NonNull public final TextView myFavoriteNoDataText;

  @NonNull public final PtrBaseContainer refreshLayout;

  @NonNull public final TabLayout tabLayout;

  @NonNull public final NoScrollViewPager viewPager;

  private ActivityMyFavoriteBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull View dividerView, @NonNull Button myFavoriteNoDataButtonGo,
      @NonNull ImageView myFavoriteNoDataImage, @NonNull LinearLayoutCompat myFavoriteNoDataLayout,
      @NonNull TextView myFavoriteNoDataText, @NonNull PtrBaseContainer refreshLayout,
      @NonNull TabLayout tabLayout, @NonNull NoScrollViewPager viewPager) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.myFavoriteNoDataButtonGo = myFavoriteNoDataButtonGo;
    this.myFavoriteNoDataImage = myFavoriteNoDataImage;
    this.myFavoriteNoDataLayout = myFavoriteNoDataLayout;
    this.myFavoriteNoDataText = myFavoriteNoDataText;
    this.refreshLayout = refreshLayout;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflate activity my favorite binding.
   *
   * @param inflater the inflater
   * @return the activity my favorite binding
   */
  @NonNull
  public static ActivityMyFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate activity my favorite binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the activity my favorite binding
   */
  @NonNull
  public static ActivityMyFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given; the parent then only supplies layout
    // params.
    View root = inflater.inflate(R.layout.activity_my_favorite, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here, before any view
      // lookup.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyFavoriteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so the value left after a break identifies the missing view;
    // for example, a missing viewPager is reported only after the seven lookups before it succeed.
    missingId: {
      id = R.id.divider_view;
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.myFavoriteNoDataButtonGo;
      Button myFavoriteNoDataButtonGo = rootView.findViewById(id);
      if (myFavoriteNoDataButtonGo == null) {
        break missingId;
      }

      id = R.id.myFavoriteNoDataImage;
      ImageView myFavoriteNoDataImage = rootView.findViewById(id);
      if (myFavoriteNoDataImage == null) {
        break missingId;
      }

      id = R.id.myFavoriteNoDataLayout;
      LinearLayoutCompat myFavoriteNoDataLayout = rootView.findViewById(id);
      if (myFavoriteNoDataLayout == null) {
        break missingId;
      }

      id = R.id.myFavoriteNoDataText;
      TextView myFavoriteNoDataText = rootView.findViewById(id);
      if (myFavoriteNoDataText == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // The found view's class must match the declared type; a view with this id of another class
      // makes the assignment throw ClassCastException.
      PtrBaseContainer refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      NoScrollViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat for this cast to succeed.
      return new ActivityMyFavoriteBinding((LinearLayoutCompat) rootView, dividerView,
          myFavoriteNoDataButtonGo, myFavoriteNoDataImage, myFavoriteNoDataLayout,
          myFavoriteNoDataText, refreshLayout, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
