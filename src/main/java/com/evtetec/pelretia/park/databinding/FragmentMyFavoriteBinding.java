/*
 * Binds the fragment_my_favorite layout, a RelativeLayout root containing a SlideRecyclerView
 * under myFavoriteListView. inflate creates the tree and hands it to bind. bind finds that one
 * view and throws a NullPointerException naming the id if it is missing.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.support.views.SlideRecyclerView;

public final class FragmentMyFavoriteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as SlideRecyclerView, so the view under myFavoriteListView must be that class or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final SlideRecyclerView myFavoriteListView;

  private FragmentMyFavoriteBinding(@NonNull RelativeLayout rootView,
      @NonNull SlideRecyclerView myFavoriteListView) {
    this.rootView = rootView;
    this.myFavoriteListView = myFavoriteListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout parameters; with attachToParent true, parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_my_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyFavoriteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.myFavoriteListView;
      SlideRecyclerView myFavoriteListView = rootView.findViewById(id);
      if (myFavoriteListView == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after the child lookup
      // has already succeeded.
      return new FragmentMyFavoriteBinding((RelativeLayout) rootView, myFavoriteListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
