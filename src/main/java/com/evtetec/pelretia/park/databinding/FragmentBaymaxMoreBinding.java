/*
 * Binds the fragment_baymax_more layout: a CoordinatorLayout root with an app bar, a collapsing
 * toolbar, a RecyclerView and an included profile header. bind first resolves the three plain
 * views and reuses the root for parentMoreContainer. It then wraps the header view in its own
 * MoreProfileHeaderBinding. Any absent id stops the process with a NullPointerException naming it.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evtetec.pelretia.park.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class FragmentBaymaxMoreBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final RecyclerView moreScreenRecyclerView;

  /**
   * Same object as rootView, because bind fills it from the root rather than from a lookup.
   */
  @NonNull
  public final CoordinatorLayout parentMoreContainer;

  /**
   * A nested binding rather than a view; the header's own views are reached through it.
   */
  @NonNull
  public final MoreProfileHeaderBinding profileHeader;

  private FragmentBaymaxMoreBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull RecyclerView moreScreenRecyclerView, @NonNull CoordinatorLayout parentMoreContainer,
      @NonNull MoreProfileHeaderBinding profileHeader) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.moreScreenRecyclerView = moreScreenRecyclerView;
    this.parentMoreContainer = parentMoreContainer;
    this.profileHeader = profileHeader;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaymaxMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaymaxMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_baymax_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaymaxMoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = rootView.findViewById(id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.moreScreenRecyclerView;
      RecyclerView moreScreenRecyclerView = rootView.findViewById(id);
      if (moreScreenRecyclerView == null) {
        break missingId;
      }

      // No lookup is needed because the root itself fills this role, so this step cannot fail and
      // id is left unchanged.
      CoordinatorLayout parentMoreContainer = (CoordinatorLayout) rootView;

      id = R.id.profileHeader;
      // The header is first located as a plain View so that its absence is reported here before
      // its own bind is called.
      View profileHeader = rootView.findViewById(id);
      if (profileHeader == null) {
        break missingId;
      }
      MoreProfileHeaderBinding binding_profileHeader = MoreProfileHeaderBinding.bind(profileHeader);

      // The root is cast again for getRoot, so both rootView and parentMoreContainer refer to one
      // CoordinatorLayout.
      return new FragmentBaymaxMoreBinding((CoordinatorLayout) rootView, appBarLayout,
          collapsingToolbar, moreScreenRecyclerView, parentMoreContainer, binding_profileHeader);
    }
    // Reached only by break, with id naming appBarLayout, collapsingToolbar,
    // moreScreenRecyclerView or profileHeader, whichever failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
