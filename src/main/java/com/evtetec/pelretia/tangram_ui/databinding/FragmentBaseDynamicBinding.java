/*
 * Gives typed access to the views of the fragment_base_dynamic layout. Either inflate overload
 * creates the view tree and passes its root to bind, which finds the recycler view and the refresh
 * container by id and stores them with the root in a new instance. Bind also accepts a tree
 * inflated elsewhere, as long as its root is a RelativeLayout.
 */
package com.evtetec.pelretia.tangram_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtetec.pelretia.support.widget.pull_to_refresh.view.PtrBaseContainer;
import com.evtetec.pelretia.tangram_ui.R;
import com.evtetec.pelretia.tangram_ui.TangramRecyclerView;

public final class FragmentBaseDynamicBinding implements ViewBinding {
  /**
   * The RelativeLayout root, reachable only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TangramRecyclerView recyclerView;

  @NonNull
  public final PtrBaseContainer refreshLayout;

  private FragmentBaseDynamicBinding(@NonNull RelativeLayout rootView,
      @NonNull TangramRecyclerView recyclerView, @NonNull PtrBaseContainer refreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, giving a detached root without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; a given parent only supplies layout params. The addView below
    // attaches the root when attachToParent is true, and it then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_base_dynamic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseDynamicBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.recycler_view;
      TangramRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      PtrBaseContainer refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Both lookups passed. The cast throws ClassCastException if the root is not a
      // RelativeLayout.
      return new FragmentBaseDynamicBinding((RelativeLayout) rootView, recyclerView,
          refreshLayout);
    }
    // Resolves the id of the failed lookup to its resource name so the exception names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
